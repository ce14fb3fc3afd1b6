/*
 * Shows a screen that either collects bank card details and posts them as a new card, or, when
 * started with a serializable "data" record, shows that card read-only and offers to delete it.
 * initView looks up the fields and reads the record, and initData chooses the mode by whether that
 * record is null. In add mode the bank list is fetched into a BDTools picker and the holder name
 * and ID are prefilled from the logged-in user. A submit must then pass canCommit and a
 * confirmation dialog before add() posts. Both add and delete end by setting result 666 and
 * finishing one second later, which gives the caller a result code to react to.
 */
package com.braravel.huoyun.ui.activity;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.AddBankApi;
import com.braravel.huoyun.http.request.DelBankApi;
import com.braravel.huoyun.http.request.GetKaiHuBanksApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.other.BDTools;
import com.braravel.huoyun.other.StringUtil;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.dialog.MessageDialog;

import okhttp3.Call;

public final class AddBankActivity extends AppActivity {

    private NestedScrollView nsv;
    private ClearEditText tjyhk_cet_bank_name;
    private ClearEditText tjyhk_cet_person_name;
    private ClearEditText tjyhk_cet_id;
    private ClearEditText tjyhk_cet_bank_no;
    private ClearEditText tjyhk_cet_bank_phone;
    /**
     * Submit button: showError switches it to its error look, reset restores it, and view mode
     * hides it.
     */
    SubmitButton add_commit;

    /**
     * Bank picker tied to the bank-name field, created only in add mode; add() reads the card code
     * from its selected entry.
     */
    BDTools bdt_khyh;
    /**
     * Card record passed in as "data": null selects add mode, non-null selects view-and-delete
     * mode, and del() sends its id.
     */
    ResultClassBean.Result.Records rcbrr;

    @Override
    protected int getLayoutId() {
        return R.layout.add_bank_activity;
    }

    @Override
    protected void initView() {
        // initData branches on this value, so it is read here along with the view lookups.
        rcbrr= getSerializable("data");

        nsv = findViewById(R.id.nsv);

        tjyhk_cet_bank_name = findViewById(R.id.tjyhk_cet_bank_name);
        tjyhk_cet_person_name = findViewById(R.id.tjyhk_cet_person_name);
        tjyhk_cet_id = findViewById(R.id.tjyhk_cet_id);
        tjyhk_cet_bank_no = findViewById(R.id.tjyhk_cet_bank_no);
        tjyhk_cet_bank_phone = findViewById(R.id.tjyhk_cet_bank_phone);

        add_commit = findViewById(R.id.add_commit);

    }

