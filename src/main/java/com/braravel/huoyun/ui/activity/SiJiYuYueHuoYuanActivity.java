package com.braravel.huoyun.ui.activity;

import com.google.android.material.tabs.TabLayout;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.widget.layout.NestedViewPager;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppFragment;
import com.braravel.huoyun.ui.fragment.siji.WoYuYueDeFragment;
import com.braravel.huoyun.ui.fragment.siji.YuYueWoDeFragment;

public final class SiJiYuYueHuoYuanActivity extends AppActivity  {


    private TabLayout yyhy_tl;
    private NestedViewPager yyhy_viewpager;


    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;



    @Override
    protected int getLayoutId() {
        return R.layout.yuyuehuoyuan_activity;
    }

    @Override
    protected void initView() {
        yyhy_tl = findViewById(R.id.yyhy_tl);
        yyhy_viewpager = findViewById(R.id.yyhy_viewpager);
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(WoYuYueDeFragment.newInstance(), "我预约的");
        mPagerAdapter.addFragment(YuYueWoDeFragment.newInstance(), "预约我的");
        yyhy_viewpager.setAdapter(mPagerAdapter);
        // The tab bar takes its tab titles from the adapter, so this call must come after
        // setAdapter and after both fragments are added.
        yyhy_tl.setupWithViewPager(yyhy_viewpager);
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
