/*
 * Launch screen that holds startup until the user agreement is accepted, then decides where to
 * send the user. Accepting the dialog, or having accepted it before, initialises the SDKs,
 * registers crash reporting and calls getInfo. getInfo sends anyone without a saved type or token
 * to login, and otherwise checks the token with a user-info request whose reply picks login or one
 * of two main screens. Every navigation path in getInfo finishes this activity after starting the
 * next screen.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.tools.SPUtil;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.UserInfoApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.UserInfoBean;
import com.braravel.huoyun.other.AppConfig;
import com.braravel.huoyun.other.CrashHandler;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.activity.huozhu.MainActivity;
import com.braravel.huoyun.ui.dialog.MessageDialog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Objects;

import okhttp3.Call;

/**
 *  启动页
 */
public final class SplashActivity2 extends AppActivity  {

    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity2;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Only the dialog's confirm path saves 1 under this key, so -1, the default passed in,
        // means the agreement has never been accepted on this install.
        int xieyi = (int) SPUtil.getData(this, "xieyi", -1);
        if (xieyi == -1) {
            String str1 = "请您务必审慎阅读、充分理解“用户协议与隐私政策”各条款，包括但不限于：为了向您提供更好的服务，我们需要收集您的设备信息、操作日志等个人信息。您可以在“设置”查看、变更、删除个人信息并管理您的授权。您可阅读";
            String str2 = "《用户协议与隐私政策》";
            String str3 = "了解详细信息。如您同意，请点击“同意”并始接受我们的服务。";
            // The link text sits between the two halves, so indexOf finds its start, and the span
            // below covers exactly str2.length() characters from there, leaving the rest of the
            // message unclickable.
            String str = str1 + str2 + str3;
            int start = str.indexOf(str2);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(str);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    BrowserActivity.start(SplashActivity2.this, EasyConfig.getInstance().getServer().getHost() + "freight/admin/policy", "用户协议与隐私政策");
                }
            }, start, start + str2.length(), 0);
            new MessageDialog.Builder(getActivity())
                    .setTitle("服务协议和隐私政策")
                    .setMessage(ssb, TextView.BufferType.SPANNABLE)
                    .setConfirm("同意")
                    .setCancel("暂不使用")
                    .setCancelable(false, R.id.close_btn)
                    .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray))
                    .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // Initialisation runs only after consent, in the same order as the
                            // already-accepted branch: SDKs, then crash reporting, then the login
                            // check.
                            AppApplication.initSdk(getApplication());
                            regBugCatch();
                            getInfo();
                            // Saved after the calls above, so the next launch skips the dialog and
                            // takes the else branch.
                            SPUtil.saveData(SplashActivity2.this, "xieyi", 1);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            // Declining closes this screen without saving the flag, so the dialog
                            // appears again on the next launch.
                            finish();
                        }
                    })
                    .show();
        } else {
            AppApplication.initSdk(getApplication());
            regBugCatch();
            getInfo();
        }
    }

    private void regBugCatch() {
        // isFirst works as a once-only guard: registration runs while it is -1, and setting it to
        // 0 stops later calls from registering the handlers a second time.
        if (AppApplication.isFirst == -1) {
            CrashHandler.register(getApplication());
            CrashReport.initCrashReport(getApplication(), AppConfig.getBuglyId(), AppConfig.isDebug());
            AppApplication.isFirst = 0;
        }
    }

    private void getInfo() {
        try {
            String token = Objects.requireNonNull(SPUtil.getData(SplashActivity2.this, "token", "")).toString();
            int userType = (int) SPUtil.getData(SplashActivity2.this, "type", -1);
            // With no stored user type there is nothing to route by, so after a 1000 ms delay the
            // login screen opens and this one closes.
            if (userType == -1) {
                postDelayed(()->{
                    LoginActivity.start(SplashActivity2.this, "", "");
                    finish();
                }, 1000);
                return;
            }
            // Loads the cached user info before the network check, so the onFail path can still
            // enter a main screen with it; Gson yields null for the empty default.
            AppApplication.info = new Gson().fromJson(SPUtil.getData(SplashActivity2.this, "info", "").toString(), UserInfoBean.Result.class);
            AppApplication.token = token;
            if (AppApplication.token == null || AppApplication.token.equals("")) {
                postDelayed(()->{
                    LoginActivity.start(SplashActivity2.this, "", "");
                    finish();
                }, 1000);
            } else {
                    EasyHttp.get(this)
                            .api(new UserInfoApi()
                                    .setAccessToken((AppApplication.token != null && !AppApplication.token.equals("")) ? AppApplication.token : "null"))
                            .request(new HttpCallback<UserInfoBean>(this) {

                                @Override
                                public void onStart(Call call) {
                                }

                                @Override
                                public void onEnd(Call call) {

                                }

                                @Override
                                public void onSucceed(UserInfoBean data) {
                                    if (OnTokenInvalid.doIt(SplashActivity2.this, data, false))
                                        return;
                                    // Code 200 refreshes both the saved JSON and
                                    // AppApplication.info before routing, so the main screen
                                    // starts with current data.
                                    if (data.getCode() == 200) {
                                        SPUtil.saveData(SplashActivity2.this, "info", new Gson().toJson(data.getResult()));
                                        AppApplication.info = data.getResult();
                                        postDelayed(()->{
                                            if (token.equals("")) {
                                                LoginActivity.start(SplashActivity2.this, "", "");
                                            } else {
                                                goWhere(userType);
                                            }
                                            finish();
                                        }, 1000);
                                    } else {
                                        // Any other code shows the server message if there is one
                                        // and returns to login after the same 1000 ms delay.
                                        postDelayed(()->{
                                            if (data.getMessage() != null)
                                                toast(data.getMessage());
                                            LoginActivity.start(SplashActivity2.this, "", "");
                                            finish();
                                        }, 1000);
                                    }

                                }

                                @Override
                                public void onFail(Exception e) {
                                    // A failed request still lets the user in, using the type and
                                    // cached info loaded earlier, and skips the delay used on the
                                    // success paths.
                                    goWhere(userType);
                                    finish();
                                }

                            });
                // Called right after the request is issued, so it does not wait for the token
                // check to answer.
                ToolUtils.jichushuju(this);
            }
        } catch (Exception ignored) {

        }
    }

    private void goWhere(int userType) {
        // Type 0 opens the MainActivity in the huozhu package; every other stored type opens the
        // one in the siji package.
        if (userType == 0) {
            MainActivity.start(getContext());
        } else {
            com.braravel.huoyun.ui.activity.siji.MainActivity.start(getContext());
        }
    }



    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public void onBackPressed() {}

    /**
     * 不是任务栈根且由桌面图标启动时直接关闭
     */
    @Override
    protected void initActivity() {
        // When the launcher icon starts this activity on top of an existing task, it closes at
        // once and returns before super.initActivity, so the task already running is shown instead
        // of a fresh start.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                finish();
                return;
            }
        }
        super.initActivity();
    }

    @Deprecated
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
