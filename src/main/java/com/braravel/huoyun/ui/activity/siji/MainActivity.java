/*
 * Shows the driver's five main pages, reusing the shipper MainActivity's pager and tab handling
 * and changing only which fragments addFragments supplies. The inherited initView calls this
 * override, so five tabs are labelled and shown. The waybill page is kept in ddsjf at index 2.
 */
package com.braravel.huoyun.ui.activity.siji;

import android.content.Context;
import android.content.Intent;

import com.braravel.huoyun.app.AppFragment;
import com.braravel.huoyun.ui.fragment.siji.DingDanSiJiFragment;
import com.braravel.huoyun.ui.fragment.siji.HomeSiJi1Fragment;
import com.braravel.huoyun.ui.fragment.siji.JieSuanZhongXinFragment;
import com.braravel.huoyun.ui.fragment.siji.MeSiJiFragment;
import com.braravel.huoyun.ui.fragment.siji.PeiHuoSiJiFragment;
import com.hjq.base.FragmentPagerAdapter;

/**
 *    desc   : 司机首页（货源、配货、运单、结算、我的），页面切换同货主首页
 */
public final class MainActivity extends com.braravel.huoyun.ui.activity.huozhu.MainActivity {

    /** 运单页，供“我的”里的快捷入口切换状态 */
    public DingDanSiJiFragment ddsjf;

    /**
     * This static start hides the parent's, so calling it on this class launches the driver
     * screen. Non-Activity contexts get the same new-task flag.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void addFragments(FragmentPagerAdapter<AppFragment<?>> adapter) {
        // Created first so the public field and the adapter hold the same instance.
        ddsjf = DingDanSiJiFragment.newInstance();
        adapter.addFragment(HomeSiJi1Fragment.newInstance(), "货源");
        adapter.addFragment(PeiHuoSiJiFragment.newInstance(), "配货");
        adapter.addFragment(ddsjf, "运单");
        adapter.addFragment(JieSuanZhongXinFragment.newInstance(), "结算");
        adapter.addFragment(MeSiJiFragment.newInstance(), "我的");
    }
}
