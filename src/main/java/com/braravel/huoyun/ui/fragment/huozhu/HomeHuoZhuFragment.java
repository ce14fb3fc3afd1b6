/*
 * Shows the shipper's home screen: a paged list of the user's own cargo listings, with filters,
 * per-row status actions and a one-shot location upload. Lifecycle hooks drive it. initView wires
 * views and pickers, initData builds the picker lists and loads page one, and onResume requests
 * location and refreshes the company name and unread-message dot. Filter changes, pull-to-refresh,
 * load-more and returns from child screens all funnel into getData. getData reads the shared
 * paging fields and the selected filters, then rebuilds or extends mData. mData is the same list
 * the adapter displays, so row positions index into it directly.
 */
package com.braravel.huoyun.ui.fragment.huozhu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.tools.SPUtil;
import com.hjq.widget.tools.UIUtils;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.app.TitleBarFragment;
import com.braravel.huoyun.http.request.ChangeHuoYuanZhuangTaiApi;
import com.braravel.huoyun.http.request.GetPeiHuoDaTingApi;
import com.braravel.huoyun.http.request.GetWeiDuXiaoXiShuApi;
import com.braravel.huoyun.http.request.UpdateUserLocationApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.http.response.UserInfoBean;
import com.braravel.huoyun.other.AppConfig;
import com.braravel.huoyun.other.BDTools;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.ui.activity.FaBuHuoYuanActivity;
import com.braravel.huoyun.ui.activity.MessageActivity;
import com.braravel.huoyun.ui.activity.huozhu.HuoYuanXiangQingHuoZhuActivity;
import com.braravel.huoyun.ui.activity.huozhu.MainActivity;
import com.braravel.huoyun.ui.adapter.HomeHuoZhuListAdapter;
import com.braravel.huoyun.ui.dialog.AddressDialogMy;
import com.braravel.huoyun.ui.dialog.MessageDialog;
import com.braravel.huoyun.widget.XCollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 首页 货主
 */
public final class HomeHuoZhuFragment extends TitleBarFragment<MainActivity> implements XCollapsingToolbarLayout.OnScrimsListener, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {

    /**
     * Creates a fresh instance with no arguments; all state is built later in initView and
     * initData.
     */
    public static HomeHuoZhuFragment newInstance() {
        return new HomeHuoZhuFragment();
    }

    private XCollapsingToolbarLayout mCollapsingToolbarLayout;
    private Toolbar mToolbar;
    private AppCompatTextView home_com_name, home_xiaoxi, home_xiaoxi_dian, home_fabu;
    private LinearLayout home_sx_chufadi, home_sx_mudidi, home_sx_huowu, home_sx_state;
    private AppCompatTextView home_sx_chufadi_txt, home_sx_mudidi_txt, home_sx_huowu_txt, home_sx_state_txt;
    private WrapRecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private AppCompatTextView txt_nodata;
    private HomeHuoZhuListAdapter mAdapter;
    /**
     * Backing list for the adapter; getData clears or appends to it, and click handlers read
     * records from it by adapter position.
     */
    private List<ResultClassBean.Result.Records> mData = new ArrayList<>();
    //初始筛选 地址 编码
    private String cfd_pro = "", cfd_city = "", cfd_area = "", mdd_pro = "", mdd_city = "", mdd_area = "";
    /**
     * Of these codes, only cfd_areaCode and mdd_areaCode are sent by getData; the province and
     * city names are fed back into the address dialogs as their initial selection.
     */
    private String cfd_proCode = "", cfd_cityCode = "", cfd_areaCode = "", mdd_proCode = "", mdd_cityCode = "", mdd_areaCode = "";

    @Override
    protected int getLayoutId() {
        return R.layout.home_huozhu_fragment;
    }

