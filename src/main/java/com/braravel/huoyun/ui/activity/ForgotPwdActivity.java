/*
 * Provides the screen where a signed-in user resets their login password. initData shows a masked
 * version of the mobile number held in the static AppApplication.info. onClick routes the
 * send-code and commit taps: it validates the password fields, then calls getCode or forgotPwd.
 * Both request methods read AppApplication.info and AppApplication.token, so they stop early with
 * a toast when the user info has not been loaded.
 */
package com.braravel.huoyun.ui.activity;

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
import com.braravel.huoyun.http.request.ForgotPwdApi;
import com.braravel.huoyun.http.request.ForgotPwdCodeApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;

/**
 *    desc   : 登录密码修改
 */
public final class ForgotPwdActivity extends AppActivity{

    /**
     * Phone, new password, confirmation and SMS code inputs, all bound in initView before any
     * click can reach onClick.
     */
    private ClearEditText szp_phone,szp_new_pwd,szp_re_pwd,szp_code;
    private AppCompatTextView szp_btn_commit;
    private CountdownView szp_send_yzm;

    @Override
    protected int getLayoutId() {
        return R.layout.shezhi_zhifu_pwd_activity;
    }

    @Override
    protected void initView() {
        szp_phone = findViewById(R.id.szp_phone);
        szp_new_pwd = findViewById(R.id.szp_new_pwd);
        szp_re_pwd = findViewById(R.id.szp_re_pwd);
        szp_code = findViewById(R.id.szp_code);
        szp_send_yzm = findViewById(R.id.szp_send_yzm);
        szp_btn_commit = findViewById(R.id.szp_btn_commit);
        // Both the commit button and the countdown view send their taps to onClick, which tells
        // them apart by view identity.
        setOnClickListener(szp_btn_commit,szp_send_yzm);
        setTitle("重置登录密码");
        szp_new_pwd.setHint("请输入新的密码");
        szp_re_pwd.setHint("请输入确认密码");
    }

    @Override
    protected void initData() {
        if(AppApplication.info==null){
            toast("网络忙，请重启App重试");
            return;
        }
        String ph = AppApplication.info.getMobile();
        // Shows the first three and the last four characters of the number, so 13812345678 becomes
        // 138****5678; the mobile string must be at least 11 characters long for substring(7,11).
        szp_phone.setText(ph.substring(0,3)+"****"+ph.substring(7,11));
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if(view == szp_send_yzm){
            // A code can only be requested once both password fields are non-empty; the toast
            // reuses the field's hint as its message.
            if(szp_new_pwd.getText().toString().equals("")){
                toast(szp_new_pwd.getHint().toString());
                return;
            }
            if(szp_re_pwd.getText().toString().equals("")){
                toast(szp_re_pwd.getHint().toString());
                return;
            }
            getCode();
        }
        else if(view == szp_btn_commit){
            // Only ASCII letters and digits are accepted, and the plus sign rejects an empty
            // string, so "abc123" passes while "abc_123" and "" fail.
            String regex = "^[a-z0-9A-Z]+$";
            if(!szp_new_pwd.getText().toString().matches(regex)){
                toast("password-密码为字母加数字组合 6-20位");
                return;
            }
            if(!szp_re_pwd.getText().toString().matches(regex)){
                toast("password-密码为字母加数字组合 6-20位");
                return;
            }
            if(szp_new_pwd.getText().toString().equals("")){
                toast(szp_new_pwd.getHint().toString());
                return;
            }
            if(szp_re_pwd.getText().toString().equals("")){
                toast(szp_re_pwd.getHint().toString());
                return;
            }
            // The two entries must match exactly before the code check and the request are
            // reached.
            if(!szp_new_pwd.getText().toString().equals(szp_re_pwd.getText().toString())){
                toast("两次输入的密码不一致");
                return;
            }
            if(szp_code.getText().toString().equals("")){
                toast("验证码不能为空");
                return;
            }
            forgotPwd();
        }
    }

    private void forgotPwd(){
        if(AppApplication.info==null){
            toast("网络忙，请重启App重试");
            return;
        }
        try {
            // Posts the reset using the stored mobile number rather than the masked text on
            // screen; the confirmation entry goes in as passStrength.
            EasyHttp.post(this)
                    .api(new ForgotPwdApi()
                    .setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("")? AppApplication.token:"null")
                    .setmobile(AppApplication.info.getMobile())
                    .setpassword(szp_new_pwd.getText().toString())
                    .setpassStrength(szp_re_pwd.getText().toString())
                    .setcode(szp_code.getText().toString()))
                    .request(new HttpCallback<ResultClassBean>(this) {
                        @Override
                        public void onSucceed(ResultClassBean data) {
                            // When OnTokenInvalid.doIt reports true for this response, no further
                            // handling of it takes place here.
                            if(OnTokenInvalid.doIt(ForgotPwdActivity.this,data)){
                                return;
                            }
                            if (data.getCode() == 200) {
                                toast("登录密码重置成功！");
                                // Returns result code 6 to the launching screen before closing;
                                // any code other than 200 only shows the server message, if there
                                // is one.
                                setResult(6);
                                finish();
                            }
                            else if(data.getMessage()!=null)
                                toast(data.getMessage());
                        }
                    });
        }catch (Exception err){

        }
    }
    private void getCode(){
        if(AppApplication.info==null){
            toast("网络忙，请重启App重试");
            return;
        }
        // The countdown starts before the request goes out, so it keeps running even if sending
        // the code fails.
        szp_send_yzm.start();
        try {
            EasyHttp.get(this)
                    .api(new ForgotPwdCodeApi()
                            .setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("")? AppApplication.token:"null")
                            .setPhone(AppApplication.info.getMobile()))
                    .request(new HttpCallback<ResultClassBean>(this) {
                        @Override
                        public void onSucceed(ResultClassBean data) {
                            // Only code 200 counts as sent; otherwise the server's message is
                            // shown when present.
                            if (data.getCode() == 200) {
                                toast("验证码发送成功，请查收");
                            }
                            else if(data.getMessage()!=null)
                                toast(data.getMessage());
                        }
                    });
        }catch (Exception err){

        }
    }

}
