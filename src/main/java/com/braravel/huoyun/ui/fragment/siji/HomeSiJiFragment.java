/*
 * Shows a driver a paged, pull-to-refresh list of cargo offers fetched with GetHuoYuanDaTingApi
 * and filtered by origin area, destination area, vehicle length and vehicle type. The filter state
 * lives in fields: area codes written by the two address dialogs, and cc_index and cx_index
 * pointing into the length and type lists shown in a bottom dialog. Each filter change resets
 * pageNumber to 1 and calls getDaTingData, which reads those fields when it builds the request. On
 * every resume it asks for fine location permission and runs one AMap location fix; the listener
 * shows the city and district in the title and posts the coordinates to the server. The title bar
 * also opens messages and, for a verified driver with a verified vehicle, a barcode scanner once
 * camera and storage permissions are granted.
 */
package com.braravel.huoyun.ui.fragment.siji;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.tools.SPUtil;
import com.hjq.widget.tools.UIUtils;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.app.TitleBarFragment;
import com.braravel.huoyun.http.request.GetHuoYuanDaTingApi;
import com.braravel.huoyun.http.request.UpdateUserLocationApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.http.response.UserInfoBean;
import com.braravel.huoyun.other.AppConfig;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.activity.HuoYuanXiangQingSiJiActivity;
import com.braravel.huoyun.ui.activity.MessageActivity;
import com.braravel.huoyun.ui.activity.siji.MainActivity;
import com.braravel.huoyun.ui.activity.siji.ScannerBarcodeActivity;
import com.braravel.huoyun.ui.adapter.CXCCListAdapter;
import com.braravel.huoyun.ui.adapter.HomeSijiListAdapter;
import com.braravel.huoyun.ui.dialog.AddressDialogMy;
import com.braravel.huoyun.ui.dialog.MenuDialog;
import com.braravel.huoyun.ui.dialog.MessageDialog;
import com.braravel.huoyun.widget.XCollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * desc   :货源大厅
 */