    /**
     * Must run before initData, which fills the two pickers created here and calls getData, which
     * uses mRefreshLayout and mAdapter.
     */
    @Override
    protected void initView() {
        mCollapsingToolbarLayout = findViewById(R.id.ctl_home_bar);
        mToolbar = findViewById(R.id.tb_home_title);
        home_com_name = findViewById(R.id.home_com_name);
        home_xiaoxi = findViewById(R.id.home_xiaoxi);
        home_xiaoxi_dian = findViewById(R.id.home_xiaoxi_dian);
        home_fabu = findViewById(R.id.home_fabu);
        UIUtils.setTextViewDrawable(getContext(), home_xiaoxi, R.mipmap.home_xiaoxi, 24, 24, false, true, false, false);
        UIUtils.setTextViewDrawable(getContext(), home_fabu, R.mipmap.home_fabu, 24, 24, false, true, false, false);

        home_sx_chufadi = findViewById(R.id.home_sx_chufadi);
        home_sx_chufadi_txt = findViewById(R.id.home_sx_chufadi_txt);
        home_sx_mudidi = findViewById(R.id.home_sx_mudidi);
        home_sx_mudidi_txt = findViewById(R.id.home_sx_mudidi_txt);
        home_sx_huowu = findViewById(R.id.home_sx_huowu);
        home_sx_huowu_txt = findViewById(R.id.home_sx_huowu_txt);
        home_sx_state = findViewById(R.id.home_sx_state);
        home_sx_state_txt = findViewById(R.id.home_sx_state_txt);
        ImmersionBar.setTitleBar(getAttachActivity(), mToolbar);
        mCollapsingToolbarLayout.setOnScrimsListener(this);
        txt_nodata = findViewById(R.id.txt_nodata);
        txt_nodata.setText("没有货源信息哦！");
        UIUtils.setTextViewDrawable(getAttachActivity(), txt_nodata, R.mipmap.common_list_null, 172, 108, false, true, false, false);

        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        // With auto load-more off, the next page is requested only when the user pulls up, which
        // calls onLoadMore.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mAdapter = new HomeHuoZhuListAdapter(getAttachActivity());
        mAdapter.setOnItemClickListener(this);
        // Both operation buttons share one handler; onChildClick tells them apart by their
        // displayed text, not by view id.
        mAdapter.setOnChildClickListener(R.id.txt_caozuo1, this);
        mAdapter.setOnChildClickListener(R.id.txt_caozuo2, this);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        // Picking an item in either picker only calls getData, which reads the current choice back
        // through getSelectValue, so the selection itself is the filter state.
        bdt_goods_type = new BDTools(getAttachActivity(), home_sx_huowu_txt, 300, "请选择货物分类");
        bdt_goods_type.setOnClickListener(new BDTools.OnClickListener() {
            @Override
            public void onItemClick() {
                getData();
            }

            @Override
            public void onOKClick(String value, String description) {

            }
        });
        bdt_hyzt = new BDTools(getAttachActivity(), home_sx_state_txt, 0, "请选择货源状态");
        bdt_hyzt.setOnClickListener(new BDTools.OnClickListener() {
            @Override
            public void onItemClick() {
                getData();
            }

            @Override
            public void onOKClick(String value, String description) {

            }
        });
        setOnClickListener(home_fabu, home_sx_chufadi, home_sx_mudidi, home_sx_huowu, home_sx_state, home_xiaoxi);
    }

    /**
     * Created in initView and filled in initData; getData dereferences both, so they must exist
     * before any load.
     */
    private BDTools bdt_goods_type, bdt_hyzt;

    //定位相关
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Overwritten on each successful fix and sent with the location upload.
     */
    private double lat;//纬度
    private double lng;//经度
    private String provinceName, cityName, areaName, addressName;

    /**
     * Creates the location client here but does not start it; startLocation, called from onResume,
     * starts it after the permission is granted.
     */
    @Override
    protected void initData() {
        locationClient = new AMapLocationClient(getAttachActivity().getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);

        // The leading "不限" entry has a null value, so choosing it sends a null goods type instead
        // of a category code.
        ResultListBean.Result r = new ResultListBean.Result();
        r.setDescription("不限");
        r.setValue(null);
        List<ResultListBean.Result> hwfl_data = new ArrayList<>();
        hwfl_data.add(r);
        // Copies whatever category list is loaded at this moment; if it is empty, the picker holds
        // only "不限" until onClick appends the categories later.
        hwfl_data.addAll(BaseData.hwfl_data);
        bdt_goods_type.setDdlData(hwfl_data);

        // The index becomes the status value: "进行中" is 0, "已关闭" is 1 and "已完结" is 2. onChildClick
        // passes these same numbers to the status-change request.
        String[] hyzts = new String[]{"进行中", "已关闭", "已完结"};
        List<ResultListBean.Result> hyzt_data = new ArrayList<>();
        for (int i = 0; i < hyzts.length; i++) {
            ResultListBean.Result rh = new ResultListBean.Result();
            rh.setDescription(hyzts[i]);
            rh.setValue(i + "");
            hyzt_data.add(rh);
        }
        bdt_hyzt.setDdlData(hyzt_data);
        // First load; the refresh layout is not loading, so getData starts at page one.
        getData();
    }