    @Override
    protected void initData() {
        if(rcbrr==null){
            // The request starts before bdt_khyh is assigned below, while its callback calls
            // bdt_khyh, so it relies on the response being handled after initData returns.
            getBanks();

            // Name and ID number are prefilled only when both the user info and its driver info
            // exist; otherwise the fields start empty for manual entry.
            if(AppApplication.info!=null&&AppApplication.info.getDriverInfoVo()!=null){
                tjyhk_cet_person_name.setText(AppApplication.info.getNickName());
                tjyhk_cet_id.setText(AppApplication.info.getDriverInfoVo().getNum());
            }

            bdt_khyh=new BDTools(this,tjyhk_cet_bank_name,300,"请选择开户行");

            // Click handling is registered only in add mode, so in view mode onClick never runs
            // for these views.
            setOnClickListener(tjyhk_cet_bank_name,add_commit);
        }else{
            tjyhk_cet_bank_name.setText(rcbrr.getCardName());
            tjyhk_cet_person_name.setText(rcbrr.getFullName());
            tjyhk_cet_id.setText(rcbrr.getIdNumber());
            tjyhk_cet_bank_no.setText(rcbrr.getCardNumber());
            tjyhk_cet_bank_phone.setText(rcbrr.getPhone());

            // Setting a new title bar listener replaces the default one, so the left button has to
            // call finish itself.
            setRightTitle("删除");
            getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View view) {
                    finish();
                }

                @Override
                public void onTitleClick(View view) {}

                @Override
                public void onRightClick(View view) {
                    // Deletion runs only from the dialog's confirm button; cancel does nothing,
                    // and setCancelable(false) stops the dialog from being dismissed any other
                    // way.
                    new MessageDialog.Builder(AddBankActivity.this)
                            .setTitle("确认删除")
                            .setMessage("请确认删除该银行卡吗？")
                            // 确定按钮文本
                            .setConfirm("确认")
                            .setCancel("取消")
                            .setTextColor(R.id.tv_ui_cancel, AddBankActivity.this.getResources().getColor(R.color.gray))
                            .setTextColor(R.id.tv_ui_confirm, AddBankActivity.this.getResources().getColor(R.color.common_accent_color))
                            .setCancelable(false)
                            .setListener(new MessageDialog.OnListener() {

                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    del();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            }).show();
                }
            });

            // The submit button is hidden and every field is made non-focusable, so the passed
            // record cannot be edited.
            add_commit.setVisibility(View.GONE);

            tjyhk_cet_bank_name.setFocusable(false);
            tjyhk_cet_person_name.setFocusable(false);
            tjyhk_cet_id.setFocusable(false);
            tjyhk_cet_bank_no.setFocusable(false);
            tjyhk_cet_bank_phone.setFocusable(false);
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The bank name is chosen from the picker rather than typed.
        if (view == tjyhk_cet_bank_name) {
            bdt_khyh.show();
        }if (view == add_commit) {
                // canCommit has already shown a toast and flashed the button error, so nothing
                // else is needed here.
                if(!canCommit()){return;}
                new MessageDialog.Builder(this)
                        .setTitle("确认添加")
                        .setMessage("请确认您的银行卡信息是否有误，必须绑定用户本人银行卡。")
                        // 确定按钮文本
                        .setConfirm("确认")
                        .setCancel("取消")
                        .setTextColor(R.id.tv_ui_cancel, AddBankActivity.this.getResources().getColor(R.color.gray))
                        .setTextColor(R.id.tv_ui_confirm, AddBankActivity.this.getResources().getColor(R.color.common_accent_color))
                        .setCancelable(false)
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                add();
                            }
                            @Override
                            public void onCancel(BaseDialog dialog) {
                                // Cancelling resets the submit button so the user can submit
                                // again.
                                add_commit.reset();
                            }
                        }).show();
            }
    }

    /**
     * Checks the fields in screen order and stops at the first failure, which it shows with a
     * toast and a one-second button error. Empty text fields also get the soft keyboard, except
     * the bank name, which comes from the picker. The phone number is checked by length only: 10
     * characters fail, and any 11 characters pass.
     */
    private boolean canCommit() {
        if (StringUtil.checkEditTextNull(tjyhk_cet_bank_name)) {
            toast("请选择银行卡开户行");
            showError();
            return false;
        } else if (StringUtil.checkEditTextNull(tjyhk_cet_person_name)) {
            toast("请输入持卡人姓名");
            ToolUtils.showSoftInputFromWindow(AddBankActivity.this ,tjyhk_cet_person_name);
            showError();
            return false;
        } else if (StringUtil.checkEditTextNull(tjyhk_cet_id)) {
            toast("请输入持卡人身份证号");
            ToolUtils.showSoftInputFromWindow(AddBankActivity.this ,tjyhk_cet_id);
            showError();
            return false;
        } else if (StringUtil.checkEditTextNull(tjyhk_cet_bank_no)) {
            toast("请输入银行卡号");
            ToolUtils.showSoftInputFromWindow(AddBankActivity.this ,tjyhk_cet_bank_no);
            showError();
            return false;
        } else if (StringUtil.checkEditTextNull(tjyhk_cet_bank_phone)) {
            toast("请输入银行预留手机号");
            ToolUtils.showSoftInputFromWindow(AddBankActivity.this ,tjyhk_cet_bank_phone);
            showError();
            return false;
        }else if (
                !(
                        tjyhk_cet_bank_phone.getText().toString().length()==11
                )){
            toast("手机号格式不正确");
            showError();
            return false;
        }
        return true;
    }

    private void showError(){
        add_commit.showError();
        // The button reverts to normal 1000 ms later, so a failed attempt can be retried.
        postDelayed(()->add_commit.reset(), 1000);
    }

    //添加
    final void add() {
        // The user id sent below comes from this info object, so there is no request without it.
        if (AppApplication.info==null){
            toast("网络忙，请重启App重试");
            return;
        }

        // An empty or null token is sent as the text "null". The card name comes from the field,
        // while the card code comes from the picker's selected value.
        EasyHttp.post(this)
                .api(new AddBankApi()
                                .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                                .setUserId(AppApplication.info.getId())
                                .setcardName(tjyhk_cet_bank_name.getText().toString())
                                .setcardCode(bdt_khyh.getSelectValue().getValue())
                                .setfullName(tjyhk_cet_person_name.getText().toString())
                                .setidNumber(tjyhk_cet_id.getText().toString())
                                .setcardNumber(tjyhk_cet_bank_no.getText().toString())
                                .setphone(tjyhk_cet_bank_phone.getText().toString())
                )
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean bean) {
                        // When doIt returns true, it has already handled an invalid token, so this
                        // callback stops.
                        if (OnTokenInvalid.doIt(AddBankActivity.this, bean)) return;
                        // Only code 200 counts as success: the button shows success, a toast
                        // appears, and one second later result 666 is set and the screen closes.
                        if (bean.getCode() == 200) {
                            add_commit.showSucceed();
                            postDelayed(() -> {
                                setResult(666);
                                finish();
                            }, 1000);
                            toast("添加成功");
                        } else {
                            // For any other code the server message is shown if present, followed
                            // by the button error.
                            if (bean.getMessage() != null) {
                                toast(bean.getMessage());
                            }
                            showError();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Transport or parsing failures show a generic toast and the button error.
                        toast("添加失败，请重新操作！");
                        showError();
                    }
                });
    }

    //获取开户银行数据
    private void getBanks(){
        // Loads the opening banks list with the same token rule as add().
        EasyHttp.get(this)
                .api(new GetKaiHuBanksApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null"))
                .request(new HttpCallback<ResultListBean>(this) {
                    // The empty onStart and onEnd overrides replace the callback's default start
                    // and end handling with nothing.
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onSucceed(ResultListBean data) {
                        if (OnTokenInvalid.doIt(AddBankActivity.this, data)) return;
                        if (data.getCode() == 200) {
                            // The picker is filled only from a non-empty list; an empty result
                            // leaves it without entries.
                            if (data.getResult().size() > 0) {
                                bdt_khyh.setDdlData(data.getResult());
                            }
                        } else {
                            if (data.getMessage() != null) {
                                toast(data.getMessage());
                            }
                        }
                    }
                });
    }

    //删除银行卡
    private void del(){
        // Sends the record id as a string built by concatenation, so an id of 15 is sent as "15".
        EasyHttp.post(this)
                .api(new DelBankApi()
                                .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                                .setbankCardId(rcbrr.getId()+"")
                )
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean bean) {
                        if (OnTokenInvalid.doIt(AddBankActivity.this, bean)) return;
                        // Uses the same success contract as add(): a toast, then result 666 and
                        // finish after one second.
                        if (bean.getCode() == 200) {
                            toast("删除成功！");
                            postDelayed(() -> {
                                setResult(666);
                                finish();
                            }, 1000);
                        } else {
                            if (bean.getMessage() != null) {
                                toast(bean.getMessage());
                            }
                            showError();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On request failure a toast appears and the screen stays open, so the
                        // user can try again.
                        toast("删除失败，请重新操作！");
                        showError();
                    }
                });
    }


}
