/*
 * Lets a logged-in user change their phone number. It loads an image captcha on start, sends an
 * SMS code to the new number once the captcha text is entered, then submits that code with the new
 * number. Clicks on the send, commit and captcha-image views first pass a repeat-click check, then
 * input checks. The captcha id from the image request is kept in a field and sent with the SMS
 * request, so an image must have loaded before sending works. A successful change clears the
 * stored session and opens the login screen.
 */
package com.braravel.huoyun.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.tools.SPUtil;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.aop.SingleClickAspect;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.model.HttpData2;
import com.braravel.huoyun.http.request.ChangeMobileApi;
import com.braravel.huoyun.http.request.GetImgCodeIdApi;
import com.braravel.huoyun.http.request.SendEditMobileSmsApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.manager.ActivityManager;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

public final class ModifyPhoneActivity extends AppActivity {
    /**
     * Describes the onClick execution; built once in the static block and reused for every click's
     * join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ModifyPhoneActivity.java", ModifyPhoneActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.braravel.huoyun.ui.activity.ModifyPhoneActivity", "android.view.View", "view", "", "void"), 68);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            // Builds a join point for this call, holding this activity and the clicked view as its
            // only argument.
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            Annotation annotation = onClickAnnotation;
            // The SingleClick annotation is read by reflection on the first click only, then
            // cached in a static field for later clicks.
            if (annotation == null) {
                annotation = ModifyPhoneActivity.class.getDeclaredMethod("onClick", new Class[]{View.class}).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            onClickAdvice(this, view, linkClosureAndJoinPoint, aspectOf, (ProceedingJoinPoint) linkClosureAndJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves onClick as it is through rethrow.
            throw rethrow(throwable);
        }
        }

    private AppCompatTextView mdf_btn_commit;
    private ClearEditText mdf_old_phone;
    private ClearEditText mdf_new_phone;
    private ClearEditText mdf_code;
    private ClearEditText mdf_img_code;
    private AppCompatImageView mdf_img_show_code;
    private CountdownView mdf_send_yzm;
    /**
     * Id of the captcha image on screen. It stays empty until the first image request succeeds and
     * is replaced on each later success.
     */
    private String captchaId = "";
    private static Annotation onClickAnnotation;

    @Override
    protected int getLayoutId() {
        return R.layout.modify_phone_activity;
    }

    @Override
    protected void initView() {
        mdf_old_phone = findViewById(R.id.mdf_old_phone);
        mdf_new_phone = findViewById(R.id.mdf_new_phone);
        mdf_code = findViewById(R.id.mdf_code);
        mdf_img_code = findViewById(R.id.mdf_img_code);
        mdf_img_show_code = findViewById(R.id.mdf_img_show_code);
        mdf_btn_commit = findViewById(R.id.mdf_btn_commit);
        mdf_send_yzm = findViewById(R.id.mdf_send_yzm);
        setOnClickListener(mdf_btn_commit, mdf_send_yzm, mdf_img_show_code);
    }


    @Override
    protected void initData() {
        getImgCode();
    }

