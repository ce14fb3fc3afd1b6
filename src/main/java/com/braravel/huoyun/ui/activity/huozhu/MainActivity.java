/*
 * Hosts the shipper's four main pages in a ViewPager driven by a row of text tabs. initView fills
 * the adapter through the overridable addFragments hook and keeps every page alive. It labels and
 * wires as many tabs as there are pages and hides the rest. Swipes and tab taps both end in
 * selectTab, which recolours the tabs. The order page instance stays in a public field so other
 * pages can reach it.
 */
package com.braravel.huoyun.ui.activity.huozhu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppFragment;
import com.braravel.huoyun.ui.fragment.huozhu.DingDanHuoZhuFragment;
import com.braravel.huoyun.ui.fragment.huozhu.HomeHuoZhuFragment;
import com.braravel.huoyun.ui.fragment.huozhu.MeHuoZhuFragment;
import com.braravel.huoyun.ui.fragment.huozhu.YueCheHuoZhuFragment;
import com.hjq.base.FragmentPagerAdapter;

/**
 *    desc   : 货主首页（首页、约车、订单、我的）
 */
public class MainActivity extends AppActivity {

    private ViewPager main_pager;
    private LinearLayout main_tabs;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
    /** 订单页，供“我的”里的快捷入口切换状态 */
    public DingDanHuoZhuFragment ddhzf;

    /**
     * Outside an Activity context, such as the application context, the intent needs
     * FLAG_ACTIVITY_NEW_TASK or startActivity throws. From an Activity the new screen joins the
     * caller's task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    protected void initView() {
        main_pager = findViewById(R.id.main_pager);
        main_tabs = findViewById(R.id.main_tabs);
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        // addFragments must run before the page count is read below. A subclass that overrides it
        // changes both the pages and how many tabs are shown.
        addFragments(mPagerAdapter);
        // Using the page count as the offscreen limit keeps every page alive once created, so
        // switching tabs never recreates a fragment.
        main_pager.setOffscreenPageLimit(mPagerAdapter.getCount());
        main_pager.setAdapter(mPagerAdapter);
        for (int i = 0; i < main_tabs.getChildCount(); i++) {
            View tab = main_tabs.getChildAt(i);
            // Tabs past the last page are hidden: with four pages, a fifth child in the layout
            // becomes GONE.
            tab.setVisibility(i < mPagerAdapter.getCount() ? View.VISIBLE : View.GONE);
            // Each visible tab is cast to AppCompatTextView to show its page title. index is
            // copied to an effectively final local so the click lambda can use it.
            if (i < mPagerAdapter.getCount()) {
                ((AppCompatTextView) tab).setText(mPagerAdapter.getPageTitle(i));
                int index = i;
                tab.setOnClickListener(v -> setPage(index));
            }
        }
        // Swipes reach selectTab only through this listener.
        main_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The listener does not fire for the page shown first, so tab 0 is highlighted by hand.
        selectTab(0);
    }

    /**
     * 添加各个页面，订单页在第 2 页
     */
    protected void addFragments(FragmentPagerAdapter<AppFragment<?>> adapter) {
        // Created before being added, so index 2 of the adapter and the public field hold the same
        // instance.
        ddhzf = DingDanHuoZhuFragment.newInstance();
        adapter.addFragment(HomeHuoZhuFragment.newInstance(), "首页");
        adapter.addFragment(YueCheHuoZhuFragment.newInstance(), "约车");
        adapter.addFragment(ddhzf, "订单");
        adapter.addFragment(MeHuoZhuFragment.newInstance(), "我的");
    }

    @Override
    protected void initData() {

    }

    /**
     * 切换到某一页
     */
    public void setPage(int index) {
        // setCurrentItem fires onPageSelected only when the page actually changes, so selectTab is
        // also called directly. Tapping the current tab therefore still refreshes the highlight.
        main_pager.setCurrentItem(index);
        selectTab(index);
    }

    /**
     * Marks only the tab at index as selected and gives it the accent colour; every other tab
     * turns gray. An index outside the tab range leaves all tabs gray.
     */
    private void selectTab(int index) {
        for (int i = 0; i < main_tabs.getChildCount(); i++) {
            main_tabs.getChildAt(i).setSelected(i == index);
            ((AppCompatTextView) main_tabs.getChildAt(i)).setTextColor(getResources().getColor(i == index ? R.color.common_accent_color : R.color.gray));
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        // 各页自己处理沉浸式状态栏
        return false;
    }
}
