/*
 * Lets the user withdraw wallet balance to a bound bank card. initView sets up the amount field,
 * builds one verification dialog and registers the click targets. initData shows the balance and
 * getData loads the bound cards, taking the first as the default target. onClick checks the amount
 * against bankId and the stored balance before opening the dialog, where the user requests a code
 * and enters a password. Confirming calls doIt, which posts the withdrawal and closes the screen
 * on code 200; yu_e and bankId carry state between these steps.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.PuTongDialog;
import com.hjq.widget.view.SubmitButton;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.model.HttpData;
import com.braravel.huoyun.http.request.DoTiXianApi;
import com.braravel.huoyun.http.request.GetBankListApi;
import com.braravel.huoyun.http.request.GetTiXianCodeApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultStringBean;
import com.braravel.huoyun.other.StringUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class TiXianZhiFuBaoActivity extends AppActivity {
    private View dialogView;
    private PuTongDialog ptd;
    private ClearEditText zhifu_pwd, cet_code;
    private AppCompatTextView txt_dxyzm, tv_confirm, tx_bank_name, tx_bank_no,
            tx_yu_e, tx_all_out;

    private AppCompatImageView img_photo;
    private ClearEditText tx_cet_txje;
    private CardView tx_choose_bank;
    private SubmitButton tx_commit;
    CountdownView send_yzm;
    /**
     * Balance as a two-decimal string, filled in initData and copied into the amount field when
     * tx_all_out is clicked.
     */
    private String yu_e = "";
    /**
     * Id of the target card; 0 means none is chosen, and tx_commit stops there. Set from the first
     * record in getData or from the chooser result.
     */
    private int bankId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.tixian_activity;
    }

    @Override
    protected void initView() {
        tx_choose_bank = findViewById(R.id.tx_choose_bank);
        tx_bank_name = findViewById(R.id.tx_bank_name);
        tx_bank_no = findViewById(R.id.tx_bank_no);
        img_photo = findViewById(R.id.img_photo);
        tx_cet_txje = findViewById(R.id.tx_cet_txje);
        tx_yu_e = findViewById(R.id.tx_yu_e);
        // Keeps the amount a plain decimal with at most two fraction digits. Each setText inside
        // onTextChanged runs the watcher again, and the second pass falls through because the text
        // is already valid.
        tx_cet_txje.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Drops leading-zero integers: typing "05" resets the field to "0" with the cursor
                // after it, while "0.5" passes because its second character is the dot.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1
                        && !s.toString().substring(1, 2).equals(".")) {
                    tx_cet_txje.setText(s.subSequence(0, 1));
                    tx_cet_txje.setSelection(1);
                    return;
                } else if (s.toString().startsWith(".")) {
                    tx_cet_txje.setText("0.");
                    tx_cet_txje.setSelection(2);
                    return;
                }

                // Cuts extra fraction digits: for "12.345" the dot is at index 2 and 6 - 1 - 2 = 3
                // > 2, so the text becomes subSequence(0, 5) = "12.34".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        CharSequence charSequence = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                        tx_cet_txje.setText(charSequence);
                        tx_cet_txje.setSelection(charSequence.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tx_all_out = findViewById(R.id.tx_all_out);
        tx_commit = findViewById(R.id.tx_commit);
        // Inflated once with no parent and reused by ptd, so the code and password views keep
        // their text between show and dismiss.
        dialogView = this.getLayoutInflater().inflate(R.layout.tixian_yanzheng_dialog, null);
        ptd = new PuTongDialog(TiXianZhiFuBaoActivity.this, dialogView);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            ptd.dismiss();
        });
        zhifu_pwd = dialogView.findViewById(R.id.zhifu_pwd);
        txt_dxyzm = dialogView.findViewById(R.id.txt_dxyzm);
        cet_code = dialogView.findViewById(R.id.cet_code);
        send_yzm = dialogView.findViewById(R.id.send_yzm);

        tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        // The dialog's send_yzm and tv_confirm go through the same onClick as the screen's own
        // views.
        setOnClickListener(tx_choose_bank, tx_all_out, tx_commit, send_yzm, tv_confirm);
    }

    @Override
    protected void initData() {
        // Locale.ROOT gives a dot separator whatever the device locale, so 1234.5 becomes
        // "1234.50", which the watcher and Double.parseDouble both accept.
        yu_e = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(AppApplication.info.getBalance());
        tx_yu_e.setText("当前钱包余额" + yu_e + "元");
        getData();
    }

    private void getData() {//得到绑定的银行卡
        // Sends the literal text "null" as the token when the stored token is null or empty.
        EasyHttp.post(TiXianZhiFuBaoActivity.this)
                .api(new GetBankListApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null"))
                .request(new HttpCallback<ResultClassBean>(TiXianZhiFuBaoActivity.this) {

                    @Override
                    public void onSucceed(ResultClassBean bean) {
                        // Stops here when OnTokenInvalid.doIt returns true for this response.
                        if (OnTokenInvalid.doIt(TiXianZhiFuBaoActivity.this, bean)) {
                            return;
                        }
                        if (bean.getCode() == 200) {
                            // Only the first record is used as the default card; with no records
                            // bankId stays 0 and the name field turns red.
                            if (bean.getResult().getRecords().size() > 0) {
                                tx_bank_name.setText(bean.getResult().getRecords().get(0).getCardName());
                                String bn = bean.getResult().getRecords().get(0).getCardNumber();
                                // Shows only the last four digits, e.g. "6222021234567890" becomes
                                // "**** **** **** 7890"; a shorter number is shown whole after the
                                // mask.
                                if (bn.length() >= 4) {
                                    bn = "**** **** **** " + bn.substring(bn.length() - 4);// 尾号
                                } else {
                                    bn = "**** **** **** " + bn;
                                }
                                tx_bank_no.setText(bn);
                                bankId = bean.getResult().getRecords().get(0).getId();
                            } else {
                                tx_bank_name.setText("请先添加银行卡");
                                tx_bank_name.setTextColor(getResources().getColor(R.color.red));
                            }
                        } else {
                            if (bean.getMessage() != null)
                                toast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The default failure handling runs in super; the extra connection toast
                        // appears only when the exception text names CancelException.
                        if (e.toString().contains("CancelException")) {
                            toast("服务器连接异常");
                        }
                    }
                });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == tx_choose_bank) {
            Intent intent = new Intent(TiXianZhiFuBaoActivity.this, BankListChooseActivity.class);
            // Only result code 666 counts as a choice, with the chosen card passed as the
            // Serializable extra "data".
            startActivityForResult(intent, (resultCode, data) -> {
                if (resultCode == 666) {
                    ResultClassBean.Result.Records card = (ResultClassBean.Result.Records) data.getSerializableExtra("data");
                    tx_bank_name.setText(card.getCardName());
                    // Math.max gives the same last-four masking as getData and keeps short numbers
                    // from a negative index.
                    tx_bank_no.setText("**** **** **** " + card.getCardNumber().substring(Math.max(card.getCardNumber().length() - 4, 0)));
                    bankId = card.getId();
                }
            });
        }
        if (view == tx_all_out) {
            tx_cet_txje.setText(yu_e);
        }
        // Checks run in order: card chosen, amount present, amount above zero, amount within
        // balance. Each failure flashes the button's error state, and the dialog opens only when
        // all pass.
        if (view == tx_commit) {
            if (bankId == 0) {
                toast("请先添加银行卡");
                showError();
                return;
            }
            if (StringUtil.checkEditTextNull(tx_cet_txje)) {
                toast("请输入要提现的金额");
                showError();
                return;
            }
            // "0." parses to 0.0, so a watcher-corrected lone dot is rejected here.
            if (Double.parseDouble(tx_cet_txje.getText().toString()) <= 0) {
                toast("提现金额必须大于0");
                showError();
                return;
            }
            // Compares against the raw balance in AppApplication.info, not the rounded yu_e
            // string.
            if ((Double.parseDouble(tx_cet_txje.getText().toString())) > AppApplication.info.getBalance()) {
                toast("体现金额超过钱包余额");
                showError();
                return;
            }
            ptd.show();
        }
        if (view == send_yzm) {
            EasyHttp.get(TiXianZhiFuBaoActivity.this)
                    .api(new GetTiXianCodeApi()
                            .setuserId(AppApplication.info.getId()))
                    .request(new HttpCallback<HttpData<ResultClassBean>>(TiXianZhiFuBaoActivity.this) {
                        @Override
                        public void onSucceed(HttpData<ResultClassBean> data) {
                            // The countdown starts only on code 200, so a failed request leaves
                            // send_yzm free to tap again.
                            if (data != null && data.getCode() == 200) {
                                toast(R.string.common_code_send_hint);
                                send_yzm.start();
                            } else {
                                toast(R.string.common_code_send_error);
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // The send-error toast is always shown on failure, with the connection
                            // message added for cancellations.
                            toast(R.string.common_code_send_error);
                            if (e.toString().contains("CancelException")) {
                                toast("服务器连接异常");
                            }
                        }
                    });
        }
        if (view == tv_confirm) {
            // The field's hint text serves as the prompt; the code is checked before the password.
            if (StringUtil.checkEditTextNull(cet_code)) {
                toast(cet_code.getHint().toString());
                return;
            }
            if (StringUtil.checkEditTextNull(zhifu_pwd)) {
                toast(zhifu_pwd.getHint().toString());
                return;
            }
            doIt();
        }
    }

    /**
     * Shows the error state and resets the button after 1000 ms so the user can submit again.
     */
    private void showError() {
        tx_commit.showError();
        postDelayed(() -> tx_commit.reset(), 1000);
    }

    private void doIt() {//提现 网络请求
        EasyHttp.post(TiXianZhiFuBaoActivity.this)
                .api(new DoTiXianApi()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                        .setamount(tx_cet_txje.getText().toString())
                        .setbankId(bankId)
                        .setcode(cet_code.getText().toString())
                        .setpassword(zhifu_pwd.getText().toString())
                        .setpayType(1)
                        .setuserId(AppApplication.info.getId())
                )
                .request(new HttpCallback<ResultStringBean>(TiXianZhiFuBaoActivity.this) {

                    @Override
                    public void onSucceed(ResultStringBean data) {
                        if (OnTokenInvalid.doIt(TiXianZhiFuBaoActivity.this, data)) {
                            return;
                        }
                        // The success state stays visible for 1000 ms before the activity
                        // finishes; any other code only toasts the server message, leaving the
                        // dialog and inputs as they are.
                        if (data.getCode() == 200) {
                            tx_commit.showSucceed();
                            postDelayed(() -> finish(), 1000);
                        } else {
                            if (data.getMessage() != null)
                                toast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (e.toString().contains("CancelException")) {
                            toast("服务器连接异常");
                        }
                    }
                });
    }
}
