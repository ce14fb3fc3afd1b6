/*
 * Shows two pages of MyQuationFragment in a swipeable pager with a tab strip above it. The first
 * page is built with the argument "0" and the second with "1". initView builds and links the
 * pager, and initData calls a loader with an empty body.
 */
package com.braravel.huoyun.ui.activity;

import com.google.android.material.tabs.TabLayout;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.widget.layout.NestedViewPager;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppFragment;
import com.braravel.huoyun.ui.fragment.MyQuationFragment;

public class MyQuotationActivity extends AppActivity {

    private TabLayout wdbj_tl;
    private NestedViewPager wdbj_viewpager;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.myquotation_activity;
    }

    @Override
    protected void initView() {
        wdbj_tl = findViewById(R.id.wdbj_tl);
        wdbj_viewpager = findViewById(R.id.wdbj_viewpager);

        mPagerAdapter = new FragmentPagerAdapter<>(this);
        // Pages appear in the order addFragment is called, so the "0" fragment is always the
        // first, left-hand tab.
        mPagerAdapter.addFragment(MyQuationFragment.newInstance("0"), "待委托");
        mPagerAdapter.addFragment(MyQuationFragment.newInstance("1"), "过往报价");

        wdbj_viewpager.setAdapter(mPagerAdapter);
        // The tab strip reads its tab titles from the adapter, so it is linked after the adapter
        // has been set on the pager.
        wdbj_tl.setupWithViewPager(wdbj_viewpager);
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData(){

    }

}
