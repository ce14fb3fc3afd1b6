/*
 * Shows a confirmation screen after a submission, whose button sends result code 666 back to the
 * launching activity and closes this one. initView binds the button to onClick. onClick builds an
 * AspectJ join point and hands it, with the shared SingleClickAspect instance, to onClickAdvice.
 * The advice drops a repeat tap on the same method and arguments that arrives within the
 * annotation's interval; otherwise it records the time and tag on the aspect and runs onClickBody.
 * The static initializer builds the join point before any click can arrive.
 */
package com.braravel.huoyun.ui.activity;

import android.view.View;

import com.hjq.widget.view.SubmitButton;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.aop.SingleClickAspect;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.http.response.ResultClassBean;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

/**
 *    desc   : 提交后页面，确认后返回结果 666
 */
public final class CommonTiJiaoHouActivity extends AppActivity {

    private SubmitButton ok_commit;

    /**
     * Filled from the reflected onClick method on the first click and reused afterwards, so
     * reflection runs only once for this class.
     */
    private static Annotation onClickAnnotation;

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    private ResultClassBean.Result result1 = new ResultClassBean.Result();

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            // The join point carries this activity and the tapped view, and onClickAdvice reads
            // them back as the argument list for its tag.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            // 缓存 onClick 上的 @SingleClick 注解
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = CommonTiJiaoHouActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }

            onClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Rethrows anything from reflection or the advice unchanged, including checked
            // exceptions, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_tijiaohou_activity;
    }

    @Override
    protected void initView() {
        ok_commit = findViewById(R.id.ok_commit);
        // Without this binding onClick never runs, and the screen has no way to return its result.
        setOnClickListener(ok_commit);
    }

    @Override
    protected void initData() {

    }

    private static void initJoinPoints() {
        //点击事件
        Factory factory = new Factory("CommonTiJiaoHouActivity.java", CommonTiJiaoHouActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.braravel.huoyun.ui.activity.CommonTiJiaoHouActivity", "android.view.View", "view", "", "void"), 40);
    }

    private static final void onClickAdvice(CommonTiJiaoHouActivity commonTiJiaoHouActivity, View view, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        Signature signature = proceedingJoinPoint.getSignature();
        // The tag joins the declaring class, the method name and the arguments, for example
        // "…CommonTiJiaoHouActivity.onClick(<view>)". Two taps on the same view give equal tags,
        // while taps on different views do not.
        String methodName = ((CodeSignature)signature).getDeclaringType().getName() + "." + signature.getName();
        StringBuilder builder = new StringBuilder(methodName);

        builder.append("(");

        Object[] args = proceedingJoinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];

            if (i == 0) {
                builder.append(arg);
            } else {
                builder.append(", ").append(arg);
            }
        }
        builder.append(")");
        String tag = builder.toString();

        // 当前的时间戳
        long currentTimeMillis = System.currentTimeMillis();
        // Both conditions must hold for a tap to be dropped. With a value of 1000, a second tap on
        // the same view 300 ms later is ignored. A tap 1200 ms later, or one on another view,
        // passes. The last time and tag live on the aspect instance, so classes that use it share
        // them.
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTime(aspectOf) < singleClick.value() &&
                tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTag(aspectOf))) {
            // 小于判断的时间间隔，不允许点击
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
        } else {
            SingleClickAspect.ajc$inlineAccessFieldSet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTime(aspectOf, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTag(aspectOf, tag);
            // 大于判断的时间间隔，允许点击
            onClickBody(commonTiJiaoHouActivity, view, proceedingJoinPoint);
        }
    }

    private static final void onClickBody(CommonTiJiaoHouActivity commonTiJiaoHouActivity, View view, JoinPoint joinPoint) {
        // Only the submit button reacts. Any other view that reaches this method does nothing.
        if (view == commonTiJiaoHouActivity.ok_commit) {
            // The result code is set before finish so that the caller receives 666 in its result
            // callback.
            commonTiJiaoHouActivity.setResult(666);
            commonTiJiaoHouActivity.finish();
        }
    }

    /**
     * 原样抛出任意异常（包括受检异常）
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
