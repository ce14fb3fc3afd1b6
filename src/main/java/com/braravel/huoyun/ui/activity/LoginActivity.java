/*
 * Logs a user in by password or by SMS code, then opens the home screen that matches the account
 * type. onClick checks the phone number, then either requests a code through sendCode or calls
 * login. login posts the API chosen by smsMode, and a 200 reply hands the returned token to
 * getInfo. getInfo loads the profile, keeps the token and profile in AppApplication and in SPUtil,
 * starts the owner or driver MainActivity and finishes. start can prefill the phone and password.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.CodeLoginApi;
import com.braravel.huoyun.http.request.LoginApi;
import com.braravel.huoyun.http.request.SmsLoginApi;
import com.braravel.huoyun.http.request.UserInfoApi;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultStringBean;
import com.braravel.huoyun.http.response.UserInfoBean;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.activity.huozhu.MainActivity;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.tools.SPUtil;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.PasswordEditText;
import com.hjq.widget.view.SubmitButton;

/**
 *  登录（密码登录 / 验证码登录）
 */
public final class LoginActivity extends AppActivity {

    private ClearEditText login_phone, login_code;
    private PasswordEditText login_password;
    private CountdownView login_send_code;
    private SubmitButton login_commit;
    private AppCompatTextView login_mode, login_register;
    private View login_password_layout, login_code_layout;
    /** 是否为验证码登录 */
    private boolean smsMode;

    /**
     * The extras prefill the fields in initData; the new-task flag is added for callers that are
     * not an Activity.
     */
    public static void start(Context context, String phone, String password) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("password", password);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initView() {
        login_phone = findViewById(R.id.login_phone);
        login_password = findViewById(R.id.login_password);
        login_code = findViewById(R.id.login_code);
        login_send_code = findViewById(R.id.login_send_code);
        login_commit = findViewById(R.id.login_commit);
        login_mode = findViewById(R.id.login_mode);
        login_register = findViewById(R.id.login_register);
        login_password_layout = findViewById(R.id.login_password_layout);
        login_code_layout = findViewById(R.id.login_code_layout);
        setOnClickListener(login_send_code, login_commit, login_mode, login_register);
    }

    @Override
    protected void initData() {
        // Fills the fields from the extras set by start.
        login_phone.setText(getString("phone"));
        login_password.setText(getString("password"));
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Read before branching so the register branch can pass the current number along.
        String phone = login_phone.getText().toString().trim();
        if (view == login_mode) {
            // Each tap swaps which input layout is visible, and the label then names the other
            // mode the user can switch to.
            smsMode = !smsMode;
            login_password_layout.setVisibility(smsMode ? View.GONE : View.VISIBLE);
            login_code_layout.setVisibility(smsMode ? View.VISIBLE : View.GONE);
            login_mode.setText(smsMode ? "密码登录" : "验证码登录");
        } else if (view == login_register) {
            // Registration receives the current phone and password; on success the returned
            // credentials are written into the fields, but no login happens automatically.
            RegisterActivity2.start(this, phone, login_password.getText().toString(), new RegisterActivity2.OnRegisterListener() {
                @Override
                public void onSucceed(String phone, String password) {
                    login_phone.setText(phone);
                    login_password.setText(password);
                }
            });
        } else if (phone.equals("")) {
            toast("请输入手机号");
        } else if (phone.length() != 11) {
            toast(R.string.common_phone_input_error);
        } else if (view == login_send_code) {
            sendCode(phone);
        } else if (view == login_commit) {
            // Only the field for the current mode must be filled.
            if (smsMode && login_code.getText().toString().equals("")) {
                toast("请输入验证码");
            } else if (!smsMode && login_password.getText().toString().equals("")) {
                toast("请输入密码");
            } else {
                login(phone);
            }
        }
    }

    private void sendCode(String phone) {
        EasyHttp.get(this)
                .api(new CodeLoginApi().setphone(phone))
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean data) {
                        // Code 200 starts the countdown on the send button; any other code shows
                        // the server message, or a default text when it is null.
                        if (data.getCode() == 200) {
                            toast(R.string.common_code_send_hint);
                            login_send_code.start();
                        } else {
                            toast(data.getMessage() != null ? data.getMessage() : getString(R.string.common_code_send_error));
                        }
                    }
                });
    }

    private void login(String phone) {
        // The button stays in progress until a reply arrives; every path then resets it, shows an
        // error and resets, or moves on to getInfo.
        login_commit.showProgress();
        EasyHttp.post(this)
                .api(smsMode ? new SmsLoginApi().setMobile(phone).setCode(login_code.getText().toString())
                        : new LoginApi().setMobile(phone).setPassword(login_password.getText().toString()))
                .request(new HttpCallback<ResultStringBean>(this) {
                    @Override
                    public void onSucceed(ResultStringBean data) {
                        if (data.getCode() == 200) {
                            // On success the result string is the access token, which getInfo
                            // needs.
                            getInfo(data.getResult());
                        } else {
                            login_commit.showError();
                            // The error state shows for one second, and then the button resets so
                            // the user can try again.
                            postDelayed(() -> login_commit.reset(), 1000);
                            toast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        login_commit.reset();
                        // A cancelled request is detected by its class name in the exception text
                        // and shown as a connection problem; other failures go to HttpCallback's
                        // default handling.
                        if (e.toString().contains("CancelException")) {
                            toast("服务器连接异常");
                        } else {
                            super.onFail(e);
                        }
                    }
                });
    }

    /**
     * 取用户信息，保存登录状态后按身份进入首页
     */
    private void getInfo(String token) {
        EasyHttp.get(this)
                .api(new UserInfoApi().setAccessToken(token))
                .request(new HttpCallback<UserInfoBean>(this) {
                    @Override
                    public void onSucceed(UserInfoBean data) {
                        // When the reply is not 200 or has no result, the button resets and the
                        // user stays on this screen.
                        if (data.getCode() != 200 || data.getResult() == null) {
                            login_commit.reset();
                            toast(data.getMessage());
                            return;
                        }
                        UserInfoBean.Result info = data.getResult();
                        // Kept in memory for other screens, such as ShouKuanListActivity reading
                        // info, and in SPUtil under the keys token, type and info.
                        AppApplication.token = token;
                        AppApplication.info = info;
                        SPUtil.saveData(LoginActivity.this, "token", token);
                        SPUtil.saveData(LoginActivity.this, "type", info.getUserType());
                        SPUtil.saveData(LoginActivity.this, "info", new Gson().toJson(info));
                        ToolUtils.jichushuju(LoginActivity.this);
                        login_commit.showSucceed();
                        // userType 0 opens the owner's MainActivity; any other value opens the
                        // driver's.
                        if (info.getUserType() == 0) {
                            MainActivity.start(getContext());
                        } else {
                            com.braravel.huoyun.ui.activity.siji.MainActivity.start(getContext());
                        }
                        // Finishing removes the login screen, so pressing back does not return to
                        // it.
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        login_commit.reset();
                        super.onFail(e);
                    }
                });
    }
}
