/*
 * Shows two tabs, a consultation list and a complaint list, in a ViewPager bound to a TabLayout.
 * Two text views open ZiXunTouSuNewActivity with a type extra, and the title bar's right view
 * opens ChangJianWenTiActivity, all started for a result. When one of them returns, the callback
 * calls getData on one of the two fragments to reload it. Those callbacks use the fragment fields
 * set in initView, so they depend on initView having run first.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.tabs.TabLayout;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.widget.layout.NestedViewPager;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppFragment;
import com.braravel.huoyun.ui.fragment.YiChangTouSuFragment;
import com.braravel.huoyun.ui.fragment.ZiXunFanKuiFragment;

public final class ZiXunTouSuListActivity extends AppActivity {

    private AppCompatTextView tv_zx;
    private AppCompatTextView tv_ts;

    private TabLayout yyhy_tl;
    private NestedViewPager yyhy_viewpager;

    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    private ZiXunFanKuiFragment zxfk;
    private YiChangTouSuFragment ycts;


    @Override
    protected int getLayoutId() {
        return R.layout.zixuntousu_list_activity;
    }

    @Override
    protected void initView() {
        tv_zx = findViewById(R.id.tv_zx);
        tv_ts = findViewById(R.id.tv_ts);

        getTitleBar().getRightView().setOnClickListener(v -> {
            Intent intent = new Intent(this, ChangJianWenTiActivity.class);
            // Result 666 reloads the consultation tab; any other result, including a cancel,
            // reloads the complaint tab.
            startActivityForResult(intent, (resultCode, data) -> {
                if(resultCode == 666){
                    zxfk.getData();
                }else{
                    ycts.getData();
                }
            });
        });

        // 选项卡布局和 ViewPager 绑定
        yyhy_tl = findViewById(R.id.yyhy_tl);
        yyhy_viewpager = findViewById(R.id.yyhy_viewpager);
        // 创建 Fragment 适配器对象
        mPagerAdapter = new FragmentPagerAdapter<>(this);

        // References are kept so the result callbacks can refresh the lists; the order of adding
        // makes tab 0 consultation and tab 1 complaint.
        zxfk = ZiXunFanKuiFragment.newInstance();
        mPagerAdapter.addFragment(zxfk,"咨询");
        ycts = YiChangTouSuFragment.newInstance();
        mPagerAdapter.addFragment(ycts,"投诉");

        yyhy_viewpager.setAdapter(mPagerAdapter);
        // The tab titles come from the adapter, so they follow the names given to addFragment.
        yyhy_tl.setupWithViewPager(yyhy_viewpager);

        setOnClickListener(tv_zx,tv_ts);
    }

    @Override
    protected void initData(){
    }

    @Override
    public void onClick(View view) {
        if (view == tv_zx) {
            Intent i = new Intent(this, ZiXunTouSuNewActivity.class);
            // Type 0 opens the new screen for a consultation; on return, 666 refreshes the
            // consultation tab and anything else refreshes the complaint tab.
            i.putExtra("type", 0);
            startActivityForResult(i, (resultCode, data) -> {
                if(resultCode == 666){
                    zxfk.getData();
                }else{
                    ycts.getData();
                }
            });
        }else if (view == tv_ts) {
            Intent i = new Intent(this, ZiXunTouSuNewActivity.class);
            i.putExtra("type", 1);
            // Both branches reload the complaint tab, so it is refreshed whatever result comes
            // back.
            startActivityForResult(i, (resultCode, data) -> {
                if(resultCode == 666){
                    ycts.getData();
                }else{
                    ycts.getData();
                }
            });
        }
    }
}