    /**
     * 检测版本更新
     */
    private void updateVersion() {
        // Shows a no-update toast and stops when the base data is absent or its Android version
        // string equals the app's own version name.
        if (BaseData.jichu_data == null || AppConfig.getVersionName().equals(BaseData.jichu_data.getAndroidEdition())) {
            toast(R.string.update_no_update);
            return;
        }
        // Only the exact value "不强制" counts as optional. Any other value gives the forced message
        // and an "退出" cancel button that closes the screen.
        new MessageDialog.Builder(getActivity())
                .setTitle("新版本提示")
                .setMessage((!"不强制".equals(BaseData.jichu_data.getIsForcedUpdate())) ? "发现新版本，此版本需强制更新！请前往应用商店更新" : "发现新版本，请前往应用商店更新")
                .setConfirm("去更新")
                .setCancel(("不强制".equals(BaseData.jichu_data.getIsForcedUpdate())) ? "再看看" : "退出")
                .setCancelable(false, R.id.close_btn)
                .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray))
                .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Opens the download address with a VIEW intent, so the system picks a
                        // handler such as a browser or store app.
                        if (BaseData.jichu_data != null && BaseData.jichu_data.getAndroidDownload() != null) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(BaseData.jichu_data.getAndroidDownload());
                            intent.setData(content_url);
                            startActivity(intent);
                        } else
                            toast("更新链接为空，请稍候再试！");
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        if (!"不强制".equals(BaseData.jichu_data.getIsForcedUpdate()))
                            finish();
                    }
                })
                .show();
    }

    /**
     * 获取货源信息
     */
    private void getData() {
        // A filter change or refresh starts again from page one. During a load-more, the page
        // number already advanced by onLoadMore is kept.
        if (!mRefreshLayout.isLoading())
            pageNumber = 1;//筛选、刷新都从第一页开始
        EasyHttp.post(this)
                .api(new GetPeiHuoDaTingApi()
                        .setAccessToken((AppApplication.token == null || AppApplication.token.equals("")) ? "null" : AppApplication.token)
                        .setpageSize(pageSize)
                        .setpageNumber(pageNumber)
                        .setbeginAreaCode(cfd_areaCode)
                        .setendAreaCode(mdd_areaCode)
                        .setgoodType(bdt_goods_type.getSelectValue().getValue())
                        .setstatus(bdt_hyzt.getSelectValue().getValue()))
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean data) {
                        // When the token-invalid handler claims the response, the method returns
                        // before finishRefresh and finishLoadMore run.
                        if (OnTokenInvalid.doIt(getAttachActivity(), data))
                            return;
                        if (data.getCode() == 200) {
                            allCount = data.getResult().getTotal();
                            // A refresh replaces the list and a load-more appends to it, so mData
                            // always holds pages 1 to pageNumber in order.
                            if (!mRefreshLayout.isLoading())
                                mData.clear();
                            mData.addAll(data.getResult().getRecords());
                            mAdapter.setData(mData);
                            setNoData();
                        }
                        if (mRefreshLayout.isLoading()) {
                            // Example: with a total of 40 and a page size of 15, page 1 gives 15
                            // rows and page 2 gives 30. Page 3 gives 40, which is at least 40, so
                            // this is the last page and no further pull-up is offered.
                            mAdapter.setLastPage(mAdapter.getItemCount() >= allCount);
                            mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                        }
                        // Both are called every time, so whichever gesture started the request
                        // stops its indicator.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Rolls back the increment made by onLoadMore, so the next pull-up
                        // requests the same page again; a failed refresh leaves page one.
                        if (mRefreshLayout.isLoading() && pageNumber > 1) {
                            pageNumber--;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Location is torn down together with the fragment, because the client was created against the
     * application context.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        destroyLocation();
    }

    /**
     * 获取默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Single-shot, high-accuracy mode with a 30 000 ms network timeout. Each startLocation
        // therefore yields at most one callback to locationListener, and the client then stops on
        // its own.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位模式
        mOption.setHttpTimeOut(30000);//网络请求超时时间 30 秒
        mOption.setOnceLocation(true);//单次定位
        mOption.setWifiScan(false); //不开启wifi扫描
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//逆地理信息使用默认语言
        return mOption;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // After the first prompt has been shown, a permanently denied permission only produces a
        // toast, so the system dialog is not requested again.
        if (!(boolean) SPUtil.getData(getAttachActivity(), "isFirstLocation", true) && XXPermissions.isPermanentDenied(getAttachActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
            toast("定位权限被拒绝，请手动授予");
            return;
        }
        XXPermissions.with(this)
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Either outcome marks the first prompt as done, which enables the
                        // permanently-denied shortcut above on later resumes.
                        SPUtil.saveData(getAttachActivity(), "isFirstLocation", false);
                        // Location starts only when every requested permission is granted.
                        if (all)
                            locationClient.startLocation();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        SPUtil.saveData(getAttachActivity(), "isFirstLocation", false);
                    }
                });
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // Nulling the fields makes a second call a no-op.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from the permission or location start is caught, so the company name and
        // message dot below still update.
        try {
            startLocation();
        } catch (Exception e) {
        }

        // getMsgCount reads info.getId(), so it runs only when user info and company info are both
        // present.
        if (AppApplication.info != null && AppApplication.info.getCompanyInfoVo() != null) {
            if (AppApplication.info.getCompanyInfoVo().getCompanyName() != null && !"".equals(AppApplication.info.getCompanyInfoVo().getCompanyName()))
                home_com_name.setText(AppApplication.info.getCompanyInfoVo().getCompanyName());
            getMsgCount();
        }
    }

    /**
     * Shows the unread-message dot from the server's answer; results that are not 200 leave the
     * dot as it was.
     */
    private void getMsgCount() {
        EasyHttp.get(this)
                .api(new GetWeiDuXiaoXiShuApi()
                        .setAccessToken((AppApplication.token == null || AppApplication.token.equals("")) ? "null" : AppApplication.token)
                        .setUserId(AppApplication.info.getId()))
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean data) {
                        if (OnTokenInvalid.doIt(getAttachActivity(), data))
                            return;
                        if (data.getCode() == 200) {
                            // The dot is hidden first and shown only when the result is non-null,
                            // so a null result clears a dot left from an earlier check.
                            home_xiaoxi_dian.setVisibility(View.GONE);
                            if (data.getResult() != null) home_xiaoxi_dian.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Each branch compares the clicked view by identity; only one can match per click.
        if (view == home_xiaoxi) {
            MessageActivity.start(getContext());
        }
        if (view == home_fabu) {
            if (AppApplication.info == null) {
                toast("网络忙，请重启App重试");
                return;
            }
            // Publishing is blocked when company info exists and its user status is anything other
            // than 1. When company info is absent, the check is skipped.
            if (AppApplication.info.getCompanyInfoVo() != null && AppApplication.info.getCompanyInfoVo().getCompanyUserStatus() != 1) {
                toast("请先到(我的->个人资料)进行实名认证");
                return;
            }
            goFaBu(0, false);
        }
        if (view == home_sx_chufadi) {
            // Opens with the last chosen province and city; confirming stores names and codes and
            // reloads from page one.
            new AddressDialogMy.Builder(getContext(), true)
                    .setTitle("选择出发地")
                    .setProvince(cfd_pro)
                    .setCity(cfd_city)
                    .setListener((dialog, province, city, area, proCode, cityCode, areaCode) -> {
                        this.cfd_pro = province;
                        this.cfd_city = city;
                        this.cfd_area = area;
                        this.cfd_proCode = proCode;
                        this.cfd_cityCode = cityCode;
                        this.cfd_areaCode = areaCode;
                        // Only the area name is shown in the filter chip, even though province and
                        // city are stored too.
                        this.home_sx_chufadi_txt.setText(area);
                        getData();
                    })
                    .show();
        }
        if (view == home_sx_mudidi) {
            new AddressDialogMy.Builder(getContext(), true)
                    .setTitle("选择目的地")
                    .setProvince(mdd_pro)
                    .setCity(mdd_city)
                    .setListener((dialog, province, city, area, proCode, cityCode, areaCode) -> {
                        this.mdd_pro = province;
                        this.mdd_city = city;
                        this.mdd_area = area;
                        this.mdd_proCode = proCode;
                        this.mdd_cityCode = cityCode;
                        this.mdd_areaCode = areaCode;
                        this.home_sx_mudidi_txt.setText(area);
                        getData();
                    })
                    .show();
        }
        if (view == home_sx_huowu) {
            // Size 1 means only the "不限" entry is present because the category list was empty at
            // initData. The categories are appended now, once, so later opens skip this.
            if (bdt_goods_type.getDdlData().size() == 1)
                bdt_goods_type.getDdlData().addAll(BaseData.hwfl_data);
            bdt_goods_type.show();
        }
        if (view == home_sx_state) {
            bdt_hyzt.show();
        }
    }

    /**
     * Returns the opposite of the base class setting.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用浸色栏
        return !super.isStatusBarEnabled();
    }

    /**
     * Dark status-bar text while the collapsed toolbar shows its scrim, light text while expanded.
     */
    @Override
    public boolean isStatusBarDarkFont() {
        // 根据 Toolbar 是否处于折叠来判断状态栏应该是深色还是浅色
        return mCollapsingToolbarLayout.isScrimsShown();
    }

    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        // Shown means the toolbar is collapsed: black text and a gray search background. Otherwise
        // the expanded header uses white text on a transparent background.
        if (shown) {
            home_com_name.setTextColor(ContextCompat.getColor(getAttachActivity(), R.color.black));
            home_xiaoxi.setBackgroundResource(R.drawable.home_search_bar_gray_bg);
            home_xiaoxi.setTextColor(ContextCompat.getColor(getAttachActivity(), R.color.black60));
            getStatusBarConfig().statusBarDarkFont(true).init();
        } else {
            home_com_name.setTextColor(ContextCompat.getColor(getAttachActivity(), R.color.white));
            home_xiaoxi.setBackgroundResource(R.drawable.home_search_bar_transparent_bg);
            home_xiaoxi.setTextColor(ContextCompat.getColor(getAttachActivity(), R.color.white60));
            getStatusBarConfig().statusBarDarkFont(false).init();
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The record passed is the one at the adapter position in mData, which the adapter
        // displays as its own list.
        Intent i = new Intent(getAttachActivity(), HuoYuanXiangQingHuoZhuActivity.class);
        i.putExtra("data", mData.get(position));
        startActivityForResult(i, (resultCode, data) -> {
            // Result code 666 from the detail screen triggers a reload; any other result leaves
            // the list unchanged.
            if (resultCode == 666) {
                //刷新列表
                getData();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears the no-more-data flag set after a last page, so load-more works again after
        // refresh.
        pageNumber = 1;
        mRefreshLayout.setNoMoreData(false);
        getData();
    }

    /**
     * Swaps the list for the empty-state text whenever the adapter holds no rows.
     */
    private void setNoData() {
        if (mAdapter.getCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        }
    }

    /**
     * pageNumber and allCount are shared by getData, onRefresh, onLoadMore and the failure
     * rollback.
     */
    private int huowu_index = 0, pageNumber = 1, pageSize = 15, allCount = 0;

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances first; getData sees the layout loading and keeps this page number, and onFail
        // undoes the increment.
        pageNumber++;
        getData();
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        int cz = -1;
        // The clicked child is assumed to be a text view; its label selects the action.
        String btnTxt = ((AppCompatTextView) childView).getText().toString();
        switch (btnTxt) {
            case "完结":
                cz = 0;
                break;
            case "删除":
                cz = 1;
                break;
            case "关闭接单":
                cz = 2;
                break;
            case "开启接单":
                cz = 3;
                break;
        }
        // The numbers sent match the status picker: "完结" sends 2, "关闭接单" sends 1 and "开启接单" sends
        // 0. "删除" sends -1.
        switch (cz) {
            case 0:
                doCaoZuo("确认完结", "完结后将不能操作该货源，是否确认", 2, mData.get(position).getGoodId(), position);
                break;
            case 1:
                doCaoZuo("确认删除", "是否确认删除此条货源信息", -1, mData.get(position).getGoodId(), position);
                break;
            case 2:
                doCaoZuo("确认关闭", "关闭后将不能继续接单，是否确认", 1, mData.get(position).getGoodId(), position);
                break;
            case 3:
                doCaoZuo("确认开启", "开启后将开始继续接单，是否确认", 0, mData.get(position).getGoodId(), position);
                break;
            // Any other label opens the publish screen prefilled with this row's record.
            default:
                goFaBu(position, true);
                break;
        }
    }

    /**
     * 转去发布货源信息
     */
    private void goFaBu(int position, boolean zlyd) {
        // Used both for new listings, with no record, and for prefilled ones. A result of 666
        // reloads the list from page one.
        Intent i = new Intent(getAttachActivity(), FaBuHuoYuanActivity.class);
        if (zlyd)
            i.putExtra("data", mData.get(position));
        startActivityForResult(i, (resultCode, data) -> {
            if (resultCode == 666) {
                getData();
            }
        });
    }

    /**
     * 执行 具体操作
     */
    private void doCaoZuo(String title, String txt, int state, int goodId, int position) {
        // The status change is sent only on confirm; cancel does nothing.
        new MessageDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(txt)
                .setConfirm("确认")
                .setCancel("取消")
                .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray))
                .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        doSomething(state, goodId, position);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * 改变货源状态
     */
    private void doSomething(int state, int goodId, int position) {
        // On success the row is removed locally rather than reloaded, so the list and mData lose
        // the entry without a new request.
        EasyHttp.post(this)
                .api(new ChangeHuoYuanZhuangTaiApi()
                        .setAccessToken((AppApplication.token == null || AppApplication.token.equals("")) ? "null" : AppApplication.token)
                        .setstatus(state)
                        .setgoodId(goodId))
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean data) {
                        if (OnTokenInvalid.doIt(getAttachActivity(), data))
                            return;
                        if (data.getCode() == 200) {
                            // The position is the one captured when the button was clicked.
                            mAdapter.removeItem(position);
                            setNoData();
                        }
                    }
                });
    }

    /**
     * 定位回调
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        // Runs once per startLocation because the option is single-shot. Successful fixes are
        // uploaded to the server; a null result is only logged.
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                // Error code 0 is success; other codes are ignored silently.
                if (loc.getErrorCode() == 0) {
                    lat = loc.getLatitude();
                    lng = loc.getLongitude();
                    provinceName = loc.getProvince();
                    cityName = loc.getCity();
                    areaName = loc.getDistrict();
                    addressName = loc.getAddress();
                    int type = (int) SPUtil.getData(getAttachActivity(), "type", 0);
                    //上传定位信息
                    EasyHttp.post(getAttachActivity()).api(new UpdateUserLocationApi()
                                    .setAccessToken((AppApplication.token == null || AppApplication.token.equals("")) ? "null" : AppApplication.token)
                                    .setLng(lng)
                                    .setLat(lat)
                                    .setProvinceName(provinceName)
                                    .setCityName(cityName)
                                    .setAreaName(areaName)
                                    .setAddressName(addressName))
                            .request(new HttpCallback<UserInfoBean>((OnHttpListener) getAttachActivity()) {
                                // 后台上传，不显示加载状态
                                @Override
                                public void onStart(Call call) {
                                }

                                @Override
                                public void onEnd(Call call) {
                                }

                                @Override
                                public void onSucceed(UserInfoBean data) {
                                    // The token check result is not used to stop here, so a
                                    // non-200 message is still shown as a toast.
                                    OnTokenInvalid.doIt(getAttachActivity(), data);
                                    if (data.getCode() == 200) {

                                    } else {
                                        toast(data.getMessage());
                                    }
                                }
                            });
                }
            } else {
                // A null location produces only this error log; nothing is uploaded.
                System.err.println("定位失败，loc is null");
            }
        }
    };
}
