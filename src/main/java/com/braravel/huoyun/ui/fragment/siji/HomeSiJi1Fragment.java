/*
 * Shows the driver home screen: a paged list of cargo offers fetched from the server, filtered by
 * start area, destination area, pricing method, vehicle length and vehicle type, along with a
 * location label, an unread-message dot and a scan entry. Every filter change, pull-down and
 * pull-up ends in getDaTingData, which reads the shared filter fields and pageNumber when it is
 * called. Depending on whether the refresh layout is loading more, it then either replaces or
 * appends to mData. initData builds the one-shot location client and the filter option lists
 * before the first list request. onResume checks unread messages and starts a location fix, whose
 * listener shows the city and posts the position to the server.
 */
package com.braravel.huoyun.ui.fragment.siji;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.tools.SPUtil;
import com.hjq.widget.tools.UIUtils;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.app.TitleBarFragment;
import com.braravel.huoyun.http.request.GetHuoYuanDaTingApi;
import com.braravel.huoyun.http.request.GetWeiDuXiaoXiShuApi;
import com.braravel.huoyun.http.request.UpdateUserLocationApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.http.response.UserInfoBean;
import com.braravel.huoyun.other.AppConfig;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.activity.CheLiangRenZhengActivity;
import com.braravel.huoyun.ui.activity.HuoYuanXiangQingSiJiActivity;
import com.braravel.huoyun.ui.activity.MessageActivity;
import com.braravel.huoyun.ui.activity.MyQuotationActivity;
import com.braravel.huoyun.ui.activity.SiJiRenZheng1Activity;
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
 * Acts as its own listener for item clicks, child clicks, refresh and toolbar scrim changes, so
 * grid cells, list rows and dialog buttons all come back to the handlers below, which tell them
 * apart by comparing view or RecyclerView references.
 */