public final class HomeSiJiFragment extends TitleBarFragment<MainActivity>
        implements XCollapsingToolbarLayout.OnScrimsListener,
        BaseAdapter.OnChildClickListener,
        OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener{

    /**
     * 顶部标题
     */
    private AppCompatTextView home_location;
    private AppCompatTextView home_xiaoxi;
    private AppCompatTextView home_zhjl;
    private AppCompatTextView home_siji_saomajiedan;

    /**
     * 搜索
     */
    private AppCompatTextView home_sx_chufadi_txt;
    private LinearLayout home_sx_chufadi;
    private AppCompatTextView home_sx_mudidi_txt;
    private LinearLayout home_sx_mudidi;
    private AppCompatTextView home_sx_huowu_txt;
    private LinearLayout home_sx_huowu;
    private AppCompatTextView home_sx_cxcc_txt;
    private LinearLayout home_sx_cxcc;


    private XCollapsingToolbarLayout mCollapsingToolbarLayout;

    /**
     * 出发地
     */
    private String cfd_pro = "";
    private String cfd_city = "";
    private String cfd_area = "";
    /**
     * 目的地
     */
    private String mdd_pro = "";
    private String mdd_city = "";
    private String mdd_area = "";
    /**
     * 出发地编码
     */
    private String cfd_proCode = "";
    private String cfd_cityCode = "";
    private String cfd_areaCode = "";
    /**
     * 目的地编码
     */
    private String mdd_proCode = "";
    private String mdd_cityCode = "";
    private String mdd_areaCode = "";

    public static HomeSiJiFragment newInstance() {
        return new HomeSiJiFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_siji_fragment;
    }

    @Override
    protected void initView() {

        mCollapsingToolbarLayout = findViewById(R.id.ctl_bar);

        home_location = findViewById(R.id.home_location);
        home_xiaoxi = findViewById(R.id.home_xiaoxi);
        home_zhjl = findViewById(R.id.home_wdbj);
        home_siji_saomajiedan = findViewById(R.id.home_siji_saomajiedan);
        UIUtils.setTextViewDrawable(getContext(), home_xiaoxi, R.mipmap.home_xiaoxi, 24, 24, false, true, false, false);
        UIUtils.setTextViewDrawable(getContext(), home_zhjl, R.mipmap.home_zhjl, 24, 24, false, true, false, false);
        UIUtils.setTextViewDrawable(getContext(), home_location, R.mipmap.common_dingwei4, 24, 24, true, false, false, false);

        home_sx_chufadi = findViewById(R.id.home_sx_chufadi);
        home_sx_chufadi_txt = findViewById(R.id.home_sx_chufadi_txt);

        home_sx_mudidi = findViewById(R.id.home_sx_mudidi);
        home_sx_mudidi_txt = findViewById(R.id.home_sx_mudidi_txt);

        home_sx_huowu = findViewById(R.id.home_sx_huowu);
        home_sx_huowu_txt = findViewById(R.id.home_sx_huowu_txt);

        home_sx_cxcc = findViewById(R.id.home_sx_cxcc);
        home_sx_cxcc_txt = findViewById(R.id.home_sx_cxcc_txt);

        // The length/type picker layout is inflated once here and reused. The dialog md that holds
        // it is only built on the first tap of home_sx_cxcc, so the cancel button can only be
        // pressed after md exists.
        dialogView = getLayoutInflater().inflate(R.layout.dialog_choose_chexing, null);
        dialogView.findViewById(R.id.cxcc_cancel).setOnClickListener(v -> md.dismiss());
        cxcc_queding = dialogView.findViewById(R.id.cxcc_queding);
        // Two four-column grids, one for lengths and one for types. Both adapters send taps on
        // their R.id.txt child to this fragment's onChildClick, which tells them apart by
        // comparing the RecyclerView.
        GridLayoutManager g1 = new GridLayoutManager(getAttachActivity(), 4);
        g1.setOrientation(GridLayoutManager.VERTICAL);
        cxcc_cc_wrv = dialogView.findViewById(R.id.cxcc_cc_wrv);
        cxcc_cc_wrv.setLayoutManager(g1);
        ccAdapter = new CXCCListAdapter(getAttachActivity());
        ccAdapter.setOnChildClickListener(R.id.txt, this);
        cxcc_cc_wrv.setAdapter(ccAdapter);
        GridLayoutManager g2 = new GridLayoutManager(getAttachActivity(), 4);
        g2.setOrientation(GridLayoutManager.VERTICAL);
        cxcc_cx_wrv = dialogView.findViewById(R.id.cxcc_cx_wrv);
        cxcc_cx_wrv.setLayoutManager(g2);
        cxAdapter = new CXCCListAdapter(getAttachActivity());
        cxAdapter.setOnChildClickListener(R.id.txt, this);
        cxcc_cx_wrv.setAdapter(cxAdapter);

        mCollapsingToolbarLayout.setOnScrimsListener(this);

        txt_nodata = findViewById(R.id.txt_nodata);
        txt_nodata.setText("没有货源信息哦！");
        UIUtils.setTextViewDrawable(getAttachActivity(), txt_nodata, R.mipmap.common_list_null, 172, 108, false, true, false, false);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        // Auto load-more is off, so the next page loads only when the user pulls up and onLoadMore
        // runs.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mAdapter = new HomeSijiListAdapter(getAttachActivity());
        mAdapter.setOnItemClickListener(this);
        // Taps on img_call go to onChildClick, which dials the listing's company phone. Taps on
        // the rest of a row go to onItemClick, which opens the detail screen.
        mAdapter.setOnChildClickListener(R.id.img_call, this);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);


        getAttachActivity().getStatusBarConfig()
                .statusBarDarkFont(false)
                .init();

        // cxcc_queding sits inside the dialog view, not the fragment layout, but it is registered
        // here too, so its confirm tap is handled by onClick.
        setOnClickListener(home_zhjl, home_sx_chufadi, home_sx_mudidi, home_sx_huowu, home_sx_cxcc,
                home_xiaoxi, home_siji_saomajiedan, cxcc_queding);
    }

    @Override
    protected void initData() {
        // The client is only configured here. startLocation, called from onResume, is what starts
        // a fix with it, and destroyLocation releases it.
        locationClient = new AMapLocationClient(getAttachActivity().getApplicationContext());
        locationOption = getDefaultOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // Fills the length and type picker lists, then loads the first page with the default
        // filters.
        getData();
    }

    private void getData() {
        // One blank Result goes at index 0 of both lists and serves as the no-filter entry.
        // cc_index and cx_index start at 0, so the first request sends this blank entry's value
        // rather than a real length or type.
        ResultListBean.Result result = new ResultListBean.Result();
        // Calls ToolUtils.jichushuju when either cached base list is missing; the addAll calls
        // below then read BaseData directly.
        if (BaseData.chexing_data == null || BaseData.chechang_data == null) {
            ToolUtils.jichushuju(getAttachActivity());
        }
        // Both lists are cleared before they are refilled, so calling getData again from
        // onItemClick rebuilds them with a single blank entry at the front. cc_index and cx_index
        // keep their current positions.
        dataCheXing.clear();
        dataCheXing.add(result);
        dataCheXing.addAll(BaseData.chexing_data);
        cxAdapter.setData(dataCheXing);
        dataCheChang.clear();
        dataCheChang.add(result);
        dataCheChang.addAll(BaseData.chechang_data);
        ccAdapter.setData(dataCheChang);
        getDaTingData();
    }

    private void updateVersion() {
        if (BaseData.jichu_data != null && !AppConfig.getVersionName().equals(BaseData.jichu_data.getAndroidEdition())) {
            new MessageDialog.Builder(getActivity())
                    .setTitle("新版本提示")
                    .setMessage("不强制".equals(BaseData.jichu_data.getIsForcedUpdate()) ? "发现新版本，请前往应用商店更新" : "发现新版本，此版本需强制更新！请前往应用商店更新")
                    // 确定按钮文本
                    .setConfirm("去更新")
                    // 取消按钮文本
                    .setCancel("不强制".equals(BaseData.jichu_data.getIsForcedUpdate()) ? "再看看" : "退出")
                    .setCancelable(false, R.id.close_btn)
                    .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray))
                    .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(BaseData.jichu_data.getAndroidDownload());
                            intent.setData(content_url);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            if (!"不强制".equals(BaseData.jichu_data.getIsForcedUpdate())) {
                                finish();
                            }
                        }
                    })
                    .show();
        } else {
            toast(R.string.update_no_update);
        }
    }

    private WrapRecyclerView cxcc_cx_wrv;
    private WrapRecyclerView cxcc_cc_wrv;
    private AppCompatTextView cxcc_queding;
    /**
     * dialogView stays for the fragment's lifetime; md remains null until the picker is first
     * opened in onClick.
     */
    View dialogView;
    BaseDialog md;
    CXCCListAdapter ccAdapter;
    CXCCListAdapter cxAdapter;
    /**
     * dataCheXing feeds cxAdapter and is indexed by cx_index; dataCheChang feeds ccAdapter and is
     * indexed by cc_index. In both, index 0 is the blank entry added in getData.
     */
    List<ResultListBean.Result> dataCheXing = new ArrayList<>();
    List<ResultListBean.Result> dataCheChang = new ArrayList<>();

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    // 当前纬度
    private double lat;
    // 当前经度
    private double lng;
    /**
     * With the once-only option from getDefaultOption, this fires once for each startLocation
     * call.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                String locationInfo = "未定位";
                //判断等于0时，是定位成功
                if (loc.getErrorCode() == 0) {
                    lat = loc.getLatitude();
                    lng = loc.getLongitude();
                    provinceName = loc.getProvince();
                    cityName = loc.getCity();
                    areaName = loc.getDistrict();
                    addressName = loc.getAddress();
                    // The title text is city plus a space plus district. If both are empty, the
                    // result is exactly " ", which is treated as not located and skips the upload
                    // below. For example, "" + " " + "" gives " ".
                    locationInfo = loc.getCity() + " " + loc.getDistrict();
                    if (locationInfo.equals(" ")) {
                        locationInfo = "未定位";
                    } else {
                        int type = (int) SPUtil.getData(getAttachActivity(), "type", 0);
                        // Sends the new coordinates and address names to the server. When the
                        // in-memory token is null or empty, the literal string "null" is sent as
                        // the token.
                        EasyHttp.post(getAttachActivity())
                                .api(new UpdateUserLocationApi()
                                        .setAccessToken((AppApplication.token != null && !AppApplication.token.equals("")) ? AppApplication.token : "null")
                                        .setLng(lng)
                                        .setLat(lat)
                                        .setProvinceName(provinceName)
                                        .setCityName(cityName)
                                        .setAreaName(areaName)
                                        .setAddressName(addressName)
                                )
                                .request(new HttpCallback<UserInfoBean>(getAttachActivity()) {
                                    @Override
                                    public void onStart(Call call) {
                                    }

                                    @Override
                                    public void onEnd(Call call) {
                                    }

                                    @Override
                                    public void onSucceed(UserInfoBean data) {
                                        // Passes the response to the token-expiry handler first.
                                        // For any code other than 200, the server's message is
                                        // toasted when one is present.
                                        OnTokenInvalid.doIt(getAttachActivity(), data);
                                        if (data.getCode() != 200) {
                                            if (data.getMessage() != null) {
                                                toast(data.getMessage());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(Exception e) {
                                        super.onFail(e);
                                        // Only failures whose text contains CancelException get
                                        // the connection toast; every failure still goes through
                                        // super.onFail.
                                        if (e.toString().contains("CancelException")) {
                                            toast("服务器连接异常");
                                        }
                                    }
                                });
                    }
                }
                // Any non-null result updates the title. A failed fix, or an empty city and
                // district, shows the placeholder set above.
                home_location.setText(locationInfo);
            } else {
                System.err.println("定位失败，loc is null");
            }
        }
    };
    /**
     * Filled only by a successful fix, and sent with the location upload.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    private String addressName;

    /**
     * Selected positions in dataCheChang (cc_index) and dataCheXing (cx_index), set in
     * onChildClick. Position 0 is the blank no-filter entry.
     */
    private int cc_index = 0;
    private int cx_index = 0;

    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private HomeSijiListAdapter mAdapter;
    private AppCompatTextView txt_nodata;
    /**
     * mData collects every loaded page; pageNumber counts from 1, and allCount is the server's
     * total, used to detect the last page.
     */
    private List<ResultClassBean.Result.Records> mData = new ArrayList<>();
    private int pageNumber = 1;
    private int pageSize = 15;
    private int allCount = 0;

    private void getDaTingData() {
        // Builds the query from the current field values. Origin and destination are sent only as
        // area codes, which stay empty strings until an area is chosen.
        EasyHttp.post(this)
                .api(new GetHuoYuanDaTingApi()
                        .setAccessToken((AppApplication.token != null && !AppApplication.token.equals("")) ? AppApplication.token : "null")
                        .setpageSize(pageSize)
                        .setpageNumber(pageNumber)
                        .setbeginAreaCode(cfd_areaCode)
                        .setendAreaCode(mdd_areaCode)
                        .setvehicleLength(dataCheChang.get(cc_index).getValue())
                        .setvehicleType(dataCheXing.get(cx_index).getValue())
                )
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean data) {
                        // When the token handler reports that it took over, the rest of this
                        // callback is skipped.
                        if (OnTokenInvalid.doIt(getAttachActivity(), data)) return;
                        if (data.getCode() == 200) {
                            allCount = data.getResult().getTotalElements();
                            // isLoading tells a pull-up apart from a refresh or filter change. A
                            // pull-up appends the new page; anything else replaces the list first.
                            if (!mRefreshLayout.isLoading()) {
                                mData.clear();
                            }
                            mData.addAll(data.getResult().getRecords());
                            mAdapter.setData(mData);
                            setNoData();
                        }
                        // The last-page check runs only after a pull-up. With pageSize 15 and
                        // allCount 40, the item count goes 15, 30, then 40; 40 >= 40 marks the
                        // last page and disables further load-more. onRefresh clears that flag
                        // again.
                        if (mRefreshLayout.isLoading()) {
                            mAdapter.setLastPage(mAdapter.getItemCount() >= allCount);
                            mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                        }
                        // Both finish calls are made every time, so whichever indicator was active
                        // stops.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (mRefreshLayout.isLoading()) {
                            // A failed pull-up rolls back the increment from onLoadMore, so the
                            // next pull-up asks for the same page again. For example, if page 2
                            // fails, pageNumber goes back to 1 and the next pull-up requests 2.
                            pageNumber--;
                        }
                        mRefreshLayout.finishRefresh(false);
                        mRefreshLayout.finishLoadMore(false);
                        if (e.toString().contains("CancelException")) {
                            toast("服务器连接异常");
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client after the base teardown, so no fix is delivered to a
        // destroyed fragment.
        destroyLocation();
    }

    private AMapLocationClientOption getDefaultOption() {
        // One high-accuracy fix with a 30-second network timeout and no Wi-Fi scan, so each
        // startLocation produces a single callback.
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
        // The flag defaults to true and is set false after the first permission answer, whether
        // granted or denied. The permanent-denial check therefore runs only on later attempts, and
        // shows a toast instead of asking again.
        boolean isFirstLocation = (boolean) SPUtil.getData(getAttachActivity(), "isFirstLocation", true);
        if (!isFirstLocation) {
            if (XXPermissions.isPermanentDenied(getAttachActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                toast("定位权限被拒绝，请手动授予");
                return;
            }
        }
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        SPUtil.saveData(getAttachActivity(), "isFirstLocation", false);
                        // Location starts only if every requested permission was granted; here
                        // that is just fine location.
                        if (all) {
                            // 启动定位
                            locationClient.startLocation();
                        }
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
        // The null check makes repeated calls harmless; clearing both fields marks the client as
        // released.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == home_xiaoxi) {
            MessageActivity.start(getContext());
        } else if (view == home_zhjl) {

        } else if (view == home_siji_saomajiedan) {
            // Scanning needs both statuses equal to 1. Driver status is checked first, so an
            // unverified driver sees the driver-verification message even if the vehicle is also
            // unverified.
            if (AppApplication.info.getDriverInfoVo().getDriverUserStatus() != 1) {
                toast("请先到(我的->个人资料)进行司机认证");
            } else if (AppApplication.info.getDriverInfoVo().getRegistStatus() != 1) {
                toast("请先到(我的->个人资料)进行车辆认证");
            } else {
                openCemera();
            }
        } else if (view == home_sx_chufadi) {
            // The dialog opens pre-set to the last chosen province and city. Picking an area
            // stores all six origin fields, shows only the area name and reloads from page 1. The
            // destination branch below does the same with the mdd fields.
            new AddressDialogMy.Builder(getContext(), true)
                    .setTitle("选择出发地")
                    .setProvince(cfd_pro)
                    .setCity(cfd_city)
                    .setListener((dialog, province, city, area, proCode, cityCode, areaCode) -> {
                        cfd_pro = province;
                        cfd_city = city;
                        cfd_area = area;
                        cfd_proCode = proCode;
                        cfd_cityCode = cityCode;
                        cfd_areaCode = areaCode;
                        home_sx_chufadi_txt.setText(area);
                        pageNumber = 1;
                        getDaTingData();
                    })
                    .show();
        } else if (view == home_sx_mudidi) {
            new AddressDialogMy.Builder(getContext(), true)
                    .setTitle("选择目的地")
                    .setProvince(mdd_pro)
                    .setCity(mdd_city)
                    .setListener((dialog, province, city, area, proCode, cityCode, areaCode) -> {
                        mdd_pro = province;
                        mdd_city = city;
                        mdd_area = area;
                        mdd_proCode = proCode;
                        mdd_cityCode = cityCode;
                        mdd_areaCode = areaCode;
                        home_sx_mudidi_txt.setText(area);
                        pageNumber = 1;
                        getDaTingData();
                    })
                    .show();
        } else if (view == home_sx_huowu) {

        } else if (view == home_sx_cxcc) {
            //车型车长
            if (md == null) {
                // Built on the first tap and kept in md, so later taps reopen the same dialog with
                // the same adapters and their checked positions.
                md = new MenuDialog.Builder(getAttachActivity())
                        // 设置自定义的布局
                        .setContentView(dialogView)
                        .setGravity(Gravity.BOTTOM)
                        .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                        .show();
            } else {
                md.show();
            }
        } else if (view == cxcc_queding) {
            md.dismiss();
            // The label shows the selected length and type descriptions joined by "/". Nothing is
            // saved here, because onChildClick already updated cc_index and cx_index; this only
            // closes the dialog and reloads from page 1.
            String cc = ccAdapter.getItem(cc_index).getDescription();
            String cx = cxAdapter.getItem(cx_index).getDescription();
            home_sx_cxcc_txt.setText(cc + "/" + cx);
            pageNumber = 1;
            getDaTingData();
        }
    }

    private void openCemera() {
        // If either permission is permanently denied, a toast asks the user to grant them by hand
        // and no request is made.
        if (XXPermissions.isPermanentDenied(getAttachActivity(), Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            toast("存储和相机权限被拒绝，请手动授予");
            return;
        }
        XXPermissions.with(getAttachActivity())
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.MANAGE_EXTERNAL_STORAGE
                )
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The scanner opens only when both camera and storage were granted.
                        if (all) {
                            startActivity(ScannerBarcodeActivity.class);
                        }
                    }
                });
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class's setting.
        return !super.isStatusBarEnabled();
    }

    @Override
    public boolean isStatusBarDarkFont() {
        // 标题栏折叠后使用深色状态栏字体
        if (mCollapsingToolbarLayout.isScrimsShown()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        // Applies the same rule as isStatusBarDarkFont each time the scrim appears or disappears.
        if (shown) {
            getStatusBarConfig().statusBarDarkFont(true).init();
        } else {
            getStatusBarConfig().statusBarDarkFont(false).init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from starting location is ignored, so resuming the fragment carries on.
        try {
            startLocation();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // One handler serves the two picker grids and the cargo list. In a grid the tapped
        // position becomes the selected index and the adapter highlights it; the request only
        // changes when the confirm button in onClick reloads.
        if (recyclerView == cxcc_cc_wrv || recyclerView == cxcc_cx_wrv) {
            //车长车型
            if (recyclerView == cxcc_cc_wrv) {
                cc_index = position;
            } else {
                cx_index = position;
            }
            if (recyclerView == cxcc_cc_wrv) {
                ccAdapter.setCheckedPosition(position);
            } else {
                cxAdapter.setCheckedPosition(position);
            }
        } else if (recyclerView == mRecyclerView) {
            if (childView.getId() == R.id.img_call) {
                // Calls the phone number of the company attached to the tapped listing in mData.
                ToolUtils.callPhone(mData.get(position).getAppointCompanyInfoVo().getMobile(), getAttachActivity());
            }
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        Intent intent = new Intent(getAttachActivity(), HuoYuanXiangQingSiJiActivity.class);
        // Opens the detail screen with the tapped listing. If it returns result code 666, getData
        // rebuilds the picker lists and reloads from page 1 with the current filters.
        intent.putExtra("data", mData.get(position));
        startActivityForResult(intent, (resultCode, data) -> {
            if (resultCode == 666) {
                pageNumber = 1;
                getData();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh returns to page 1 and clears the no-more-data flag set by an earlier last
        // page.
        pageNumber = 1;
        mRefreshLayout.setNoMoreData(false);
        getDaTingData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Increments before the request; onFail decrements again if the page fails to load.
        pageNumber++;
        getDaTingData();
    }

    private void setNoData() {
        // Shows the list when the adapter has items and the empty-state text when it has none;
        // called after each successful load.
        if (mAdapter.getCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        }
    }
}
