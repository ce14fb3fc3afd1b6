/*
 * Builds the driver's settlement screen: a tab strip bound to a NestedViewPager. The pager holds
 * three instances of the same-named fragment from the parent package, created with 1, 2 and 3 in
 * tab order. It also looks up two amount text views and stores them in public fields without
 * setting their text.
 */
package com.braravel.huoyun.ui.fragment.siji;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.tabs.TabLayout;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.widget.layout.NestedViewPager;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppFragment;
import com.braravel.huoyun.app.TitleBarFragment;
import com.braravel.huoyun.ui.activity.siji.MainActivity;

/**
 *    desc   : 结算中心
 */
public class JieSuanZhongXinFragment extends TitleBarFragment<MainActivity> {
    public AppCompatTextView jszx_djsje;
    public AppCompatTextView jszx_yjsje;
    private TabLayout yyhy_tl;
    private NestedViewPager yyhy_viewpager;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
    public static JieSuanZhongXinFragment newInstance() {
        return new JieSuanZhongXinFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jiesuanzhongxin_fragment;
    }

    @Override
    protected void initView() {
        yyhy_tl = findViewById(R.id.yyhy_tl);
        yyhy_viewpager =findViewById(R.id.yyhy_viewpager);
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        // The fully qualified name is needed because this class shares its simple name with the
        // fragment it hosts.
        mPagerAdapter.addFragment(com.braravel.huoyun.ui.fragment.JieSuanZhongXinFragment.newInstance(1), "待结算");
        mPagerAdapter.addFragment(com.braravel.huoyun.ui.fragment.JieSuanZhongXinFragment.newInstance(2), "结算中");
        mPagerAdapter.addFragment(com.braravel.huoyun.ui.fragment.JieSuanZhongXinFragment.newInstance(3), "已结算");
        yyhy_viewpager.setAdapter(mPagerAdapter);
        yyhy_tl.setupWithViewPager(yyhy_viewpager);
        // These views are only looked up here. Because the fields are public, code outside the
        // class can set their text once initView has run.
        jszx_djsje=findViewById(R.id.jszx_djsje);
        jszx_yjsje=findViewById(R.id.jszx_yjsje);
    }

    @Override
    protected void initData() {

    }
    //Activity是否开启状态栏沉浸
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }
}
