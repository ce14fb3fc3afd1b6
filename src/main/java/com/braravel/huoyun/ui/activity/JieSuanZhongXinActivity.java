/*
 * Hosts a three-tab settlement screen. initView builds one pager adapter holding three
 * JieSuanZhongXinFragment pages, created with codes 1, 2 and 3 under the titles 待结算, 结算中 and 已结算.
 * It binds the adapter to the view pager and links the tab layout to that pager. The two amount
 * text views are looked up last and kept in public fields, and initData loads nothing.
 */
package com.braravel.huoyun.ui.activity;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.tabs.TabLayout;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.widget.layout.NestedViewPager;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppFragment;
import com.braravel.huoyun.ui.fragment.JieSuanZhongXinFragment;

public final class JieSuanZhongXinActivity extends AppActivity {
    private TabLayout yyhy_tl;
    private NestedViewPager yyhy_viewpager;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
    public AppCompatTextView jszx_djsje;
    public AppCompatTextView jszx_yjsje;

    @Override
    protected int getLayoutId() {
        return R.layout.jiesuanzhongxin_activity;
    }

    @Override
    protected void initView() {
        yyhy_tl = findViewById(R.id.yyhy_tl);
        yyhy_viewpager = findViewById(R.id.yyhy_viewpager);

        // Page order here sets both the swipe order and the tab order, so code 1 is always the
        // first tab.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(JieSuanZhongXinFragment.newInstance(1), "待结算");
        mPagerAdapter.addFragment(JieSuanZhongXinFragment.newInstance(2), "结算中");
        mPagerAdapter.addFragment(JieSuanZhongXinFragment.newInstance(3), "已结算");
        yyhy_viewpager.setAdapter(mPagerAdapter);

        // Runs after setAdapter so the tab layout can build its tabs from the adapter's pages and
        // titles, in the order they were added.
        yyhy_tl.setupWithViewPager(yyhy_viewpager);

        jszx_djsje = findViewById(R.id.jszx_djsje);
        jszx_yjsje = findViewById(R.id.jszx_yjsje);

    }

    @Override
    protected void initData() {
    }
}
