/*
 * Cancels the signed-in user's account once the login password has been re-entered. A tap on
 * atv_zhuxiao runs confirmPassword, which posts the trimmed password with the user id, and only a
 * 200 reply leads on to zhuXiao and the disable request. When that also returns 200, the mobile
 * number is recorded in SPUtil and clearInfo wipes the token and user info from memory and
 * preferences. The user is then sent to the login screen with every other activity finished.
 */
package com.braravel.huoyun.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.tools.SPUtil;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.DisableApi;
import com.braravel.huoyun.http.request.DoYanZhengMiMaApi;
import com.braravel.huoyun.http.response.GuiZeBean;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.manager.ActivityManager;

public class ZhuXiaoActivity extends AppActivity   implements View.OnClickListener {

    private AppCompatEditText edt_zhuxiao;
    private AppCompatTextView atv_zhuxiao;

    @Override
    protected int getLayoutId() {
        return R.layout.zhuxiao_activity;
    }

    @Override
    protected void initView() {
        edt_zhuxiao = findViewById(R.id.edt_zhuxiao);
        atv_zhuxiao = findViewById(R.id.atv_zhuxiao);
        setOnClickListener(atv_zhuxiao);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view == atv_zhuxiao) {
            confirmPassword();
        }
    }



    private void confirmPassword() {
        try {
            // Trimming makes input made only of spaces count as empty, which triggers the prompt
            // instead of a request.
            String edt_pwd = edt_zhuxiao.getText().toString().trim();
            if (edt_pwd.isEmpty() || edt_pwd == null || edt_pwd.equals("")) {
                toast("请输入登录密码");
                return;
            }


            EasyHttp.post(this)
                    .api(new DoYanZhengMiMaApi()
                            .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                            .setUserId(AppApplication.info.getId())
                            .setpassword(edt_pwd)
                    )
                    .request(new HttpCallback<GuiZeBean>(this) {

                        @Override
                        public void onSucceed(GuiZeBean data) {
                            if (OnTokenInvalid.doIt(ZhuXiaoActivity.this, data)) {
                                return;
                            }
                            // Only a 200 reply moves on to the disable request; any other code
                            // shows the server's message when there is one.
                            if (data.getCode() == 200) {
                                try {
                                    toast("验证成功");
                                    zhuXiao();
                                } catch (Exception ignored) {

                                }
                            } else {
                                if (data.getMessage() != null) {
                                    toast(data.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // Only failures whose text contains CancelException get this extra
                            // toast; every other failure is left to super.onFail.
                            if (e.toString().contains("CancelException")) {
                                toast("服务器连接异常");
                            }
                        }
                    });
        } catch (Exception ignored) {

        }
    }


    private void zhuXiao() {
        try {
            EasyHttp.post(this)
                    .api(new DisableApi()
                            .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                            .setUserId(AppApplication.info.getId())
                    )
                    .request(new HttpCallback<GuiZeBean>(this) {

                        @Override
                        public void onSucceed(GuiZeBean data) {
                            if (OnTokenInvalid.doIt(ZhuXiaoActivity.this, data)) {
                                return;
                            }
                            if (data.getCode() == 200) {
                                try {
                                    toast("注销成功");
                                    // The mobile number must be read before clearInfo, because
                                    // clearInfo sets AppApplication.info to null.
                                    String sjh = "";
                                    if (AppApplication.info != null) {
                                        sjh = AppApplication.info.getMobile();
                                    }

                                    // The key is the prefix followed by the number, so a number N
                                    // is stored as value N under key "zhuxiaozhanghaoN".
                                    SPUtil.saveData(ZhuXiaoActivity.this,"zhuxiaozhanghao" + sjh, sjh);

                                    clearInfo();
                                    startActivity(LoginActivity.class);

                                } catch (Exception ignored) {

                                }
                            } else {
                                if (data.getMessage() != null) {
                                    toast(data.getMessage());
                                }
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
        } catch (Exception ignored) {

        }
    }
    /**
     * Clears the session in memory and in saved preferences, opens the login screen with empty
     * arguments and closes the other activities.
     */
    private void clearInfo(){
        AppApplication.token = "";
        AppApplication.info = null;

        SPUtil.saveData(ZhuXiaoActivity.this,"token", "");
        SPUtil.saveData(ZhuXiaoActivity.this,"type", null);
        SPUtil.saveData(ZhuXiaoActivity.this,"info", "");

        LoginActivity.start(this,"","");
        // Finishes every open activity except LoginActivity, so Back cannot return to screens of
        // the cancelled account.
        ActivityManager.getInstance().finishAllActivities(LoginActivity.class);
    }
}
