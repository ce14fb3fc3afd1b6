/*
 * Lets a signed-in user change their password, and links the title bar's right view to
 * ForgotPwdActivity. initView binds three ClearEditText fields and a commit button. A click goes
 * from onClick to onClickAdvice. That method drops a repeat click with the same tag inside the
 * SingleClick window; otherwise it records time and tag on the shared SingleClickAspect and calls
 * onClickBody. onClickBody checks the inputs in order and, when all pass, modifyPhone posts a
 * ChangePwdApi request whose callback closes the screen on code 200.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.aop.SingleClickAspect;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.ChangePwdApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

public final class ModifyPwdActivity extends AppActivity {
    /**
     * Static description of onClick's execution, built once in the static initializer before any
     * instance exists; every click passes it to Factory.makeJP.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ModifyPwdActivity.java", ModifyPwdActivity.class);
        // The signature describes onClick as public ("1"), taking one View named view and
        // returning void.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.braravel.huoyun.ui.activity.ModifyPwdActivity", "android.view.View", "view", "", "void"), 66);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            // The SingleClick annotation is read by reflection only on the first click and then
            // cached in the static onClickAnnotation, because its value() supplies the throttle
            // interval.
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = ModifyPwdActivity.class.getDeclaredMethod("onClick", new Class[]{View.class}).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            onClickAdvice(this, view, linkClosureAndJoinPoint, aspectOf, (ProceedingJoinPoint) linkClosureAndJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any Throwable from the advice leaves onClick as is, including checked ones, so
            // onClick needs no throws clause.
            throw rethrow(throwable);
        }
        }

    private ClearEditText czdlmm_old_pwd;
    private ClearEditText czdlmm_new_pwd;
    private ClearEditText czdlmm_confirm_pwd;
    private AppCompatTextView czdlmm_btn_commit;
    private static Annotation onClickAnnotation;

    @Override
    protected int getLayoutId() {
        return R.layout.modify_pwd_activity;
    }

    @Override
    protected void initView() {
        czdlmm_old_pwd = findViewById(R.id.czdlmm_old_pwd);
        czdlmm_new_pwd = findViewById(R.id.czdlmm_new_pwd);
        czdlmm_confirm_pwd = findViewById(R.id.czdlmm_confirm_pwd);
        czdlmm_btn_commit = findViewById(R.id.czdlmm_btn_commit);
        setOnClickListener(czdlmm_btn_commit);
        setRightTitle("忘记密码");
        getTitleBar().setRightColor(getResources().getColor(R.color.black));
        // Result code 6 from ForgotPwdActivity is passed on with setResult(6) and this screen
        // closes as well, so whoever opened it sees the same code.
        getTitleBar().getRightView().setOnClickListener(view -> {
            Intent i = new Intent(this,ForgotPwdActivity.class);
            // 跳转到忘记密码页面，返回结果为 6 时关闭自己
            startActivityForResult(i,(resultCode, data)->{
                if(6 == resultCode) {
                    setResult(6);
                    finish();
                }
            });
        });
    }


    @Override
    protected void initData() {
    }

    private static final  void onClickBody(ModifyPwdActivity thisObject, View view, JoinPoint joinPoint) {
        if (view == thisObject.czdlmm_btn_commit) {
            // The pattern accepts one or more ASCII letters or digits. "abc123" passes, while "abc
            // 123" or an empty field stops at the format toast.
            String pwdRule = "^[a-z0-9A-Z]+$";
            if (!thisObject.czdlmm_old_pwd.getText().toString().matches(pwdRule)) {
                thisObject.toast("password-密码为字母加数字组合 6-20位");
                return;
            }
            if (!thisObject.czdlmm_new_pwd.getText().toString().matches(pwdRule)) {
                thisObject.toast("password-密码为字母加数字组合 6-20位");
                return;
            }
            if (!thisObject.czdlmm_confirm_pwd.getText().toString().matches(pwdRule)) {
                thisObject.toast("password-密码为字母加数字组合 6-20位");
                return;
            }
            if (thisObject.czdlmm_old_pwd.getText().toString().equals("")) {
                thisObject.toast("请输入原始密码");
                return;
            }
            if (thisObject.czdlmm_new_pwd.getText().toString().equals("")) {
                thisObject.toast("请输入新密码");
                return;
            }
            if (thisObject.czdlmm_confirm_pwd.getText().toString().equals("")) {
                thisObject.toast("请输入确认密码");
                return;
            }
            // Compared last, once all three fields have the valid format; "abc123" against
            // "abc124" stops here before any request is sent.
            if (!thisObject.czdlmm_new_pwd.getText().toString().equals(thisObject.czdlmm_confirm_pwd.getText().toString())) {
                thisObject.toast("两次新密码输入不一致");
                return;
            }
            thisObject.modifyPhone();
        }
    }
    private static final  void onClickAdvice(ModifyPwdActivity thisObject, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // The tag is the declaring class, method name and arguments, such as
        // ModifyPwdActivity.onClick(plus the view's toString), so only a repeat on the same view
        // counts as a double click.
        CodeSignature codeSignature = (CodeSignature) proceedingJoinPoint.getSignature();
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
        // A click is dropped only when both hold: fewer than value() milliseconds since the last
        // recorded click, and the same tag. With value() of 1000, a second tap on the button 300
        // ms later is logged and ignored, while a tap on another view goes through.
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTime(singleClickAspect) < singleClick.value() && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", Long.valueOf(singleClick.value()), tag);
            return;
        }
        // Time and tag are stored on the instance returned by aspectOf, not on this activity, and
        // are written before the body runs.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);
        onClickBody(thisObject, view, joinPoint);
    }

    private void modifyPhone(){
        try {
            // When AppApplication.token is null or empty, the literal string "null" is sent as the
            // access token. The confirm field goes into setpassStrength; by this point it equals
            // the new password.
            EasyHttp.post(this).api(new ChangePwdApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null").setpassword(czdlmm_old_pwd.getText().toString()).setnewPass(czdlmm_new_pwd.getText().toString()).setpassStrength(czdlmm_confirm_pwd.getText().toString())).request(new HttpCallback<ResultClassBean>(this) {
                @Override
                public void onSucceed(ResultClassBean data) {
                    if (OnTokenInvalid.doIt(ModifyPwdActivity.this,data)) {
                        //检查是否token 失效，统一处理跳过之后的步骤
                        return;
                    }
                    // Only code 200 counts as success and closes the screen. Other codes show the
                    // server message when there is one and leave the fields for another try.
                    if (data.getCode() == 200) {
                        toast("密码修改成功");
                        finish();
                    } else {
                        if (data.getMessage() != null) {
                            toast(data.getMessage());
                        }
                    }
                }

                @Override
                public void onFail(Exception e) {
                    super.onFail(e);
                    // super.onFail runs for every failure, and the connection toast is added only
                    // when the exception text contains CancelException.
                    if(e.toString().contains("CancelException")) {
                        toast("服务器连接异常");
                    }
                }
            });
        } catch (Exception e) {
        }

    }

    // 原样重新抛出异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type is never produced. It lets callers write throw
        // rethrow(t), so their branch visibly ends in a throw.
        throw (T) thrown;
    }
}
