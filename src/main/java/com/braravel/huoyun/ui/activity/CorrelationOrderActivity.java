/*
 * Lets the user pick an order from four tabbed lists and returns its number and id to the caller.
 * initView fills a ViewPager with four CorrelationOrderListFragment instances, one for each status
 * code from "1" to "4". Each fragment gets this activity as its GetOrderNo callback, and the pager
 * is then linked to the tab strip. A pick that arrives through orderNo or getOrder becomes result
 * code 200 with the "orderNo" and "orderId" extras, and the activity closes. Clicks pass through
 * the single-click throttle built from a static join point and a lazily cached annotation.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hjq.base.FragmentPagerAdapter;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.aop.SingleClickAspect;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppFragment;
import com.braravel.huoyun.ui.fragment.siji.CorrelationOrderListFragment;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

/**
 *    desc   : 关联订单选择界面
 */
public class CorrelationOrderActivity extends AppActivity implements CorrelationOrderListFragment.GetOrderNo{

    /**
     * Holds the four list fragments in the order they were added, and those positions are the
     * indices that setPage uses.
     */
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Read by reflection on the first click only, then kept for every later click on any instance
     * of this class.
     */
    private static Annotation onClickAnnotation;

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            // Wraps this activity and the clicked view so that the advice can rebuild the call
            // signature and its arguments.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            // 缓存 onClick 上的 @SingleClick 注解
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = CorrelationOrderActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }

            onClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Lets checked exceptions from getDeclaredMethod or the advice escape onClick
            // unchanged.
            throw sneakyThrow(throwable);
        }
    }

    private static void initJoinPoints() {
        //点击事件
        Factory factory = new Factory("CorrelationOrderActivity.java", CorrelationOrderActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.braravel.huoyun.ui.activity.CorrelationOrderActivity", "android.view.View", "view", "", "void"), 92);
    }

    private static final void onClickAdvice(CorrelationOrderActivity orderDetailActivity, View view, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        Signature signature = proceedingJoinPoint.getSignature();
        // Produces a tag such as "…CorrelationOrderActivity.onClick(<view>)". Repeat taps on one
        // view compare equal, while different views do not.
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
        // A tap is dropped only if less than singleClick.value() milliseconds have passed and the
        // tag is equal. Otherwise the shared last time and tag on the aspect are overwritten
        // before the body runs, so the next tap is measured against this one. For example, with
        // 1000 ms, taps at 0 and 400 ms give one run, and a tap at 1500 ms gives a second run.
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTime(aspectOf) < singleClick.value() &&
                tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTag(aspectOf))) {
            // 小于判断的时间间隔，不允许点击
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
        } else {
            SingleClickAspect.ajc$inlineAccessFieldSet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTime(aspectOf, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_braravel_huoyun_aop_SingleClickAspect$com_braravel_huoyun_aop_SingleClickAspect$mLastTag(aspectOf, tag);
            // 大于判断的时间间隔，允许点击
            onClickBody(orderDetailActivity, view, joinPoint);
        }
    }

    private static final void onClickBody(CorrelationOrderActivity orderDetailActivity, View view, JoinPoint joinPoint) {

    }

    /**
     * A public entry that forwards to orderNo, so callers outside the fragment callback get the
     * same result handling.
     */
    public void getOrder(String orderNo,int orderId) {
        orderNo(orderNo,orderId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.correlationorder_activity;
    }

    @Override
    protected void initView() {//初始化
        mTabLayout = findViewById(R.id.tl_dingdan_tab);
        mViewPager = findViewById(R.id.vp_dingdan_pager);

        mPagerAdapter = new FragmentPagerAdapter<>(this);
        // Each fragment gets a status code string and this activity as its callback. The order of
        // the calls fixes the pager positions 0 to 3 that back the four tabs.
        mPagerAdapter.addFragment(CorrelationOrderListFragment.newInstance("1",this), "待装货");
        mPagerAdapter.addFragment(CorrelationOrderListFragment.newInstance("2",this), "运输中");
        mPagerAdapter.addFragment(CorrelationOrderListFragment.newInstance("3",this), "待审核");
        mPagerAdapter.addFragment(CorrelationOrderListFragment.newInstance("4",this), "已签收");
        mViewPager.setAdapter(mPagerAdapter);

        // 初始化 TabLayout 和 ViewPager 的关联
        mTabLayout.setupWithViewPager(mViewPager);

    }

    /**
     * 设置 ViewPager 当前项
     */
    public void setPage(int index) {
        // Index 0 is the first tab added in initView and 3 is the last. Calling this before
        // initView meets a null pager.
        mViewPager.setCurrentItem(index);
    }


    @Override
    protected void initData() {
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class setting, so this screen flips the status bar
        // behaviour that AppActivity would otherwise apply.
        return !super.isStatusBarEnabled();
    }

    @Override
    public void orderNo(String orderNo,int orderId) {
        try {
            // This intent only carries the chosen order back as result data, and the caller reads
            // "orderNo" and "orderId" from it in its result callback.
            Intent intent = new Intent(CorrelationOrderActivity.this, ZiXunTouSuNewActivity.class);
            intent.putExtra("orderNo",orderNo);
            intent.putExtra("orderId",orderId);
            // Result code 200 marks a completed pick, and finish then returns control to the
            // caller together with the extras.
            setResult(200,intent);
            finish();
        }catch (Exception e){}
    }

    /**
     * 原样抛出任意异常（包括受检异常）
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The unchecked cast to T lets a checked Throwable pass through without a throws clause on
        // onClick.
        throw (T) throwable;
    }
}
