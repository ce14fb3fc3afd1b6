/*
 * Resets the user's payment password. initView binds the form and routes the commit button and the
 * countdown view to onClick. initData fills the phone field with the stored mobile number, masked.
 * onClick checks the required fields, then calls getCode or forgotPwd. Both requests send the
 * shared AppApplication.token, and a successful reset returns result code 66 to the caller and
 * closes the screen.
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
import com.braravel.huoyun.http.request.ForgotZhiFuPwdApi;
import com.braravel.huoyun.http.request.ForgotZhiFuPwdCodeApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;

/**
 *    desc   : 支付密码修改
 */
public final class ForgotZhiFuPwdActivity extends AppActivity{

    private ClearEditText szp_phone,szp_id,szp_new_pwd,szp_re_pwd,szp_code;
    private AppCompatTextView szp_btn_commit;
    private CountdownView szp_send_yzm;

    @Override
    protected int getLayoutId() {
        return R.layout.forgot_zhifu_pwd_activity;
    }

    @Override
    protected void initView() {
        szp_phone = findViewById(R.id.szp_phone);
        szp_id = findViewById(R.id.szp_id);
        szp_new_pwd = findViewById(R.id.szp_new_pwd);
        szp_re_pwd = findViewById(R.id.szp_re_pwd);
        szp_code = findViewById(R.id.szp_code);
        szp_send_yzm = findViewById(R.id.szp_send_yzm);
        szp_btn_commit = findViewById(R.id.szp_btn_commit);
        setOnClickListener(szp_btn_commit,szp_send_yzm);
    }

    @Override
    protected void initData() {
        // Without the logged-in user info there is no mobile number to show, so a toast is shown
        // and the phone field stays empty.
        if(AppApplication.info==null){
            toast("网络忙，请重启App重试");
            return;
        }
        String ph = AppApplication.info.getMobile();
        // Keeps the first three and the last four characters, so "13812345678" shows as
        // "138****5678". The substring calls need a number of at least 11 characters.
        szp_phone.setText(ph.substring(0,3)+"****"+ph.substring(7,11));
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Sending a code needs only the two password fields to be filled. The hint of the first
        // empty field becomes the toast text.
        if(view == szp_send_yzm){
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
            // Fields are checked in the order id, new password, repeated password, then code,
            // stopping at the first empty one. The phone field is not checked because initData
            // fills it.
            if(szp_id.getText().toString().equals("")){
                toast(szp_id.getHint().toString());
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
            if(szp_code.getText().toString().equals("")){
                toast("验证码不能为空");
                return;
            }
            forgotPwd();
        }
    }

    private void forgotPwd(){
        try{
            // Posts the id number, both passwords and the code. When the token is null or empty,
            // the literal string "null" is sent as the access token.
            EasyHttp.post(this)
                    .api(new ForgotZhiFuPwdApi()
                    .setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("")? AppApplication.token:"null")
                    .setidNum(szp_id.getText().toString())
                    .setpassword(szp_new_pwd.getText().toString())
                    .setconfirmpassword(szp_re_pwd.getText().toString())
                    .setcode(szp_code.getText().toString()))
                    .request(new HttpCallback<ResultClassBean>(this) {
                        @Override
                        public void onSucceed(ResultClassBean data) {
                            // OnTokenInvalid.doIt sees the response first. When it returns true,
                            // the rest of this callback is skipped.
                            if(OnTokenInvalid.doIt(ForgotZhiFuPwdActivity.this,data)){
                                return;
                            }
                            if (data.getCode() == 200) {
                                toast("支付密码重置成功！");
                                // The calling activity receives 66 rather than the default cancel
                                // result, so it can tell a completed reset from a back press.
                                setResult(66);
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
        try{
            // The countdown starts before the request goes out, so it runs whether or not the code
            // is actually sent.
            szp_send_yzm.start();
            EasyHttp.get(this)
                    .api(new ForgotZhiFuPwdCodeApi()
                            .setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("")? AppApplication.token:"null"))
                    .request(new HttpCallback<ResultClassBean>(this) {
                        @Override
                        public void onSucceed(ResultClassBean data) {
                            // A non-200 code shows the server message when one is present;
                            // otherwise nothing is shown.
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
