/*
 * Shows one freight order to the driver and moves it through its states: loading, unloading,
 * pending review and review. The order arrives either from a detail request by id (type "order" or
 * "order1") or as a record passed in the "data" extra. For fetched orders, setData copies the
 * server detail rr into the record rcbrr, then renders both; while isFirstResume is false it reads
 * the state from rr. The main button branches on the state os to the loading, unloading,
 * confirmation or review screens. doIt posts state changes and is followed by refreshData, which
 * also runs on every resume while the flag is false. A navigation menu hands the route to an
 * installed Gaode, Baidu or Tencent map app, and a one-shot AMap location fix supplies the current
 * position for the Tencent route and for the location upload.
 */
package com.braravel.huoyun.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.ChangeDingDanZhuangTaiApi;
import com.braravel.huoyun.http.request.DoSCJSDApi;
import com.braravel.huoyun.http.request.DoXHDWDSCApi;
import com.braravel.huoyun.http.request.GetJSZXDDApi;
import com.braravel.huoyun.http.request.GetSCJSDApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultClassBean2;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.http.response.ResultRecord;
import com.braravel.huoyun.other.BDTools;
import com.braravel.huoyun.other.GpsUtils;
import com.braravel.huoyun.other.StringUtil;
import com.braravel.huoyun.ui.dialog.MenuDialog;
import com.braravel.huoyun.ui.dialog.MessageDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 司机端订单详情页
 */
public final class DingDanXiangQingSiJiActivity extends AppActivity {

    /**
     * Supplies the layout whose ids initView looks up; an id missing from it leaves the matching
     * field null, because findViewById returns null.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.dingdanxiangqing_siji_activity;
    }

    private TitleBar tb_ddxq_title;
    /**
     * Entry mode starts as an empty string, so equals calls made before initData do not throw;
     * initData overwrites it with the "type" extra, which can be null.
     */
    private String type = "";
    /**
     * Order id as text; for "order1" the int extra is turned into a string (42 becomes "42") and
     * initData parses it back with new Long.
     */
    private String orderId = "";
    /**
     * State that drives the screen: -1 shows the cancelled label, 1 offers confirm-loading plus
     * cancel, 2 confirm-unloading, 3 and 4 the disabled pending-review label, above 4 the review
     * button.
     */
    private int os;
    /**
     * Label row and dot row of the progress bar; both are hidden for a cancelled order.
     */
    private LinearLayout ddxq_state_wenzi_layer;
    private LinearLayout ddxq_state_dian_layer;
    /**
     * Step labels, with their dots and connecting lines, take the accent colour as os passes each
     * threshold: step two above 1, step three above 2, step four above 4.
     */
    private AppCompatTextView ddxqDzhTxt;
    private AppCompatTextView ddxqYszTxt;
    private AppCompatTextView ddxqDqrTxt;
    private AppCompatTextView ddxqYqsTxt;
    private AppCompatTextView ddxqDzhDian;
    private AppCompatTextView ddxqStateLine1;
    private AppCompatTextView ddxqYszDian;
    private AppCompatTextView ddxqStateLine2;
    private AppCompatTextView ddxqDqrDian;
    private AppCompatTextView ddxqStateLine3;
    private AppCompatTextView ddxqYqsDian;
    private AppCompatTextView ddxqDdbh;
    private AppCompatTextView ddxqZhd;
    private AppCompatTextView ddxqZhsj;
    /**
     * Loading line that combines weight and date, written once os passes 1; ddxq_qsds is its
     * signing counterpart, written once os passes 2.
     */
    private AppCompatTextView ddxq_zzds;
    private AppCompatTextView ddxqXhd;
    private AppCompatTextView ddxqXhsj;
    private AppCompatTextView ddxq_qsds;
    private AppCompatTextView ddxqDanjia;
    private AppCompatTextView ddxqWeight;
    private AppCompatTextView ddxqChexing;
    private AppCompatTextView ddxqGoods;
    private AppCompatTextView ddxqHwxq;
    private AppCompatTextView ddxq_yjyf;
    private AppCompatTextView ddxq_hsfy;
    private AppCompatTextView ddxq_sjyf;
    private AppCompatTextView ddxq_qita;
    private AppCompatTextView ddxq_sjje;
    /**
     * Opens the documents screen through goToDanJu.
     */
    private AppCompatTextView ddxqTihuodanHuidan;
    /**
     * Contract card, made visible once os passes 1; tapping ddxq_xieyi inside it opens the
     * contract PDF.
     */
    private CardView ddxq_xieyi_layer;
    private AppCompatTextView ddxq_xieyi;
    /**
     * btn1 is the cancel button and is shown only at state 1; btn2 is the state-driven action
     * whose label and enabled flag setData rewrites on every render.
     */
    private AppCompatTextView ddxq_btn1_commit;
    private AppCompatTextView ddxq_btn2_commit;
    /**
     * Settlement amounts filled by jiesuanInfo, inside ll_ddxq_price, which is hidden at states -1
     * and 1 and shown above 4.
     */
    private AppCompatTextView tv_ddxq_yjyf;
    private AppCompatTextView tv_ddxq_hsfy;
    private AppCompatTextView tv_ddxq_sjyf;
    private AppCompatTextView tv_ddxq_sjje;
    private LinearLayout ll_ddxq_price;
    /**
     * Navigation button, hidden for cancelled orders and from state 3 upward.
     */
    private AppCompatTextView ddxq_nav;
    /**
     * Cancel-reason picker built in initView; choosing an item posts state -1 at once.
     */
    BDTools dbt_cancel;
    /**
     * Record that every view and request reads from: rebuilt from rr for fetched orders,
     * deserialized from the "data" extra otherwise.
     */
    ResultClassBean.Result.Records rcbrr;
    /**
     * Latest detail response; null until a detail request succeeds.
     */
    ResultRecord.Result rr;
    /**
     * Map chooser content, inflated once in initView and reused each time md is shown.
     */
    View dialogView;
    private AppCompatTextView tv1;
    private AppCompatTextView tv2;
    private AppCompatTextView tv3;
    private AppCompatTextView tv4;
    /**
     * Bottom menu dialog, created on the first navigation tap and shown again on later taps; tv1
     * to tv4 sit inside it, so md already exists by the time they are tapped.
     */
    BaseDialog md;
    /**
     * Package names checked with isAvilible before each map app is launched, and used for the
     * market link when the app is missing.
     */
    public static final String BAIDU_PACKGENAME = "com.baidu.BaiduMap";
    public static final String TENCENT_PACKGENAME = "com.tencent.map";
    public static final String GAODE_PACKGENAME = "com.autonavi.minimap";
    /**
     * Button that started the latest location fix; the listener uploads the position only when
     * this is ddxq_btn2_commit.
     */
    private AppCompatTextView currentTv;
    /**
     * Last successful AMap fix, 0.0 until one arrives; used by the Tencent route at state 2 and by
     * uploadWeizhi.
     */
    private double lat;
    private double lng;
    /**
     * Preview URLs that setData builds from the record's picture ids, the server host and the
     * session token.
     */
    private String receiptOrderPicId;
    private String deliveryOrderPicId;
    private String manCarOrderPicId;
    private String manGoodsOrderPicId;

