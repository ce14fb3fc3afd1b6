/*
 * Screen that either sets a first payment password or changes an existing one, depending on the
 * integer extra "flag" (0 sets, anything else modifies). initView wires the two buttons and
 * relabels the fields and hints for the chosen mode, and initData shows the user's phone number
 * masked. onClick checks that the fields are non-empty, then either requests a verification code
 * or posts the set or modify request, each carrying the token and user id from AppApplication. A
 * successful reply sets result code 66 and finishes, and a 66 from the forgot-password screen is
 * passed back the same way.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.GetCaoZuoZhiFuHQYZMApi;
import com.braravel.huoyun.http.request.ModifyZhiFuMiMaApi;
import com.braravel.huoyun.http.request.SetZhiFuMiMaApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;

// 支付密码
public final class SheZhiZhiFuPwdActivity extends AppActivity{

    /**
     * Mode read from the launching intent in initView; it defaults to 0 (set) when the extra is
     * absent.
     */
    private int flag;//0设置 1修改
    /**
     * Toast messages for the two password fields when they are empty; initView picks their wording
     * so the same checks in onClick fit both modes.
     */
    private String tip1, tip2;
    private ClearEditText szp_phone, szp_new_pwd, szp_re_pwd, szp_code;
    private CountdownView szp_send_yzm;
    private AppCompatTextView szp_btn_commit;

    @Override
    protected int getLayoutId() {
        return R.layout.shezhi_zhifu_pwd_activity;
    }

    @Override
    protected void initView() {
        flag = getInt("flag", 0);

        szp_phone = findViewById(R.id.szp_phone);
        szp_new_pwd = findViewById(R.id.szp_new_pwd);
        szp_re_pwd = findViewById(R.id.szp_re_pwd);
        szp_code = findViewById(R.id.szp_code);
        szp_send_yzm = findViewById(R.id.szp_send_yzm);
        szp_btn_commit = findViewById(R.id.szp_btn_commit);
        // One listener handles both views; onClick tells them apart by reference.
        setOnClickListener(szp_btn_commit, szp_send_yzm);

        // 设置
        if (flag == 0) {
            setTitle("设置支付密码");
            tip1 = "请输入支付密码";
            tip2 = "请确认支付密码";
            // Clears the right title text in set mode, so the forgot-password label only shows in
            // modify mode.
            setRightTitle("");
        } else {// 修改
            // In modify mode the first field holds the current password and the second the new
            // one, which modifyPwd relies on when mapping them to request fields.
            szp_new_pwd.setHint("请输入当前支付密码");
            szp_re_pwd.setHint("请输入新的支付密码");
            tip1 = "请输入当前支付密码";
            tip2 = "请输入新的支付密码";
            setTitle("修改支付密码");
            setRightTitle("忘记密码");
        }

        getTitleBar().setRightColor(getResources().getColor(R.color.black));
        // The listener is attached in both modes.
        getTitleBar().getRightView().setOnClickListener(view -> {//忘记密码

            Intent i = new Intent(SheZhiZhiFuPwdActivity.this, ForgotZhiFuPwdActivity.class);
            startActivityForResult(i, (resultCode, data) -> {
                // Only result code 66 from the forgot-password screen is forwarded, so this screen
                // closes with the same code its own successful submit uses; any other code leaves
                // it open.
                if (resultCode == 66) {
                    setResult(66);
                    finish();
                }
            });

        });

    }

    @Override
    protected void initData() {

        String ph = AppApplication.info.getMobile();
        // Only an 11-character number is masked: for example 12345678901 becomes 123 + **** +
        // 8901, keeping the first three and last four characters. Any other length shows a fixed
        // literal instead of the stored value.
        if (ph.length() == 11) {
            // 隐藏中间的4位数字
            ph = ph.substring(0, 3) + "****" + ph.substring(7);
            szp_phone.setText(ph);
        } else {
            szp_phone.setText("18888888888");
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == szp_send_yzm) {
            // A code is only requested after both password fields are filled; the code field
            // itself is not checked on this path.
            if (szp_new_pwd.getText().toString().equals("")) {
                toast(tip1);
            } else if (szp_re_pwd.getText().toString().equals("")) {
                toast(tip2);
            } else {
                getCode();
            }
        } else if (view == szp_btn_commit) {
            // Checks run in field order and stop at the first empty field, so only that field's
            // message is shown.
            if (szp_new_pwd.getText().toString().equals("")) {
                toast(tip1);
            } else if (szp_re_pwd.getText().toString().equals("")) {
                toast(tip2);
            } else if (szp_code.getText().toString().equals("")) {
                toast("验证码不能为空");
            } else {
                if (flag == 0) {
                    setPwd();
                } else {
                    modifyPwd();
                }
            }
        }
    }

    //设置支付密码
    private void setPwd() {
        EasyHttp.post(this)
                .api(new SetZhiFuMiMaApi()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                        .setUserId(AppApplication.info.getId())
                        .setpassword(szp_new_pwd.getText().toString())
                        .setconfirmpassword(szp_re_pwd.getText().toString())
                        .setcode(szp_code.getText().toString()))
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean info) {
                        // When doIt returns true, the reply is not handled any further here.
                        if (OnTokenInvalid.doIt(SheZhiZhiFuPwdActivity.this, info))
                            return;

                        if (info.getCode() == 200) {
                            toast("设置成功！");
                            setResult(66);
                            finish();
                        } else if (info.getMessage() != null) {
                            toast(info.getMessage());
                        }
                    }
                });
    }

    // 修改支付密码
    private void modifyPwd() {
        EasyHttp.post(this)
                .api(new ModifyZhiFuMiMaApi()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                        .setUserId(AppApplication.info.getId())
                        .setpassword(szp_re_pwd.getText().toString())//新密码
                        .setoriginalpassword(szp_new_pwd.getText().toString())//旧密码
                        .setcode(szp_code.getText().toString()))
                .request(new HttpCallback<ResultClassBean>(this) {
                            @Override
                            public void onSucceed(ResultClassBean info) {
                                if (OnTokenInvalid.doIt(SheZhiZhiFuPwdActivity.this, info))
                                    return;

                                if (info.getCode() == 200) {
                                    toast("修改成功！");
                                    setResult(66);
                                    finish();
                                } else if (info.getMessage() != null) {
                                    toast(info.getMessage());
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                // The parent handling runs first, then a fixed generic message is
                                // shown.
                                super.onFail(e);
                                toast("请求异常");
                            }
                        }
                );
    }

    // 发验证码
    private void getCode() {
        // The countdown starts before the request is sent, whatever the reply turns out to be.
        szp_send_yzm.start();
        EasyHttp.get(SheZhiZhiFuPwdActivity.this)
                .api(new GetCaoZuoZhiFuHQYZMApi()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                        .setUserId(AppApplication.info.getId()))
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean info) {
                        // Unlike the two submit calls, this reply is not passed through
                        // OnTokenInvalid.
                        if (info.getCode() == 200) {
                            toast("验证码发送成功，请查收");
                            szp_send_yzm.start();
                        } else if (info.getMessage() != null) {
                            toast(info.getMessage());
                        }
                    }
                });
    }
}
