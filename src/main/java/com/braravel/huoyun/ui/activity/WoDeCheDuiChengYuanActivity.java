/*
 * Shows a screen with two swipeable tabs, whose fragments both receive the same groupId extra, and
 * a title-bar action that opens an agreement document in BrowserActivity. initView does all the
 * wiring, and initData is left empty.
 */
package com.braravel.huoyun.ui.activity;

import com.google.android.material.tabs.TabLayout;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.http.EasyConfig;
import com.hjq.widget.layout.NestedViewPager;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.app.AppFragment;
import com.braravel.huoyun.ui.fragment.siji.CDCYCheLiangFragment;
import com.braravel.huoyun.ui.fragment.siji.CDCYSiJiFragment;

public final class WoDeCheDuiChengYuanActivity extends AppActivity{


    private TabLayout yyhy_tl;
    private NestedViewPager yyhy_viewpager;

    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.yuyuehuoyuan_activity;
    }

    @Override
    protected void initView() {

        setTitle("车队成员");
        setRightTitle("代收协议");
        // The document URL joins the configured server host, a fixed numeric file path and the
        // current AppApplication.token, which is read when the click happens rather than when the
        // screen opens.
        getTitleBar().getRightView().setOnClickListener(view -> {
            BrowserActivity.start(WoDeCheDuiChengYuanActivity.this,
                    "http://docs.google.com/gview?embedded=true&url="
                    + EasyConfig.getInstance().getServer().getHost()
                    + "freight/file/view/"
                    + 1276 + "?preview=true&accessToken=" + AppApplication.token,"车队长运费代收协议");
        });

        yyhy_tl = findViewById(R.id.yyhy_tl);
        yyhy_viewpager = findViewById(R.id.yyhy_viewpager);

        mPagerAdapter = new FragmentPagerAdapter<>(this);
        // Each fragment reads groupId from the launching intent on its own, and the tab order
        // follows the order of these two addFragment calls.
        mPagerAdapter.addFragment(CDCYSiJiFragment.newInstance(getInt("groupId")),"司机");
        mPagerAdapter.addFragment(CDCYCheLiangFragment.newInstance(getInt("groupId")),"车辆");

        yyhy_viewpager.setAdapter(mPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it runs after
        // setAdapter.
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