    /**
     * Picks the action by comparing the clicked view with the three fields by identity; any other
     * view does nothing.
     */
    private static final  void onClickBody(ModifyPhoneActivity thisObject, View view, JoinPoint joinPoint) {
        // The checks run in order (new number not empty, captcha text not empty, new number
        // exactly 11 characters) and the first one that fails sets the toast.
        if (view == thisObject.mdf_send_yzm) {
            if (thisObject.mdf_new_phone.getText().toString().equals("")) {
                thisObject.toast("新手机号不能为空");
                return;
            }
            if (thisObject.mdf_img_code.getText().toString().equals("")) {
                thisObject.toast("图形验证码不能为空");
                return;
            }
            if (thisObject.mdf_new_phone.getText().toString().length() != 11) {
                thisObject.toast("新手机号输入格式有误");
                return;
            }
            thisObject.getCode();
        } else if (view == thisObject.mdf_btn_commit) {
            if (thisObject.mdf_old_phone.getText().toString().equals("")) {
                thisObject.toast("旧手机号不能为空");
                return;
            }
            if (thisObject.mdf_new_phone.getText().toString().equals("")) {
                thisObject.toast("新手机号不能为空");
                return;
            }
            // The old number must match the mobile held in AppApplication.info, and the new number
            // must differ from it.
            if (!thisObject.mdf_old_phone.getText().toString().equals(AppApplication.info.getMobile())) {
                thisObject.toast("旧手机号输入错误");
                return;
            }
            if (thisObject.mdf_new_phone.getText().toString().equals(AppApplication.info.getMobile())) {
                thisObject.toast("旧手机号和新手机号不能相同");
                return;
            }
            // The SMS code is only checked for being non-empty here; whether it is correct is left
            // to the server's reply.
            if (thisObject.mdf_code.getText().toString().equals("")) {
                thisObject.toast("验证码不能为空");
                return;
            }
            thisObject.modifyPhone();
        } else if(view == thisObject.mdf_img_show_code) {
            thisObject.getImgCode();
        }
    }
    /**
     * Tests the click against the last time and tag kept in the shared SingleClickAspect and runs
     * onClickBody only if it passes.
     */
    private static final  void onClickAdvice(ModifyPhoneActivity thisObject, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        CodeSignature codeSignature = (CodeSignature) proceedingJoinPoint.getSignature();
        // The tag has the form "class name.onClick(view)", using the view's toString, so each view
        // gets its own tag.
        StringBuilder builder = new StringBuilder(codeSignature.getDeclaringType().getName() + "." + codeSignature.getName());
        builder.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        for (int i = 0; i < length; i++) {
            Object arg = args[i];
            if (i == 0) {
                builder.append(arg);
            } else {
                builder.append(", ");
                builder.append(arg);
            }
        }
        builder.append(")");
        String tag = builder.toString();
        long currentTimeMillis = System.currentTimeMillis();
        // A click is dropped only when both conditions hold: less than value() ms have passed
        // since the last accepted click, and the tag is the same. With value 1000, taps on the
        // send view at 0 and 400 ms run once, but a tap on commit at 400 ms still runs.
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTime(singleClickAspect) < singleClick.value() && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", Long.valueOf(singleClick.value()), tag);
            return;
        }
        // Time and tag are saved before the body runs, so the interval starts even if the body
        // throws.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);
        onClickBody(thisObject, view, joinPoint);
    }

    private void modifyPhone(){
        EasyHttp.post(this).api(new ChangeMobileApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null").setcode(mdf_code.getText().toString()).setmobile(mdf_new_phone.getText().toString())).request(new HttpCallback<ResultClassBean>(this) {
            @Override
            public void onSucceed(ResultClassBean data) {
                if (OnTokenInvalid.doIt(ModifyPhoneActivity.this,data)) {
                    //检查是否token 失效，统一处理跳过之后的步骤
                    return;
                }
                // On code 200 the session is cleared, this screen is closed and the login screen
                // is opened.
                if(data.getCode() == 200) {
                    toast("修改成功,请重新登录");
                    clearInfo();
                    finish();
                    startActivity(LoginActivity.class);
                } else {
                    if(data.getMessage() != null) {
                        toast(data.getMessage());
                    }
                    // Any other code shows the server message, if there is one, and loads a fresh
                    // captcha image.
                    getImgCode();
                }
            }
        });
    }

    private void clearInfo() {
        // Clears the in-memory token and user info, and empties the saved token, type and info
        // entries.
        AppApplication.token = "";
        AppApplication.info = null;
        SPUtil.saveData(this, "token", "");
        SPUtil.saveData(this, "type", null);
        SPUtil.saveData(this, "info", "");
        // 跳转到登录界面
        LoginActivity.start(this, "", "");

        // 销毁掉登录界面以外的所有界面
        ActivityManager.getInstance().finishAllActivities(LoginActivity.class);
    }

    private void getCode(){
        EasyHttp.get(this).api(new SendEditMobileSmsApi().setMobile(mdf_new_phone.getText().toString()).setCaptchaId(captchaId).setCode(mdf_img_code.getText().toString())).request(new HttpCallback<ResultClassBean>(this) {
            @Override
            public void onSucceed(ResultClassBean data) {
                // A failed send shows the server message and loads a new captcha, so the user has
                // to read the new image before trying again.
                if (data.getCode() != 200) {
                    if(data.getMessage() != null) {
                        toast(data.getMessage());
                    }
                    getImgCode();
                    return;
                }
                if(data.getCode() == 200) {
                    toast("验证码发送成功，请查收");
                    // The countdown on the send view starts only after a successful send.
                    mdf_send_yzm.start();
                }
            }
        });
    }

    private void getImgCode(){
        EasyHttp.get(this).api(new GetImgCodeIdApi()).request(new HttpCallback<HttpData2<?>>(this) {

            @Override
            public void onSucceed(HttpData2<?> data) {
                // On a non-200 code, captchaId keeps its old value and the failure image is shown;
                // tapping the image asks again.
                if (data.getCode() != 200) {
                    resetImgCode();
                    return;
                }
                captchaId = data.getResult();
                GlideApp
                        .with(getActivity())
                        .load(EasyConfig.getInstance().getServer().getHost() + "freight/common/captcha/draw/" + captchaId)
                        .placeholder(R.mipmap.reg_img_code_loading)
                        .error(R.mipmap.reg_code_get_failed)
                        .into(mdf_img_show_code);
            }
        });
    }

    private void resetImgCode(){
        // 获取失败时显示失败图片，点击图片可重新获取
        mdf_img_show_code.setImageResource(R.mipmap.reg_code_get_failed);
    }

    // 原样重新抛出异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Casting to T, which the caller infers, lets a checked Throwable escape without a throws
        // clause. The RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