public final class HomeSiJi1Fragment extends TitleBarFragment<MainActivity> implements
        XCollapsingToolbarLayout.OnScrimsListener, BaseAdapter.OnChildClickListener, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    private XCollapsingToolbarLayout mCollapsingToolbarLayout;
    private AppCompatTextView home_location, home_xiaoxi, home_wdbj,home_siji_saomajiedan;
    private AppCompatTextView home_xiaoxi_dian;
    private LinearLayout home_sx_chufadi, home_sx_mudidi, home_sx_huowu, home_sx_cxcc;
    private AppCompatTextView home_sx_chufadi_txt, home_sx_mudidi_txt, home_sx_huowu_txt, home_sx_cxcc_txt;
    private AppCompatTextView cxcc_queding;
    View dialogView, dialogViewDjlx;
    /**
     * Start and destination names are kept only to reopen the address dialog on the last choice;
     * empty strings mean nothing has been picked yet.
     */
    private String cfd_pro = "", cfd_city = "", cfd_area = "";
    private String mdd_pro = "", mdd_city = "", mdd_area = "";//出发地、目的地
    /**
     * Only cfd_areaCode and mdd_areaCode are sent with the list request, and they start empty, so
     * the first request goes out with empty area codes; the province and city codes are stored but
     * not read by this class.
     */
    private String cfd_proCode = "", cfd_cityCode = "", cfd_areaCode = "";
    private String mdd_proCode = "", mdd_cityCode = "", mdd_areaCode = "";//出发地、目的地
    private AppCompatTextView tv1, tv2, tv3, tv4, tv5;//定价类型
    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView cxcc_cx_wrv, cxcc_cc_wrv;
    private HomeSijiListAdapter mAdapter;
    BaseDialog cxccDialog;
    BaseDialog djlxDialog;
    CXCCListAdapter cxAdapter, ccAdapter;
    /**
     * Option lists behind the vehicle type and length grids; getData puts one shared entry with a
     * null value at index 0 of each, so index 0 sends null for that filter.
     */
    List<ResultListBean.Result> dataCheXing = new ArrayList<>();
    List<ResultListBean.Result> dataCheChang = new ArrayList<>();
    private WrapRecyclerView mRecyclerView;
    private AppCompatTextView txt_nodata;
    private double lat, lng;
    private String provinceName, cityName, areaName, addressName;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Grid positions used as indexes into dataCheChang and dataCheXing; both start at 0, which is
     * the leading null-valued entry.
     */
    private int cc_index = 0, cx_index = 0;//车长、车型
    /**
     * Pricing filter sent with every list request; the pricing dialog sets it to an empty string,
     * "1" or "2".
     */
    private String pricingMethod = "";//定价类型

    public static HomeSiJi1Fragment newInstance() {
        return new HomeSiJi1Fragment();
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
        home_wdbj = findViewById(R.id.home_wdbj);
        home_siji_saomajiedan=findViewById(R.id.home_siji_saomajiedan);
        UIUtils.setTextViewDrawable(getContext(), home_xiaoxi, R.mipmap.home_xiaoxi, 24, 24, false, true, false, false);
        UIUtils.setTextViewDrawable(getContext(), home_wdbj, R.mipmap.home_zhjl, 24, 24, false, true, false, false);
        UIUtils.setTextViewDrawable(getContext(), home_location, R.mipmap.common_dingwei4, 24, 24, true, false, false, false);

        home_sx_chufadi = findViewById(R.id.home_sx_chufadi);
        home_sx_chufadi_txt = findViewById(R.id.home_sx_chufadi_txt);
        home_sx_mudidi = findViewById(R.id.home_sx_mudidi);
        home_sx_mudidi_txt = findViewById(R.id.home_sx_mudidi_txt);
        home_sx_huowu = findViewById(R.id.home_sx_huowu);
        home_sx_huowu_txt = findViewById(R.id.home_sx_huowu_txt);
        home_sx_cxcc = findViewById(R.id.home_sx_cxcc);
        home_sx_cxcc_txt = findViewById(R.id.home_sx_cxcc_txt);
        home_xiaoxi_dian = findViewById(R.id.home_xiaoxi_dian);
        // The vehicle dialog content is inflated once here but wrapped in a MenuDialog only on the
        // first click in onClick, so cxccDialog stays null until then.
        dialogView = (View) getLayoutInflater().inflate(R.layout.dialog_choose_chexing, null);
        dialogView.findViewById(R.id.cxcc_cancel).setOnClickListener(view -> {
            cxccDialog.dismiss();
        });
        cxcc_queding = dialogView.findViewById(R.id.cxcc_queding);
        // Both grids use four columns and report cell taps to onChildClick, which tells them apart
        // by RecyclerView reference.
        GridLayoutManager cc_gridLayoutManager = new GridLayoutManager(getAttachActivity(), 4);
        cc_gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        cxcc_cc_wrv = dialogView.findViewById(R.id.cxcc_cc_wrv);
        cxcc_cc_wrv.setLayoutManager(cc_gridLayoutManager);
        ccAdapter = new CXCCListAdapter(getAttachActivity());
        ccAdapter.setOnChildClickListener(R.id.txt, this);
        cxcc_cc_wrv.setAdapter(ccAdapter);

        GridLayoutManager cx_gridLayoutManager = new GridLayoutManager(getAttachActivity(), 4);
        cx_gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        cxcc_cx_wrv = dialogView.findViewById(R.id.cxcc_cx_wrv);
        cxcc_cx_wrv.setLayoutManager(cx_gridLayoutManager);
        cxAdapter = new CXCCListAdapter(getAttachActivity());
        cxAdapter.setOnChildClickListener(R.id.txt, this);
        cxcc_cx_wrv.setAdapter(cxAdapter);
        mCollapsingToolbarLayout.setOnScrimsListener(this);

        txt_nodata = findViewById(R.id.txt_nodata);
        txt_nodata.setText("没有货源信息哦！");
        UIUtils.setTextViewDrawable(getAttachActivity(), txt_nodata, R.mipmap.common_list_null, 172, 108, false, true, false, false);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        // With auto load-more off, onLoadMore runs only when the user pulls up.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mAdapter = new HomeSijiListAdapter(getAttachActivity());// 货源大厅适配器
        mAdapter.setOnItemClickListener(this);
        // Only the call icon inside a row goes to onChildClick; a tap elsewhere on the row goes to
        // onItemClick.
        mAdapter.setOnChildClickListener(R.id.img_call, this);//打电话
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        //定价类型dialog
        dialogViewDjlx = (View) getLayoutInflater().inflate(R.layout.dialog_wu_ge_btn, null);
        // tv1 serves as a gray title row with no click listener; tv2 to tv4 are the three choices
        // handled in onClick, and tv5 only dismisses the dialog.
        tv1 = dialogViewDjlx.findViewById(R.id.btn1);
        tv1.setText("选择定价类型");
        tv1.setTextColor(getResources().getColor(R.color.gray));
        tv1.setTextSize(12);
        tv2 = dialogViewDjlx.findViewById(R.id.btn2);
        tv2.setText("全部");
        tv3 = dialogViewDjlx.findViewById(R.id.btn3);
        tv3.setText("定价");
        tv4 = dialogViewDjlx.findViewById(R.id.btn4);
        tv4.setText("竞价");

        tv5 = dialogViewDjlx.findViewById(R.id.btn5);
        tv5.setText("取消");
        tv5.setOnClickListener(v -> {
            djlxDialog.dismiss();
        });
        // Starts with light status bar text to match the expanded toolbar; onScrimsStateChange
        // switches it when the toolbar collapses.
        getAttachActivity().getStatusBarConfig().statusBarDarkFont(false).init();
        // Every listed view reports to the shared onClick; tv2 to tv4 and cxcc_queding sit inside
        // the inflated dialog views and are registered here before their dialogs exist.
        setOnClickListener(tv2, tv3, tv4, home_wdbj,home_sx_chufadi, home_sx_mudidi, home_sx_huowu, home_sx_cxcc, home_xiaoxi,home_siji_saomajiedan, cxcc_queding);
    }

    @Override
    protected void initData() {
        // The client is configured for one high-accuracy fix and reports to locationListener, but
        // it does not start here; startLocation starts it after the permission check in onResume.
        locationClient = new AMapLocationClient(getAttachActivity().getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        // getData must run after initView, because it fills the grid adapters created there before
        // issuing the first list request.
        getData();
    }

    private void getData() {
        // One shared object heads both lists; its null value leaves the length or type filter out
        // of the request.
        ResultListBean.Result buXian = new ResultListBean.Result();
        buXian.setDescription("不限");
        buXian.setValue(null);
        // Clearing first keeps repeated calls, such as the one after the detail screen returns,
        // from stacking extra copies of the options.
        dataCheXing.clear();
        dataCheXing.add(buXian);
        dataCheXing.addAll(BaseData.chexing_data);
        cxAdapter.setData(dataCheXing);

        dataCheChang.clear();
        dataCheChang.add(buXian);
        dataCheChang.addAll(BaseData.chechang_data);
        ccAdapter.setData(dataCheChang);
        // Called last so both lists already hold the entries that cc_index and cx_index point at.
        getDaTingData();
    }

    private void updateVersion() {
        // The version names are compared with equals, so any difference from the server's Android
        // edition opens the dialog. When getIsForcedUpdate equals the optional marker, the cancel
        // button only closes; otherwise cancelling finishes the host.
        if (BaseData.jichu_data != null && !AppConfig.getVersionName().equals(BaseData.jichu_data.getAndroidEdition())) {
            new MessageDialog.Builder(getActivity())
                    .setTitle("新版本提示")
                    .setMessage("不强制".equals(BaseData.jichu_data.getIsForcedUpdate()) ? "发现新版本，请前往应用商店更新" : "发现新版本，此版本需强制更新！请前往应用商店更新")
                    .setConfirm("去更新")
                    .setCancel("不强制".equals(BaseData.jichu_data.getIsForcedUpdate()) ? "再看看" : "退出")
                    .setCancelable(false, R.id.close_btn)
                    .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray))
                    .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                    .setListener(new  MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            Intent intent = new Intent();
                            //为Action设置是属性
                            intent.setAction(intent.ACTION_VIEW);
                            // Opens the server-given download address with whatever app handles a
                            // view intent for that URI.
                            Uri content_url = Uri.parse(BaseData.jichu_data.getAndroidDownload());
                            intent.setData(content_url);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            // Only the forced case calls finish; in the optional case this
                            // callback does nothing more.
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

    //获取货源大厅数据
    private int pageNumber = 1;
    /**
     * Each request asks for 15 records; allCount keeps the server's total so load-more can tell
     * when the last page has arrived.
     */
    private int pageSize = 15;
    private int allCount = 0;

    //货源大厅
    private void getDaTingData() {
        try {
            // A null or empty token is sent as the literal string "null". All filter fields are
            // read at call time, so callers set the filter and pageNumber first and then call this
            // method.
            EasyHttp.post(this).api(new GetHuoYuanDaTingApi()
                            .setAccessToken(AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token)
                            .setpageSize(pageSize)//页面数量
                            .setpageNumber(pageNumber)//页码
                            .setbeginAreaCode(cfd_areaCode)//出发地
                            .setendAreaCode(mdd_areaCode)//目的地
                            .setvehicleLength(dataCheChang.get(cc_index).getValue())//车长
                            .setvehicleType(dataCheXing.get(cx_index).getValue())//车型
                            .setpricingMethod(pricingMethod)//定价方式
                    )
                    .request(new HttpCallback<ResultClassBean>(this) {
                        @Override
                        public void onSucceed(ResultClassBean bean) {
                            // When OnTokenInvalid.doIt returns true, nothing else in this callback
                            // runs.
                            if (OnTokenInvalid.doIt(getAttachActivity(), bean)) {
                                return;
                            }
                            if (bean.getCode() == 200) {
                                allCount = bean.getResult().getTotalElements();
                                // A load-more response is appended; a refresh or filter change
                                // runs with isLoading false and replaces the list.
                                if (!mRefreshLayout.isLoading()) {
                                    mData.clear();
                                }
                                mData.addAll(bean.getResult().getRecords());
                                mAdapter.setData(mData);
                                setNoData();
                            }
                            if (mRefreshLayout.isLoading()) {
                                // The last page is decided from counts, not from page size. With
                                // allCount 32 and 15 per page, item counts go 15, 30, 32, and only
                                // at 32 does setNoMoreData(true) stop further pulls.
                                mAdapter.setLastPage(mAdapter.getItemCount() >= allCount);
                                mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                            }
                            // Both finish calls run once the response gets past the token check,
                            // whatever its code, so the indicator stops for either gesture.
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            if (mRefreshLayout.isLoading()) {
                                // Undoes the increment made in onLoadMore so the next pull asks
                                // for the same page again; a failed request for page 3 leaves
                                // pageNumber at 2.
                                pageNumber--;
                            }
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            // Only failures whose text contains CancelException get this toast;
                            // other failures get only what super.onFail does.
                            if (e.toString().contains("CancelException")) {
                                toast("服务器连接异常");
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Records shown in the list; positions from onChildClick and onItemClick index straight into
     * it, so it must stay in step with what mAdapter.setData was given.
     */
    private List<ResultClassBean.Result.Records> mData = new ArrayList<>();

    /**
     * 结束页面，释放定位资源
     */
    @Override
    public void onDestroy() {
        // Releasing the client here ties its lifetime to the fragment; destroyLocation also clears
        // the field.
        super.onDestroy();
        destroyLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // setOnceLocation(true) makes each startLocation produce one fix and stop, so a fresh fix
        // is taken on each resume that passes the permission check.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式
        mOption.setHttpTimeOut(30000); // 设置网络请求超时时间
        mOption.setOnceLocation(true);// 单次定位
        mOption.setWifiScan(false); // 关闭wifi扫描
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);// 设置逆地理信息的语言
        return mOption;
    }

    private void startLocation() {
        // The request runs on the first attempt, tracked by the isFirstLocation preference, or
        // whenever the permission is not permanently denied; only a permanent denial after the
        // first attempt ends in the toast.
        if ((Boolean) SPUtil.getData(getAttachActivity(), "isFirstLocation", true) || !(XXPermissions.isPermanentDenied(getAttachActivity(), Permission.ACCESS_FINE_LOCATION))) {
            XXPermissions.with(this)
                    .permission(Permission.ACCESS_FINE_LOCATION)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // The flag is cleared on both grant and denial, so later resumes rely
                            // on the permanent-denial check alone.
                            SPUtil.saveData(getAttachActivity(), "isFirstLocation", false);
                            // Location starts only when every requested permission was granted.
                            if (all) {
                                locationClient.startLocation();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            SPUtil.saveData(getAttachActivity(), "isFirstLocation", false);
                        }
                    });
        } else {
            toast("定位权限被拒绝，请手动授予");
        }
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The null check lets this run more than once without touching a client that was already
        // released.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    //定位回调
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null location only logs, and home_location keeps its previous text.
            if (amapLocation != null) {
                String tempLocation = "未定位";
                // A non-zero error code skips reading the fields and the server update, and the
                // label shows the fallback text.
                if (amapLocation.getErrorCode() == 0) {
                    //获取纬度
                    lat = amapLocation.getLatitude();
                    //获取经度
                    lng = amapLocation.getLongitude();
                    //省
                    provinceName = amapLocation.getProvince();
                    //城市
                    cityName = amapLocation.getCity();
                    //区市
                    areaName = amapLocation.getDistrict();
                    //地址
                    addressName = amapLocation.getAddress();

                    // City and district are joined with a space; the result is exactly one space
                    // only when both are empty, and then the fallback text is shown and no update
                    // is sent.
                    tempLocation = amapLocation.getCity() + " " + amapLocation.getDistrict();
                    if (tempLocation.equals(" ")) {
                        tempLocation = "未定位";
                    } else {
                        int type = (int) SPUtil.getData(getAttachActivity(), "type", 0);
                        // The host activity is cast to OnHttpListener for this callback, so it
                        // must implement that interface.
                        EasyHttp.post(getAttachActivity())
                                .api(new UpdateUserLocationApi()
                                        .setAccessToken(AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token)
                                        .setLng(lng)//经度
                                        .setLat(lat)//纬度
                                        .setProvinceName(provinceName)//省
                                        .setCityName(cityName)//市
                                        .setAreaName(areaName)//区、县、县级市
                                        .setAddressName(addressName)//地址
                                )
                                .request(new HttpCallback<UserInfoBean>((OnHttpListener) getAttachActivity()) {

                                    // onStart and onEnd are left empty, so this background update
                                    // adds nothing of its own when the request begins or ends.
                                    @Override
                                    public void onStart(Call call) {

                                    }

                                    @Override
                                    public void onEnd(Call call) {

                                    }

                                    @Override
                                    public void onSucceed(UserInfoBean bean) {
                                        try {
                                            // Here the return value of doIt is ignored, so a
                                            // non-200 code still has its message shown after the
                                            // token handling.
                                            OnTokenInvalid.doIt(getAttachActivity(), bean);
                                            if (bean.getCode() != 200) {
                                                if (bean.getMessage() != null) {
                                                    toast(bean.getMessage());
                                                }
                                            }
                                        } catch (Exception e) {

                                        }
                                    }

                                    @Override
                                    public void onFail(Exception e) {
                                        super.onFail(e);
                                        if (e.toString().contains("CancelException")) {
                                            toast("服务器连接异常");
                                        }
                                    }
                                });
                    }
                }
                // Runs whenever a location object arrives, success or error code, so the label
                // reflects the latest callback.
                home_location.setText(tempLocation);
            } else {
                System.err.println("定位失败，loc is null");
            }
        }
    };

    /**
     * 事件点击的回调
     */
    @Override
    @SingleClick
    public void onClick(View view) {
        // Views are matched by reference, so each branch handles exactly one registered view.
        if (view == home_xiaoxi) {
            MessageActivity.start(getContext());
        } else if (view == home_wdbj) {
            startActivity(MyQuotationActivity.class);
        } else if (view==home_siji_saomajiedan){
            //请求用户手机打开摄像机权限
            if (!XXPermissions.isGranted(getActivity(), Permission.CAMERA)) {
                XXPermissions.with(this).permission(Permission.CAMERA).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (verify()) {
                            openCemera();
                        }
                    }
                });
            } else {
                if (verify()) {
                    openCemera();
                }
            }
        } else if (view == home_sx_chufadi) {
            // The dialog opens on the last chosen province and city, and the pick comes back
            // through onCfdAddressSelected.
            new AddressDialogMy.Builder(getContext(), true)
                    .setTitle("选择出发地")
                    .setProvince(cfd_pro)
                    .setCity(cfd_city)
                    .setListener((dialog, province, city, area, proCode, cityCode, areaCode) -> {
                        onCfdAddressSelected(dialog, province, city, area,proCode, cityCode, areaCode);
                    }).show();
        } else if (view == home_sx_mudidi) {
            new AddressDialogMy.Builder(getContext(), true)
                    .setTitle("选择目的地")
                    .setProvince(mdd_pro)
                    .setCity(mdd_city)
                    .setListener((dialog, province, city, area, proCode, cityCode, areaCode) -> {
                        onMddAddressSelected(dialog, province, city, area,proCode, cityCode, areaCode);
                    }).show();
        } else if (view == home_sx_huowu) {
            // Built on first use and kept, so later taps reopen the same dialog around the same
            // inflated view.
            if (djlxDialog == null) {
                djlxDialog = new MenuDialog.Builder(getContext())
                        .setContentView(dialogViewDjlx)
                        .setGravity(Gravity.BOTTOM)
                        .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                        .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                        .show();
            } else {
                djlxDialog.show();
            }
        } else if (view == home_sx_cxcc) {
            if (cxccDialog == null) {
                cxccDialog = new MenuDialog.Builder(getAttachActivity())
                        .setContentView(dialogView)
                        .setGravity(Gravity.BOTTOM)
                        .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                        .show();
            } else {
                cxccDialog.show();
            }
        } else if (view == tv2) {
            // Each pricing choice resets to page 1 before reloading; the refresh layout is not
            // loading, so the response replaces the list.
            djlxDialog.dismiss();
            home_sx_huowu_txt.setText("全部");
            pricingMethod = "";
            pageNumber=1;
            getDaTingData();
        } else if (view == tv3) {
            djlxDialog.dismiss();
            home_sx_huowu_txt.setText("定价");
            pricingMethod = "1";
            pageNumber=1;
            getDaTingData();
        } else if (view == tv4) {
            djlxDialog.dismiss();
            home_sx_huowu_txt.setText("竞价");
            pricingMethod = "2";
            pageNumber=1;
            getDaTingData();
        } else if (view == cxcc_queding) {
            // Grid taps only stored cc_index and cx_index; this button shows the pair as length
            // description, a slash, then type description, and reloads from page 1.
            cxccDialog.dismiss();
            String cc = ccAdapter.getItem(cc_index).getDescription();
            String cx = cxAdapter.getItem(cx_index).getDescription();
            home_sx_cxcc_txt.setText(cc + "/" + cx);
            pageNumber = 1;
            getDaTingData();
        }
    }

    /**
     * Stores the names for reopening the dialog and the codes for the request, shows only the area
     * name, then reloads from page 1 so the response replaces the list.
     */
    private void onCfdAddressSelected(BaseDialog dialog, String province, String city, String area,String proCode, String cityCode, String areaCode) {
        this.cfd_pro = province;
        this.cfd_city = city;
        this.cfd_area = area;

        this.cfd_proCode = proCode;
        this.cfd_cityCode = cityCode;
        this.cfd_areaCode = areaCode;
        home_sx_chufadi_txt.setText(area);
        pageNumber = 1;
        getDaTingData();
    }

    /**
     * Same steps as onCfdAddressSelected, applied to the destination fields and the destination
     * label.
     */
    private void onMddAddressSelected(BaseDialog dialog, String province, String city, String area,String proCode, String cityCode, String areaCode) {
        this.mdd_pro = province;
        this.mdd_city = city;
        this.mdd_area = area;

        this.mdd_proCode = proCode;
        this.mdd_cityCode = cityCode;
        this.mdd_areaCode = areaCode;
        home_sx_mudidi_txt.setText(area);
        pageNumber = 1;
        getDaTingData();
    }

    /**
     * AppApplication.info and its driver info are read without null checks. Driver status is
     * checked before vehicle status, and the first match wins: driver 0 or 3 opens
     * SiJiRenZheng1Activity and 2 only toasts; vehicle 0, 3 or 4 opens CheLiangRenZhengActivity
     * and 2 only toasts. Any other pair, such as 1 and 1, returns true.
     */
    private boolean verify() {
        int driverUserStatus = AppApplication.info.getDriverInfoVo().getDriverUserStatus();
        int registStatus = AppApplication.info.getDriverInfoVo().getRegistStatus();
        if (driverUserStatus == 0) {
            toast("请先进行司机认证");
            startActivity(SiJiRenZheng1Activity.class);
            return false;
        } else if (driverUserStatus == 2) {
            toast("认证资料正在审核，请耐心等待");
            return false;
        } else if (driverUserStatus == 3) {
            toast("您的司机认证已过期，请更新最新证件信息");
            startActivity(SiJiRenZheng1Activity.class);
            return false;
        } else if (registStatus == 0) {
            toast("请先进行车辆认证");
            startActivity(CheLiangRenZhengActivity.class);
            return false;
        } else if (registStatus == 2) {
            toast(" 认证资料正在审核，请耐心等待");
            return false;
        } else if (registStatus == 3) {
            toast("您的车辆证件已过期，请更新最新证件信息");
            startActivity(CheLiangRenZhengActivity.class);
            return false;
        } else if (registStatus == 4) {
            toast("您的车辆证件已注销，请更新车辆信息");
            startActivity(CheLiangRenZhengActivity.class);
            return false;
        } else {
            return true;
        }
    }

    private void openCemera() {
        // If either permission is permanently denied, only a toast is shown; otherwise both are
        // requested and the scanner opens only when all are granted.
        if (XXPermissions.isPermanentDenied(getAttachActivity(), Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE)) {
            toast("存储和相机权限被拒绝，请手动授予");
        } else {
            XXPermissions.with(getAttachActivity()).permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        startActivity(ScannerBarcodeActivity.class);
                    }
                }
            });
        }
    }

    /**
     * {@link OnScrimsListener}
     */
    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        // shown is true once the toolbar has collapsed and its scrim is visible, which switches to
        // dark status bar text; expanding switches back to light.
        if (shown) {
            // 正处于折叠状态
            getStatusBarConfig().statusBarDarkFont(true).init();
        } else {
            // 正处于展开状态
            getStatusBarConfig().statusBarDarkFont(false).init();
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class setting.
        return !super.isStatusBarEnabled();
    }

    @Override
    public boolean isStatusBarDarkFont() {
        // Ties the initial status bar text color to the current scrim state, the same rule
        // onScrimsStateChange applies later.
        return mCollapsingToolbarLayout.isScrimsShown();
    }

    /**
     * {@link Lifecycle.Event#ON_RESUME}
     */
    @Override
    public void onResume() {
        super.onResume();
        // Both calls run on every resume, refreshing the unread dot and the location label; any
        // exception thrown here is swallowed.
        try {
            getMsgCount();
            startLocation();
        } catch (Exception e) {

        }
    }

    /**
     * {@link BaseAdapter.OnChildClickListener}
     */
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // Grid taps only record the index and move the checked mark; the new filter reaches the
        // server with the next list request, usually the one started by the confirm button.
        if (recyclerView == cxcc_cc_wrv || recyclerView == cxcc_cx_wrv) {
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
        } else if (recyclerView == mRecyclerView) {//货源大厅打电话
            try {
                if (childView.getId() == R.id.img_call) {
                    String phoneNum = "";
                    String tempTitle = "";
                    // Business "1" takes the phone and name from the platform info; any other
                    // value takes them from the cargo owner info.
                    if (mData.get(position).getBusiness().equals("1")) {//平台
                        phoneNum = mData.get(position).getPlatformInfoVo().getCompanyPhone();
                        tempTitle = mData.get(position).getPlatformInfoVo().getCompanyName();
                    } else {
                        phoneNum = mData.get(position).getCargoOwnerInfoVo().getMobile();
                        tempTitle = mData.get(position).getCargoOwnerInfoVo().getCompanyName();
                    }

                    // Copied into a final local because the anonymous listener below captures it.
                    String finalPhoneNum = phoneNum;
                    new MessageDialog.Builder(getAttachActivity())
                            .setTitle(tempTitle)
                            .setMessage(phoneNum)
                            // 确定按钮文本
                            .setConfirm("拨打")
                            .setCancel("取消")
                            .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.blue))
                            .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.blue))
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    ToolUtils.callPhone(finalPhoneNum, getAttachActivity());
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            } catch (Exception e) {
                // Any exception while reading the record, such as a missing nested info object,
                // ends in this toast instead of the dialog.
                toast("未获取到手机号");
            }

        }
    }

    /**
     * {@link BaseAdapter.OnItemClickListener}
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Passes the whole record plus its goodId; position indexes mData, so mData and the
        // adapter must hold the same list.
        Intent mIntent = new Intent(getAttachActivity(), HuoYuanXiangQingSiJiActivity.class);
        mIntent.putExtra("data", mData.get(position));
        mIntent.putExtra("id", mData.get(position).getGoodId());
        startActivityForResult(mIntent, (resultCode, data) -> {
            // Only result code 666 triggers a reload; getData rebuilds the option lists and
            // requests page 1, keeping the current indexes and other filters.
            if (resultCode == 666) {
                //刷新数据
                pageNumber = 1;
                getData();
            }
        });

    }

    /**
     * {@link OnRefreshLoadMoreListener}
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-down clears the no-more-data flag left by an earlier last page, so load-more
        // works again.
        pageNumber = 1;
        mRefreshLayout.setNoMoreData(false);
        getDaTingData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request; getDaTingData's onFail decrements it back if the request
        // fails.
        pageNumber++;
        getDaTingData();
    }

    private void setNoData() {
        // Called after setData, so an empty first page hides the list and shows the empty-state
        // text.
        if (mAdapter.getCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        }
    }

    private void getMsgCount() {
        try {
            // The dot is shown whenever a 200 response carries a non-null result and hidden when
            // the result is null; other codes leave it unchanged.
            EasyHttp.get(this)
                    .api(new GetWeiDuXiaoXiShuApi()
                            .setAccessToken(AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token)
                            .setUserId(AppApplication.info.getId())
                    )
                    .request(new HttpCallback<ResultClassBean>(this) {
                        @Override
                        public void onSucceed(ResultClassBean bean) {
                            if (OnTokenInvalid.doIt(getAttachActivity(), bean)) {
                                return;
                            }
                            if (bean.getCode() == 200) {
                                if (bean.getResult() != null) {
                                    home_xiaoxi_dian.setVisibility(View.VISIBLE);
                                } else {
                                    home_xiaoxi_dian.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            if (e.toString().contains("CancelException")) {
                                toast("服务器连接异常");
                            }
                        }
                    });
        } catch (Exception e) {

        }

    }
}