    /**
     * While false, setData reads state and weights from rr, resumes refetch, and goToDanJu passes
     * rr along; while true, rcbrr is the source and goToDanJu passes type "default".
     */
    private boolean isFirstResume = false;

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume while the flag is false refetches the order, so returning from the loading,
        // unloading or documents screens shows the state the server now holds.
        if (!isFirstResume) {
            //刷新界面
            refreshData();
        }

        // Reset after every resume, so only a resume that finds it true skips the refetch.
        isFirstResume = false;
    }

    @Override
    protected void initView() {
        // Every view is bound once here; onClick later tells taps apart by comparing against these
        // references.
        tb_ddxq_title = findViewById(R.id.tb_ddxq_title);
        ddxq_state_wenzi_layer = findViewById(R.id.ddxq_state_wenzi_layer);
        ddxq_state_dian_layer = findViewById(R.id.ddxq_state_dian_layer);
        ddxqDzhTxt = findViewById(R.id.ddxq_dzh_txt);
        ddxqYszTxt = findViewById(R.id.ddxq_ysz_txt);
        ddxqDqrTxt = findViewById(R.id.ddxq_dqr_txt);
        ddxqYqsTxt = findViewById(R.id.ddxq_yqs_txt);

        ddxqDzhDian = findViewById(R.id.ddxq_dzh_dian);
        ddxqStateLine1 = findViewById(R.id.ddxq_state_line1);
        ddxqYszDian = findViewById(R.id.ddxq_ysz_dian);
        ddxqStateLine2 = findViewById(R.id.ddxq_state_line2);
        ddxqDqrDian = findViewById(R.id.ddxq_djs_dian);
        ddxqStateLine3 = findViewById(R.id.ddxq_state_line3);
        ddxqYqsDian = findViewById(R.id.ddxq_ywc_dian);

        ddxqDdbh = findViewById(R.id.ddxq_ddbh);
        ddxqZhd = findViewById(R.id.ddxq_zhd);
        ddxqZhsj = findViewById(R.id.ddxq_zhsj);
        ddxq_zzds = findViewById(R.id.ddxq_zzds);
        ddxqXhd = findViewById(R.id.ddxq_xhd);
        ddxqXhsj = findViewById(R.id.ddxq_xhsj);
        ddxq_qsds = findViewById(R.id.ddxq_qsds);
        ddxqDanjia = findViewById(R.id.ddxq_danjia);
        ddxqWeight = findViewById(R.id.ddxq_weight);
        ddxqChexing = findViewById(R.id.ddxq_chexing);
        ddxqGoods = findViewById(R.id.ddxq_goods);
        ddxqHwxq = findViewById(R.id.ddxq_hwxq);
        ddxq_yjyf = findViewById(R.id.ddxq_yjyf);
        ddxq_hsfy = findViewById(R.id.ddxq_hsfy);
        ddxq_sjyf = findViewById(R.id.ddxq_sjyf);
        ddxq_qita = findViewById(R.id.ddxq_qita);
        ddxq_sjje = findViewById(R.id.ddxq_sjje);
        ddxqTihuodanHuidan = findViewById(R.id.ddxq_tihuodan_huidan);
        ddxq_xieyi_layer = findViewById(R.id.ddxq_xieyi_layer);
        ddxq_xieyi = findViewById(R.id.ddxq_xieyi);
        ddxq_btn1_commit = findViewById(R.id.ddxq_btn1_commit);
        ddxq_btn2_commit = findViewById(R.id.ddxq_btn2_commit);
        tv_ddxq_yjyf = findViewById(R.id.tv_ddxq_yjyf);
        tv_ddxq_hsfy = findViewById(R.id.tv_ddxq_hsfy);
        tv_ddxq_sjyf = findViewById(R.id.tv_ddxq_sjyf);
        tv_ddxq_sjje = findViewById(R.id.tv_ddxq_sjje);
        ll_ddxq_price = findViewById(R.id.ll_ddxq_price);
        ddxq_nav = findViewById(R.id.ddxq_nav);

        // Picker offers two fixed reasons; the chosen item's description becomes the desc sent
        // with state -1.
        dbt_cancel = new BDTools(this,null,0,"请选择您要取消的原因");
        List<ResultListBean.Result> rlbr_list = new ArrayList<>();
        ResultListBean.Result r_temp = new ResultListBean.Result();
        r_temp.setDescription("双方已协商一致");
        rlbr_list.add(r_temp);
        r_temp = new ResultListBean.Result();
        r_temp.setDescription("其他");
        rlbr_list.add(r_temp);
        dbt_cancel.setDdlData(rlbr_list);
        dbt_cancel.setOnClickListener(new BDTools.OnClickListener() {
            @Override
            public void onItemClick() {
                // Selecting a reason cancels straight away; doIt shows the success text one second
                // after the server accepts.
                doIt(-1,"订单取消成功",dbt_cancel.getSelectValue().getDescription());
            }

            @Override
            public void onOKClick(String selectedProvince, String message) {}
        });

        // Inflated without a parent, because MenuDialog supplies the container when it is built.
        dialogView = getLayoutInflater().inflate(R.layout.dialog_si_ge_btn, null);
        tv1 = dialogView.findViewById(R.id.btn1);
        tv1.setText("高德地图");
        tv2 = dialogView.findViewById(R.id.btn2);
        tv2.setText("百度地图");
        tv3 = dialogView.findViewById(R.id.btn3);
        tv3.setText("腾讯地图");
        tv4 = dialogView.findViewById(R.id.btn4);
        tv4.setText("取消");
        // The cancel entry only closes the menu and is not routed through onClick.
        tv4.setOnClickListener(v -> md.dismiss());

        // Every listed view funnels into onClick; tv4 is left out because of its own listener
        // above.
        setOnClickListener(ddxq_nav,ddxqHwxq,ddxqTihuodanHuidan,ddxq_xieyi,ddxq_btn1_commit,ddxq_btn2_commit,tv1,tv2,tv3);

        // The back arrow calls finish directly, so it bypasses onBackPressed and no result 6 is
        // set.
        getTitleBar().getLeftView().setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Copies the detail into rcbrr for fetched orders, then renders the badge, state ladder,
     * weights, prices, insurance and picture URLs. The state blocks run in order and overwrite
     * each other, so the last matching block decides the button. For os 5 the first review block
     * is overwritten by confirm-unloading and pending-review, and the second review block then
     * restores it and re-enables the button. Any exception stops rendering where it occurred and
     * is only printed.
     */
    private void setData() {
        try {
            // A fresh record on every call, so values written into the previous rcbrr, such as
            // those copied back by oacb, give way to the server's.
            if (type.equals("order")||type.equals("order1")) {
                rcbrr = new ResultClassBean.Result.Records();
                rcbrr.setAbnormalState(rr.getAbnormalState());
                rcbrr.setOrderState(rr.getOrderState());
                rcbrr.setOrderNo(rr.getOrderNo());
                rcbrr.setBeginCityName(rr.getBeginCityName());
                rcbrr.setEstimateLoadingTime(rr.getEstimateLoadingTime());
                rcbrr.setTransGoodWeight(rr.getTransGoodWeight());
                rcbrr.setRealGoodWeight(rr.getRealGoodWeight());
                rcbrr.setEndCityName(rr.getEndCityName());
                rcbrr.setEstimateDischargeTime(rr.getEstimateDischargeTime());
                rcbrr.setDriverUnitPrice(rr.getDriverUnitPrice());
                rcbrr.setGoodWeight(rr.getGoodWeight());
                rcbrr.setIsInsure(rr.getIsInsure());
                rcbrr.setGoodSubType(rr.getGoodSubType());

                rcbrr.setDeliveryOrderPicId(rr.getDeliveryOrderPicId());
                rcbrr.setReceiptOrderPicId(rr.getReceiptOrderPicId());

                // Driver and platform data are copied into new objects of the record's own nested
                // types; a null block in rr throws here and the outer catch skips all rendering.
                ResultClassBean.Result.Records.AppointDriverInfoVo aDIV = new ResultClassBean.Result.Records.AppointDriverInfoVo();
                aDIV.setDriverCode(rr.getDriverInfoVo().getDriverCode());
                aDIV.setVehicleLength(rr.getDriverInfoVo().getVehicleLength());
                aDIV.setNickName(rr.getDriverInfoVo().getNickName());
                aDIV.setVehicleType(rr.getDriverInfoVo().getVehicleType());
                rcbrr.setDriverInfoVo(aDIV);

                ResultClassBean.Result.Records.PlatformInfoVo pIV = new ResultClassBean.Result.Records.PlatformInfoVo();
                pIV.setAvatar(rr.getPlatformInfoVo().getAvatar());
                pIV.setCompanyName(rr.getPlatformInfoVo().getCompanyName());
                pIV.setCompanyPhone(rr.getPlatformInfoVo().getCompanyPhone());
                pIV.setAbbreviation(rr.getPlatformInfoVo().getAbbreviation());
                rcbrr.setPlatformInfoVo(pIV);

                rcbrr.setBeginAreaName(rr.getBeginAreaName());

                rcbrr.setBeginAddress(rr.getBeginAddress());
                rcbrr.setEndAreaName(rr.getEndAreaName());

                rcbrr.setEndAddress(rr.getEndAddress());
                rcbrr.setDriverUnitPrice(rr.getDriverUnitPrice());

                rcbrr.setPrescription(rr.getPrescription());
                rcbrr.setPretendEnclosure(rr.getPretendEnclosure());
                rcbrr.setLoadingTime(rr.getLoadingTime());

                rcbrr.setDischargeEnclosure(rr.getDischargeEnclosure());
                rcbrr.setGoodsUnitPrice(rr.getGoodsUnitPrice());
                rcbrr.setCargoDamage(rr.getCargoDamage());

                rcbrr.setContent(rr.getContent());
                rcbrr.setExtractName(rr.getExtractName());
                rcbrr.setExtractPhone(rr.getExtractPhone());
                rcbrr.setTakeName(rr.getTakeName());
                rcbrr.setTakePhone(rr.getTakePhone());
                // The contract id is text in the detail but parsed to an int for the record; a
                // null or non-numeric value is ignored and the setter is never called.
                try {
                    rcbrr.setDeliveryOrderContractId(Integer.parseInt(rr.getDeliveryOrderContractId()));
                } catch (Exception e) {

                }

                rcbrr.setAbnormalState(rr.getAbnormalState());
                rcbrr.setApprovedLoad(rr.getApprovedLoad());
                rcbrr.setBagType(rr.getBagType());
                rcbrr.setBusiness(rr.getBusiness());
                rcbrr.setCargoDamage(rr.getCargoDamage());
                rcbrr.setCreateTime(rr.getCreateTime());
                rcbrr.setDeliveryOrderPicId(rr.getDeliveryOrderPicId());
                rcbrr.setDriverPayType(rr.getDriverPayType());
                rcbrr.setDriverTotalPrice("" + rr.getDriverTotalPrice());
                rcbrr.setEndDate(rr.getEndDate());
                rcbrr.setEstimateDischargeTime(rr.getEstimateDischargeTime());
                rcbrr.setEstimateLoadingTime(rr.getEstimateLoadingTime());
                rcbrr.setGoodType(rr.getGoodType());
                rcbrr.setGoodsUnitPrice(rr.getGoodsUnitPrice());
                rcbrr.setInvoicing(rr.getInvoicing());
                rcbrr.setIsInsure(rr.getIsInsure());
                rcbrr.setOrderState(rr.getOrderState());
                rcbrr.setPiece(rr.getPiece());
                rcbrr.setPricingType(rr.getPricingType());
                rcbrr.setPricingMethod(rr.getPricingMethod());
                rcbrr.setRealGoodWeight(rr.getRealGoodWeight());
                rcbrr.setRealOrderAmt(rr.getRealOrderAmt());
                rcbrr.setStartDate(rr.getStartDate());
                rcbrr.setTransGoodWeight(rr.getTransGoodWeight());
                rcbrr.setUseVehicleType(rr.getUseVehicleType());
                rcbrr.setVolume(rr.getVolume());
                // Both ids are parsed in one try, so if the car picture id fails, the goods
                // picture id is not set either.
                try {
                    rcbrr.setManCarOrderPicId(Integer.parseInt(rr.getManCarOrderPicId()));
                    rcbrr.setManGoodsOrderPicId(Integer.parseInt(rr.getManGoodsOrderPicId()));
                } catch (Exception e) {

                }
                rcbrr.setId(rr.getId());
                rcbrr.setInvoicing(rr.getInvoicing());

            }
            try {
                // Title badge from abnormalState: 1 green normal, 2 red abnormal, 3 gray handled;
                // any other value leaves the title as it is.
                switch (rcbrr.getAbnormalState()) {
                    case 1:
                        tb_ddxq_title.setRightColor(getResources().getColor(R.color.green));
                        tb_ddxq_title.setRightTitle("正常");
                        break;
                    case 2:
                        tb_ddxq_title.setRightTitle("异常");
                        tb_ddxq_title.setRightColor(getResources().getColor(R.color.red));
                        break;
                    case 3:
                        tb_ddxq_title.setRightColor(getResources().getColor(R.color.gray));
                        tb_ddxq_title.setRightTitle("异常处理结束");
                        break;
                }
                // State comes from the server detail while the flag is false. For a record passed
                // in the intent, rr is null until a detail response arrives, so this throws and
                // rendering stops after the badge until refreshData calls setData again.
                if (!isFirstResume) {
                    os = rr.getOrderState();
                    try {
                        // Copies the contract id again, which also covers records that came in
                        // through the intent.
                        rcbrr.setDeliveryOrderContractId(Integer.parseInt(rr.getDeliveryOrderContractId()));
                    } catch (Exception ex) {

                    }
                } else {
                    os = rcbrr.getOrderState();
                }
                // Cancelled: the button shows the state description and is disabled; the progress
                // rows, price block and navigation are hidden.
                if (os == -1) {
                    ddxq_btn2_commit.setText("已取消" + "(" + rcbrr.getOrderStateDesc() + ")");
                    ddxq_btn2_commit.setEnabled(false);
                    ddxq_btn2_commit.setClickable(false);
                    ddxq_state_wenzi_layer.setVisibility(View.GONE);
                    ddxq_state_dian_layer.setVisibility(View.GONE);
                    ll_ddxq_price.setVisibility(View.GONE);
                    ddxq_nav.setVisibility(View.GONE);
                }
                // Before loading: the main button confirms loading, the cancel button appears and
                // the price block stays hidden.
                if (os == 1) {
                    ddxq_btn2_commit.setText("确认装货");
                    ddxq_btn1_commit.setVisibility(View.VISIBLE);
                    ddxq_btn1_commit.setText("取消订单");
                    ll_ddxq_price.setVisibility(View.GONE);
                }
                // The checks from here are cumulative: os 3 also runs this block before the next
                // one disables the button.
                if (os > 1) {
                    ddxq_btn2_commit.setText("确认卸货");
                    ddxqYszTxt.setTextColor(getResources().getColor(R.color.common_accent_color));
                    ddxqYszDian.setTextColor(getResources().getColor(R.color.common_accent_color));
                    ddxqStateLine1.setTextColor(getResources().getColor(R.color.common_accent_color));
                    ddxq_xieyi_layer.setVisibility(View.VISIBLE);
                }
                // States 3 and 4 share the pending-review look; the os > 3 block repeats the same
                // settings, so state 4 renders exactly like state 3.
                if (this.os > 2) {
                    ddxq_btn2_commit.setText("待审核");
                    ddxq_btn2_commit.setEnabled(false);
                    ddxq_btn2_commit.setClickable(false);
                    ddxqDqrTxt.setTextColor(getResources().getColor(R.color.common_accent_color));
                    ddxqDqrDian.setTextColor(getResources().getColor(R.color.common_accent_color));
                    ddxqStateLine2.setTextColor(getResources().getColor(R.color.common_accent_color));
                    ddxq_nav.setVisibility(View.GONE);
                }
                if (this.os > 3) {
                    ddxq_btn2_commit.setText("待审核");
                    ddxq_btn2_commit.setEnabled(false);
                    ddxq_btn2_commit.setClickable(false);
                    ddxqDqrTxt.setTextColor(getResources().getColor(R.color.common_accent_color));
                    ddxqDqrDian.setTextColor(getResources().getColor(R.color.common_accent_color));
                    ddxqStateLine2.setTextColor(getResources().getColor(R.color.common_accent_color));
                    ddxq_nav.setVisibility(View.GONE);
                }
                // Finished orders get an enabled review button, the visible price block and a
                // settlement fetch.
                if (os > 4) {
                    ddxq_btn2_commit.setText("去评价");
                    ddxq_btn2_commit.setEnabled(true);
                    ddxq_btn2_commit.setClickable(true);
                    ll_ddxq_price.setVisibility(View.VISIBLE);
                    jiesuanInfo();
                    ddxqYqsTxt.setTextColor(getResources().getColor(R.color.common_accent_color));
                    ddxqYqsDian.setTextColor(getResources().getColor(R.color.common_accent_color));
                    ddxqStateLine3.setTextColor(getResources().getColor(R.color.common_accent_color));
                    ddxq_nav.setVisibility(View.GONE);
                }
                // The loading deadline gets a trailing 前; a missing time shows the masked
                // placeholder instead.
                ddxqDdbh.setText(rcbrr.getOrderNo() );
                ddxqZhd.setText(rcbrr.getBeginCityName());
                ddxqZhsj.setText(rcbrr.getEstimateLoadingTime()!=null?rcbrr.getEstimateLoadingTime()+"前":"**•**•** **:**:**");
                // Second pass over states above 1: writes the loading weight and time, hides
                // cancel and resets the label to confirm-unloading, which later blocks overwrite
                // for higher states. The weight drops trailing zeros, so 32.5 prints as 32.5 and
                // 30.0 as 30. A zero weight prints 装载：0吨 with the placeholder, and a missing date
                // also gets the placeholder.
                if (os > 1) {
                    if(!isFirstResume){
                        ddxq_zzds.setText(rr.getTransGoodWeight()!=0?("装载：" + new BigDecimal(String.valueOf(rr.getTransGoodWeight())).stripTrailingZeros().toPlainString()+"吨 "+(rr.getStartDate() != null ?
                                rr.getStartDate(): "**•**•** **:**:**")):"装载：0吨 **•**•** **:**:**");
                    }else{
                        ddxq_zzds.setText(rcbrr.getTransGoodWeight()!=0?("装载：" + new BigDecimal(String.valueOf(rcbrr.getTransGoodWeight())).stripTrailingZeros().toPlainString()+"吨 "+(rcbrr.getStartDate() != null ?
                                rcbrr.getStartDate(): "**•**•** **:**:**")):"装载：0吨 **•**•** **:**:**");
                    }
                    ddxq_btn1_commit.setVisibility(View.GONE);
                    ddxq_btn2_commit.setText("确认卸货");
                    ddxqYszTxt.setTextColor(getResources().getColor(R.color.common_accent_color));
                    ddxqYszDian.setTextColor(getResources().getColor(R.color.common_accent_color));
                    ddxqStateLine1.setTextColor(getResources().getColor(R.color.common_accent_color));
                    ddxq_xieyi_layer.setVisibility(View.VISIBLE);
                }
                // Above 2 the signing weight and end date are written with the same zero and null
                // handling, and the pending-review label and disabled button are set again.
                if (os > 2) {
                    if(!isFirstResume){
                        ddxq_qsds.setText(rr.getRealGoodWeight()!=0?("签收：" + new BigDecimal(String.valueOf(rr.getRealGoodWeight())).stripTrailingZeros().toPlainString()+"吨 "+(rr.getEndDate()!=null?
                                rr.getEndDate():"**•**•** **:**:**")):"签收：0吨 **•**•** **:**:**");
                    }else {
                        ddxq_qsds.setText(rcbrr.getRealGoodWeight()!=0?("签收：" + new BigDecimal(String.valueOf(rcbrr.getRealGoodWeight())).stripTrailingZeros().toPlainString()+"吨 "+(rcbrr.getEndDate()!=null?
                                rcbrr.getEndDate():"**•**•** **:**:**")):"签收：0吨 **•**•** **:**:**");
                    }
                    ddxq_btn2_commit.setText("待审核");
                    ddxq_btn2_commit.setEnabled(false);
                    ddxq_btn2_commit.setClickable(false);
                    ddxqDqrTxt.setTextColor(getResources().getColor(R.color.common_accent_color));
                    ddxqDqrDian.setTextColor(getResources().getColor(R.color.common_accent_color));
                    ddxqStateLine2.setTextColor(getResources().getColor(R.color.common_accent_color));
                    ddxq_nav.setVisibility(View.GONE);
                }

                // Runs regardless of os: any positive weight without a date is rewritten with the
                // placeholder, so at state 1 a loading weight can appear even though the os > 1
                // block was skipped.
                if (!isFirstResume) {
                    if (rr.getTransGoodWeight() > 0 && rr.getStartDate() == null) {
                        ddxq_zzds.setText("装载：" + new BigDecimal(String.valueOf(rr.getTransGoodWeight())).stripTrailingZeros().toPlainString() + "吨 **•**•** **:**:**");
                    }
                    if (rr.getRealGoodWeight() > 0 && rr.getEndDate() == null) {
                        ddxq_qsds.setText("签收：" + new BigDecimal(String.valueOf(rr.getRealGoodWeight())).stripTrailingZeros().toPlainString() + "吨 **•**•** **:**:**");
                    }
                }

                // Repeats the review block after the os > 2 block, which would otherwise leave a
                // finished order on the disabled pending-review label; as a result, a finished
                // order sends the settlement request twice.
                if (os > 4) {
                    ddxq_btn2_commit.setText("去评价");
                    ddxq_btn2_commit.setEnabled(true);
                    ddxq_btn2_commit.setClickable(true);
                    ll_ddxq_price.setVisibility(View.VISIBLE);
                    jiesuanInfo();
                    ddxqYqsTxt.setTextColor(getResources().getColor(R.color.common_accent_color));
                    ddxqYqsDian.setTextColor(getResources().getColor(R.color.common_accent_color));
                    ddxqStateLine3.setTextColor(getResources().getColor(R.color.common_accent_color));
                    ddxq_nav.setVisibility(View.GONE);
                }
                ddxqXhd.setText(rcbrr.getEndCityName());
                ddxqXhsj.setText(rcbrr.getEstimateDischargeTime()!=null?rcbrr.getEstimateDischargeTime()+"前":"**•**•** **:**:**");
                // Unit price and weight also drop trailing zeros through BigDecimal; 85.0 becomes
                // 85元/吨.
                ddxqDanjia.setText(new BigDecimal(String.valueOf(rcbrr.getDriverUnitPrice())).stripTrailingZeros().toPlainString() + "元/吨");
                ddxqWeight.setText(new BigDecimal(String.valueOf(rcbrr.getGoodWeight())).stripTrailingZeros().toPlainString() + "吨");
                // Insurance flag "1" prints 未投保 and any other value 已投保; a null flag throws here
                // and ends rendering.
                if(rcbrr.getIsInsure().equals("1")){
                    ddxqChexing.setText("未投保");
                }else{
                    ddxqChexing.setText("已投保");
                }
                ddxqGoods.setText(rcbrr.getGoodSubType());

                // Each URL is the host, freight/file/view/ and the picture id, followed by the
                // session token and preview=true as query parameters.
                deliveryOrderPicId = EasyConfig.getInstance().getServer().getHost()+ "freight/file/view/"+rcbrr.getDeliveryOrderPicId()+"?accessToken="+ AppApplication.token+"&preview=true";
                receiptOrderPicId = EasyConfig.getInstance().getServer().getHost()+ "freight/file/view/"+rcbrr.getReceiptOrderPicId()+"?accessToken="+ AppApplication.token+"&preview=true";
                manCarOrderPicId = EasyConfig.getInstance().getServer().getHost()+ "freight/file/view/"+rcbrr.getManCarOrderPicId()+"?accessToken="+ AppApplication.token+"&preview=true";
                manGoodsOrderPicId = EasyConfig.getInstance().getServer().getHost()+ "freight/file/view/"+rcbrr.getManGoodsOrderPicId()+"?accessToken="+ AppApplication.token+"&preview=true";

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the location client before loading the order, so startLocation and destroyLocation
     * can rely on it.
     */
    @Override
    protected void initData() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);

        try {
            // A missing type extra makes type null, the equals call throws, and the outer catch
            // leaves the screen unfilled.
            type = getIntent().getStringExtra("type");
            if (type.equals("order") || type.equals("order1")) {
                if (type.equals("order")) {
                    orderId = getIntent().getStringExtra("id");
                } else if (type.equals("order1")) {
                    orderId = getIntent().getIntExtra("id",0) + "";
                }
                // The token falls back to the literal text "null" when absent or empty; a
                // non-numeric id makes new Long throw, so no request is sent.
                EasyHttp.get(this)
                        .api(new GetJSZXDDApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                                .setorderId(new Long(orderId)))
                        .request(new HttpCallback<ResultRecord>(this) {

                            @Override
                            public void onSucceed(ResultRecord data) {
                                // A token-invalid response is handed to OnTokenInvalid, which ends
                                // processing when it returns true.
                                if (OnTokenInvalid.doIt(DingDanXiangQingSiJiActivity.this, data)) {
                                    return;
                                }
                                // Only code 200 stores rr and re-renders; other codes leave the
                                // screen unchanged, and the message is read but not shown.
                                if (data.getCode() == 200) {
                                    rr = data.getResult();
                                    setData();
                                } else {
                                    data.getMessage();
                                }
                            }

                        });

            } else {
                try {
                    // A record passed directly leaves rr null, so setData renders from rcbrr until
                    // a detail request fills rr.
                    rcbrr = getSerializable("data");
                } catch (Exception e) {

                }
                setData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Taps are dispatched by reference; the main-button branch switches on os as set by the
        // most recent setData.
        if (view == ddxqTihuodanHuidan) {
            // The documents screen gets flag 1 while os is 1 or 2 and 0 otherwise; os 3, for
            // example, passes 0.
            goToDanJu(os == 1 || os == 2 ? 1 : 0);
        } else if (view == ddxq_xieyi) {
            // A contract id of 0 means none was parsed, so a toast is shown and nothing is opened.
            if(rcbrr.getDeliveryOrderContractId()==0){
                toast("未获取到协议");
                return;
            }
            // Without all-files access, permission is requested and this tap ends without opening
            // the PDF; what follows a grant is left to DingDanXiangQingSiJiActivityClosure3.
            if (!XXPermissions.isGranted(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                XXPermissions.with(this)
                        .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                        .request(new DingDanXiangQingSiJiActivityClosure3(this));

                return;
            }
            // The PDF address is the host, freight/file/view/ and the contract id, with no token
            // parameter.
            String pdfurl = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + rcbrr.getDeliveryOrderContractId();
            PdfActivity.start(this, pdfurl);

        } else if (view == ddxqHwxq) {
            Intent i = null;
            // Only type "order" passes rr to DaiJieDan1Activity; "order1" and passed-in records
            // send rcbrr to DaiJieDanActivity with type details.
            if(type.equals("order")){
                 i = new Intent(DingDanXiangQingSiJiActivity.this, DaiJieDan1Activity.class);
                i.putExtra("data", rr);
            }else {
                i = new Intent(DingDanXiangQingSiJiActivity.this, DaiJieDanActivity.class);
                i.putExtra("data", rcbrr);
                i.putExtra("type","details");
            }
            startActivity(i);
        } else if (view == ddxq_btn1_commit) {
            //取消订单
            dbt_cancel.show();
        } else if (view == ddxq_btn2_commit) {
            // -1 returns early and 3 does nothing. 4 opens a confirmation dialog whose confirm
            // action belongs to DingDanXiangQingSiJiActivityClosure4. Above 4 opens the review
            // screen, and its result is ignored.
            switch (os) {
                case -1:
                    return;
                case 1:
                    // The loading and unloading screens receive the current record; when they
                    // close, the resume refetch picks up any new state.
                    Intent i = new Intent(DingDanXiangQingSiJiActivity.this, LoadingActivity.class);
                    i.putExtra("data", rcbrr);
                    startActivity(i);
                    break;
                case 2:
                    i = new Intent(DingDanXiangQingSiJiActivity.this, UnLoadActivity.class);
                    i.putExtra("data", rcbrr);
                    startActivity(i);
                    break;
                case 3:
                    break;
                case 4:
                    new MessageDialog.Builder(this)
                            .setTitle("确认订单")
                            .setMessage("请确认订单(实结金额)是否正确")
                            .setConfirm("确认订单")
                            .setCancel("再看看").setCancelable(false)
                            .setTextColor(R.id.tv_ui_cancel,this.getResources().getColor(R.color.gray))
                            .setTextColor(R.id.tv_ui_confirm,this.getResources().getColor(R.color.common_accent_color))
                            .setListener(new DingDanXiangQingSiJiActivityClosure4(this))
                            .show();
                    break;
                default:
                    if (os > 4) {
                        Intent i1 = new Intent(DingDanXiangQingSiJiActivity.this, FaBiaoPingJiaActivity.class);
                        i1.putExtra("data", rcbrr);
                        startActivityForResult(i1, (resultCode, data) -> {});
                    }
            }
        }
        // Navigation starts a one-shot fix so lat and lng are fresh for the Tencent route, and
        // builds the bottom menu the first time, reusing it afterwards.
        if (view==ddxq_nav) {
            currentTv = ddxq_nav;
            try {
                startLocation();
                if (md == null) {
                    md = new MenuDialog.Builder(DingDanXiangQingSiJiActivity.this)
                            .setContentView(dialogView)
                            .setGravity(Gravity.BOTTOM)
                            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                            .show();
                } else {
                    md.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Gaode branch: when the app is missing, its market page opens and no route is launched.
        if (view==tv1) {
            md.dismiss();
            if (!isAvilible(this, GAODE_PACKGENAME)) {
                toast("您尚未安装高德地图");
                Uri uri = Uri.parse("market://details?id=" + GAODE_PACKGENAME);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return;
            }
            // Coordinates go to Gaode unchanged. At state 1 the route runs from the loading point
            // to the unloading point; at state 2 it navigates straight to the unloading point;
            // other states launch nothing.
            switch (os) {
                case 1:
                    Intent intent = new Intent("android.intent.action.VIEW",
                            android.net.Uri.parse("androidamap://route?sourceApplication=appName&slat=" + rcbrr.getBeginLat() + "&slon=" + rcbrr.getBeginLng() +
                                    "&sname=&dlat=" + rcbrr.getEndLat() + "&dlon=" + rcbrr.getEndLng() + "&dname=目的地&dev=0&t=2"));
                    startActivity(intent);
                    break;
                case 2:
                    try {
                        Intent cIntent = Intent.getIntent("androidamap://navi?sourceApplication=" + getResources().getString(R.string.app_name) + "&poiname=目的地&lat="
                                + rcbrr.getEndLat() + "&lon=" + rcbrr.getEndLng() + "&dev=0");
                        startActivity(cIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        if (view==tv2) {
            md.dismiss();
            // The end point goes through GpsUtils.gcj02_To_Bd09 before the install check; element
            // 0 of the result is used as latitude and element 1 as longitude.
            double[] end = GpsUtils.gcj02_To_Bd09(rcbrr.getEndLat(), rcbrr.getEndLng());
            if (!isAvilible(this, BAIDU_PACKGENAME)) {
                toast("您尚未安装百度地图");
                Uri uri = Uri.parse("market://details?id=" + BAIDU_PACKGENAME);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return;
            }
            // State 1 asks Baidu for a driving route between the converted points; state 2 only
            // shows the destination on the map.
            switch (os) {
                case 1:
                    try {
                        double[] start = GpsUtils.gcj02_To_Bd09(rcbrr.getBeginLat(), rcbrr.getBeginLng());
                        LatLng startLatLng = new LatLng(start[0], start[1]);
                        LatLng endLatLng = new LatLng(end[0], end[1]);
                        String uri = String.format("baidumap://map/direction?origin=%s,%s&destination=%s,%s&mode=driving&src=com.34xian.demo", startLatLng.latitude, startLatLng.longitude, endLatLng.latitude, endLatLng.longitude);

                        Intent intent = new Intent();
                        intent.setData(Uri.parse(uri));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    Intent intent = new Intent("android.intent.action.VIEW",
                            android.net.Uri.parse("baidumap://map/geocoder?location=" + end[0] + "," + end[1]));
                    startActivity(intent);
                    break;
            }
        }
        // Tencent branch: at state 1 the route starts at the loading point.
        if (view==tv3) {
            md.dismiss();
            if (!isAvilible(this, TENCENT_PACKGENAME)) {
                toast("您尚未安装腾讯地图");
                Uri uri = Uri.parse("market://details?id=" + TENCENT_PACKGENAME);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return;
            }
            switch (os) {
                case 1:
                    try {
                        Intent i = new Intent("android.intent.action.VIEW", android.net.Uri
                                .parse("qqmap://map/routeplan?type=drive&from=&fromcoord=" + rcbrr.getBeginLat() + "," + rcbrr.getBeginLng() + "&to=目的地&tocoord=" + rcbrr.getEndLat() + "," + rcbrr.getEndLng() + "&policy=0&referer=appName"));
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        // At state 2 the route starts at the last fix in lat and lng, which is
                        // still 0,0 if no fix has arrived yet.
                        Intent i = new Intent("android.intent.action.VIEW", android.net.Uri
                                .parse("qqmap://map/routeplan?type=drive&from=&fromcoord=" + lat + "," + lng + "&to=目的地&tocoord=" + rcbrr.getEndLat() + "," + rcbrr.getEndLng() + "&policy=0&referer=appName"));
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Opens the documents screen with the record and the flag. When data comes from rr, it also
     * passes rr with type "refresh", otherwise type "default". The result comes back through oacb.
     */
    private void goToDanJu(int i) {
        Intent i1 = new Intent(DingDanXiangQingSiJiActivity.this, HuoYunDanjuActivity.class);
        i1.putExtra("data",rcbrr);
        i1.putExtra("flag",i);
        if(!isFirstResume){
            i1.putExtra("type","refresh");
            i1.putExtra("refresh",rr);
        }else {
            i1.putExtra("type","default");
        }
        startActivityForResult(i1, oacb);
    }

    /**
     * Result code 6 carries an updated record whose picture ids and weights are copied into rcbrr;
     * other codes are ignored. In the fetched modes, the next setData rebuilds rcbrr from the
     * server and replaces these values.
     */
    private BaseActivity.OnActivityCallback oacb = (resultCode, data) -> {
        if (resultCode ==6) {
            ResultClassBean.Result.Records rcbrrTemp = (ResultClassBean.Result.Records) data.getSerializableExtra("data");
            rcbrr.setDeliveryOrderPicId(rcbrrTemp.getDeliveryOrderPicId());
            rcbrr.setReceiptOrderPicId(rcbrrTemp.getReceiptOrderPicId());

            rcbrr.setTransGoodWeight(rcbrrTemp.getTransGoodWeight());
            rcbrr.setRealGoodWeight(rcbrrTemp.getRealGoodWeight());
        }
    };


    /**
     * Posts state i for the current order with desc, then refetches. State 5 chains into the
     * settlement request; other states show tip one second later. A failing code shows the server
     * message when there is one. In this class, the cancel picker passes -1 and a location upload
     * passes 3.
     */
    final void doIt(int i, String tip, String desc) {
        EasyHttp.post(this)
                .api(new ChangeDingDanZhuangTaiApi().setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("")?AppApplication.token:"null").setuserId(AppApplication.info.getId())
                        .setorderId("" + rcbrr.getId()).setstate(i).setdesc(desc))
                .request(new HttpCallback<ResultClassBean>(this) {

                    @Override
                    public void onSucceed(ResultClassBean data) {
                        if (OnTokenInvalid.doIt(DingDanXiangQingSiJiActivity.this, data)) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            refreshData();
                            if (i != 5) {
                                // The toast is delayed 1000 ms, and the refetch has already been
                                // sent by then.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast(tip);
                                    }
                                }, 1000);
                            } else {
                                jiesuan();
                            }
                        } else {
                            if (data.getMessage() != null) {
                                toast(data.getMessage());
                            }
                        }
                    }

                });
    }

    /**
     * Asks the server to generate this order's settlement, then loads it with jiesuanInfo; a
     * failure shows the server message or a fixed fallback text.
     */
    private void jiesuan() {
        EasyHttp.post(this).api(new DoSCJSDApi().setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("")?AppApplication.token:"null")
                .setUserId(AppApplication.info.getId()).setorderId("" + rcbrr.getId())).request(new HttpCallback<ResultClassBean>(this) {

            @Override
            public void onSucceed(ResultClassBean data) {
                if (OnTokenInvalid.doIt(DingDanXiangQingSiJiActivity.this, data)) {
                    return;
                }
                if (data.getCode() == 200) {
                    jiesuanInfo();
                } else {
                    toast(data.getMessage() != null ? data.getMessage() : "报错了，错误信息为null");
                }
            }

        });
    }

    /**
     * Loads the settlement and prints the amounts with two decimals, so 1200 prints as 1200.00元.
     * The damage figure gets a minus sign, so 35.5 prints as -35.50元. Any exception while
     * formatting, such as a missing result, shows 无结算数据 instead.
     */
    private void jiesuanInfo() {
        EasyHttp.get(this).api(new GetSCJSDApi().setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("")?AppApplication.token:"null")
                .setUserId(AppApplication.info.getId()).setorderId(rcbrr.getId() + "")).request(new HttpCallback<ResultClassBean2>(this) {

            @Override
            public void onSucceed(ResultClassBean2 data) {
                if (OnTokenInvalid.doIt(DingDanXiangQingSiJiActivity.this, data)) {
                    return;
                }

                if (data.getCode() == 200) {
                    try {
                        DecimalFormat df = new DecimalFormat("0.00");
                        tv_ddxq_yjyf.setText(df.format(data.getResult().getSfreightFee()) + "元");
                        tv_ddxq_hsfy.setText("-" + df.format(data.getResult().getDamageCargo()) + "元");
                        // tv_ddxq_sjyf is written twice; the amount written on the next line
                        // replaces the platform fee, so that view ends up showing the amount.
                        tv_ddxq_sjyf.setText(df.format(data.getResult().getPlatformServiceFee()) + "元");
                        tv_ddxq_sjyf.setText(df.format(data.getResult().getAmount()) + "元");
                        tv_ddxq_sjje.setText(df.format(data.getResult().getAmount()) + "元");
                    } catch (Exception e) {
                        toast("无结算数据");
                    }
                } else {
                    if (data.getMessage() != null) {
                        toast(data.getMessage());
                    }
                }
            }

        });
    }

    /**
     * Created in initData and released in destroyLocation, which also sets both fields back to
     * null.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Receives each fix. Error code 0 means success, and only then are lat and lng replaced; a
     * failed fix leaves the previous coordinates.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null && location.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                lat = location.getLatitude();
                lng = location.getLongitude();
                LatLng currentLatlng = new LatLng(lat, lng);
                LatLng destLatLng = new LatLng(rcbrr.getEndLat(), rcbrr.getEndLng());
                AMapUtils.calculateLineDistance(currentLatlng, destLatLng);

                // Only a fix started from the main button is uploaded; a fix from the navigation
                // button just refreshes lat and lng.
                if(currentTv==ddxq_btn2_commit){
                    uploadWeizhi();
                }

            }
        }
    };


    /**
     * Sends the vehicle number, the last fix as text, the current time through
     * StringUtil.convertToTime and the order id; on success it posts state 3 with no description.
     */
    private void uploadWeizhi() {
        EasyHttp.post(this).api(new DoXHDWDSCApi().setAccessToken(AppApplication.token!=null&&!AppApplication.token.equals("")?AppApplication.token:"null")
                .setvehicleNum(rcbrr.getVehicleNum()).setlat("" + lat).setlng("" + lng).settimes(StringUtil.convertToTime(System.currentTimeMillis())).setorderId(rcbrr.getId()))
                .request(new HttpCallback<ResultClassBean>(this) {

                    @Override
                    public void onSucceed(ResultClassBean data) {
                        if (OnTokenInvalid.doIt(DingDanXiangQingSiJiActivity.this, data)) {
                            return;
                        }
                        if (data.getCode() == 200) {
                            doIt(3, "操作成功！", null);
                        } else {
                            if (data.getMessage() != null) {
                                toast(data.getMessage());
                            }
                        }
                    }

                });
    }

    /**
     * High-accuracy mode, 30-second network timeout, Wi-Fi scan off and default geocoding
     * language.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setHttpTimeOut(30000);
        // Once-location mode stops the client after one fix, so each startLocation call yields one
        // callback.
        mOption.setOnceLocation(true);
        mOption.setWifiScan(false);
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }

    /**
     * Starts a fix only once fine location is held; a permanently denied permission cannot be
     * requested again, so a toast asks the user to grant it by hand.
     */
    private void startLocation() {
        if (XXPermissions.isPermanentDenied(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            toast("定位权限被拒绝，请手动授予");
            return;
        }

        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        // The fix starts only when every requested permission is granted; a
                        // partial grant only shows a toast.
                        if (all) {
                            locationClient.startLocation();
                        } else {
                            toast("获取部分权限成功，但部分权限未正常授予");
                        }
                    }
                });
    }

    /**
     * Releases the AMap client and clears the references, so a second call does nothing.
     */
    private void destroyLocation() {
        /**
         * 如果AMapLocationClient是在当前Activity实例化的，
         * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
         */
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client is released after super.onDestroy.
        destroyLocation();
    }

    @Override
    public void onBackPressed() {
        // Result 6 is set before finishing so the caller receives it; leaving through the title
        // bar's finish skips this.
        setResult(6);
        super.onBackPressed();
    }

    /**
     * 检测是否安装目标应用
     *
     * @param context
     * @param packageName
     * @return true 为已安装
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Lists installed packages and checks for an exact name match; a null list gives false.
        // The list is limited to packages visible to this app, so a hidden map app counts as
        // missing.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> packageInfos = packageManager
                .getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * Refetches the detail and re-renders through setData. The id comes from the int extra for
     * "order1" and from rcbrr otherwise. If type is missing or rcbrr is still null, the exception
     * is caught and nothing is sent.
     */
    private void refreshData(){
        try{
        EasyHttp.get(this)
                .api(new GetJSZXDDApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                        .setorderId(getIntent().getStringExtra("type").equals("order1")?new Long(getIntent().getIntExtra("id",0)):new Long(rcbrr.getId())))
                .request(new HttpCallback<ResultRecord>(this) {

                    @Override
                    public void onSucceed(ResultRecord data) {
                        if (OnTokenInvalid.doIt(DingDanXiangQingSiJiActivity.this, data)) {
                            return;
                        }
                        // Only code 200 replaces rr and re-renders; other codes leave the screen
                        // unchanged.
                        if (data.getCode() == 200) {
                            rr = data.getResult();
                            setData();
                        } else {
                            data.getMessage();
                        }
                    }

                });
    }catch (Exception e){
            e.printStackTrace();
        }
    }

}
