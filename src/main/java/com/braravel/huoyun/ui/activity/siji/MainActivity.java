package com.braravel.huoyun.ui.activity.siji;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppFragment;
import com.braravel.huoyun.ui.fragment.siji.DingDanSiJiFragment;
import com.braravel.huoyun.ui.fragment.siji.HomeSiJi1Fragment;
import com.braravel.huoyun.ui.fragment.siji.JieSuanZhongXinFragment;
import com.braravel.huoyun.ui.fragment.siji.MeSiJiFragment;
import com.braravel.huoyun.ui.fragment.siji.PeiHuoSiJiFragment;
import com.hjq.base.FragmentPagerAdapter;

/**
 *    desc   : 司机首页（货源、配货、运单、结算、我的）
 */
public final class MainActivity extends AppActivity {

    private ViewPager main_pager;
    private LinearLayout main_tabs;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
    /** 订单页，供“我的”里的快捷入口切换状态 */
    public DingDanSiJiFragment ddsjf;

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
        ddsjf = DingDanSiJiFragment.newInstance();
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(HomeSiJi1Fragment.newInstance(), "货源");
        mPagerAdapter.addFragment(PeiHuoSiJiFragment.newInstance(), "配货");
        mPagerAdapter.addFragment(ddsjf, "运单");
        mPagerAdapter.addFragment(JieSuanZhongXinFragment.newInstance(), "结算");
        mPagerAdapter.addFragment(MeSiJiFragment.newInstance(), "我的");
        main_pager.setOffscreenPageLimit(mPagerAdapter.getCount());
        main_pager.setAdapter(mPagerAdapter);
        for (int i = 0; i < main_tabs.getChildCount(); i++) {
            View tab = main_tabs.getChildAt(i);
            tab.setVisibility(i < mPagerAdapter.getCount() ? View.VISIBLE : View.GONE);
            if (i < mPagerAdapter.getCount()) {
                ((AppCompatTextView) tab).setText(mPagerAdapter.getPageTitle(i));
                int index = i;
                tab.setOnClickListener(v -> setPage(index));
            }
        }
        main_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(0);
    }

    @Override
    protected void initData() {

    }

    /**
     * 切换到某一页
     */
    public void setPage(int index) {
        main_pager.setCurrentItem(index);
        selectTab(index);
    }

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
