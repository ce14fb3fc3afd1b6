/*
 * Builds the driver-side order screen: a tab strip bound to a ViewPager whose seven pages are
 * DingDanSiJiListFragment instances, each filtering orders by a different state string. initView
 * must run before setPage, because setPage drives the pager created there.
 */
package com.braravel.huoyun.ui.fragment.siji;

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
 *    desc   : 货单列表
 */
public final class DingDanSiJiFragment extends TitleBarFragment<MainActivity> {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    public static DingDanSiJiFragment newInstance() {
        return new DingDanSiJiFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dingdan_huozhu_fragment;
    }

    @Override
    protected void initView() {
        mTabLayout = findViewById(R.id.tl_dingdan_tab);
        mViewPager = findViewById(R.id.vp_dingdan_pager);
        // Pages appear in the order they are added. The first page passes no filter, so its state
        // stays null. Each other page passes a single state or a comma-separated set of states,
        // which the list fragment sends with every request.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(DingDanSiJiListFragment.newInstance(), "全部");
        mPagerAdapter.addFragment(DingDanSiJiListFragment.newInstance("0"), "待接单");
        mPagerAdapter.addFragment(DingDanSiJiListFragment.newInstance("1"), "待装货");
        mPagerAdapter.addFragment(DingDanSiJiListFragment.newInstance("2"), "运输中");
        mPagerAdapter.addFragment(DingDanSiJiListFragment.newInstance("3,4"), "待审核");
        mPagerAdapter.addFragment(DingDanSiJiListFragment.newInstance("5,6,7"), "已签收");
        mPagerAdapter.addFragment(DingDanSiJiListFragment.newInstance("-1"), "已取消");
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {

    }

    /**
     * Selects a page by its zero-based index in the add order above. For example, 2 shows the
     * third page.
     */
    public void setPage(int v){
        mViewPager.setCurrentItem(v);
    }

    //Activity是否开启状态栏沉浸
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @SingleClick
    @Override
    public void onClick(View view) {

    }
}
