/*
 * Builds the shipper's order screen: a ViewPager of seven DingDanHuoZhuListFragment pages, each
 * with its own order-state filter, and a TabLayout that shows their titles. initView creates every
 * page up front in tab order. setPage then lets callers jump to a page by its zero-based position,
 * so it must only be called after initView has assigned mViewPager.
 */
package com.braravel.huoyun.ui.fragment.huozhu;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hjq.base.FragmentPagerAdapter;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppFragment;
import com.braravel.huoyun.app.TitleBarFragment;
import com.braravel.huoyun.ui.activity.huozhu.MainActivity;

/**
 *    desc   : 订单
 */
public final class DingDanHuoZhuFragment extends TitleBarFragment<MainActivity> {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    public static DingDanHuoZhuFragment newInstance() {
        return new DingDanHuoZhuFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dingdan_huozhu_fragment;
    }

    @Override
    protected void initView() {
        mTabLayout = findViewById(R.id.tl_dingdan_tab);
        mViewPager = findViewById(R.id.vp_dingdan_pager);

        // Pages are added in display order, so this order fixes the index that setPage uses. A
        // filter such as "3,4" passes two states as one comma-separated string, and the first page
        // gets a null filter.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(DingDanHuoZhuListFragment.newInstance(), "全部");
        mPagerAdapter.addFragment(DingDanHuoZhuListFragment.newInstance("0"), "待接单");
        mPagerAdapter.addFragment(DingDanHuoZhuListFragment.newInstance("1"), "待装货");
        mPagerAdapter.addFragment(DingDanHuoZhuListFragment.newInstance("2"), "运输中");
        mPagerAdapter.addFragment(DingDanHuoZhuListFragment.newInstance("3,4"), "待审核");
        mPagerAdapter.addFragment(DingDanHuoZhuListFragment.newInstance("5,6,7"), "已签收");
        mPagerAdapter.addFragment(DingDanHuoZhuListFragment.newInstance("-1"), "已取消");
        mViewPager.setAdapter(mPagerAdapter);
        // Links the tabs to the pager, so each tab takes the title given in addFragment and
        // selecting a tab switches to its page.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     *    desc   : 显示第几页
     */
    public void setPage(int fragmentIndex) {
        // fragmentIndex follows the add order in initView, from 0 for the first page to 6 for the
        // last.
        mViewPager.setCurrentItem(fragmentIndex);
    }

    @SingleClick
    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }
}
