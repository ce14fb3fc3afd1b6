/*
 * Shows a driver's view of one freight order and moves it through its states: waiting to load (1),
 * loaded (2), pending review (3 and 4), finished (above 4), or cancelled (-1). initView reads the
 * order from the "data" extra and binds the views. initData then paints the progress bar, buttons,
 * weights and document links from that order, so it needs initView to have run first. Button
 * clicks drive a chain of HTTP calls. Loading goes straight to doIt(2). Unloading gets a one-shot
 * location fix, uploads it, then calls doIt(3). Confirming settlement calls doIt(5), then jiesuan,
 * then jiesuanInfo, which fills the price rows.
 */
package com.braravel.huoyun.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.hjq.bar.TitleBar;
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
import com.braravel.huoyun.http.request.GetSCJSDApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultClassBean2;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.other.BDTools;
import com.braravel.huoyun.other.StringUtil;
import com.braravel.huoyun.ui.dialog.MessageDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import com.hjq.base.BaseDialog;

/**
 * @desc : 司机端订单详情（结算）
 */
public final class DingDanXiangQingSiJiJieSuanActivity extends AppActivity {

    /**
     * 订单数据
     */
    ResultClassBean2.Result orderDetail;
    /**
     * 取消订单原因选择：
     * 双方已协商一致
     * 其他
     */
    BDTools dbt_cancel;

    private TitleBar tb_ddxq_title;
    private LinearLayout ddxq_state_wenzi_layer, ddxq_state_dian_layer;//订单流程描述层、订单流程层
    private AppCompatTextView ddxqDzhTxt, ddxqYszTxt, ddxqDqrTxt, ddxqYqsTxt;//待装货、已装载、待签收、已签收
    private AppCompatTextView ddxqDzhDian, ddxqYszDian, ddxqDqrDian, ddxqYqsDian;//待装货、已装载、待签收、已签收
    private AppCompatTextView ddxqStateLine1, ddxqStateLine2, ddxqStateLine3;//状态线

    private AppCompatTextView ddxqDdbh;//订单编号
    private AppCompatTextView ddxqZhd, ddxqZhsj, ddxq_zzds;//装货地、装货时间、装载吨数
    private AppCompatTextView ddxqXhd, ddxqXhsj, ddxq_qsds;//卸货地、卸货时间、签收吨数
    private AppCompatTextView ddxqDanjia, ddxqWeight, ddxqChexing, ddxqGoods, ddxqHwxq;//单价、重量、投保状态、货物名称、货物详情
    private AppCompatTextView ddxq_yjyf, ddxq_hsfy, ddxq_sjyf, ddxq_qita, ddxq_sjje;//预计运费，核实费用，实际运费，其他，实际金额
    private CardView ddxq_dingzheng_layer;  //订正层
    private LinearLayout ll_ddxq_price;  //价格显示层
    private AppCompatTextView ddxqTihuodanHuidan;//提货单回单
    private CardView ddxq_xieyi_layer;//协议层
    private AppCompatTextView ddxq_xieyi;
    private AppCompatTextView ddxq_nav, ddxq_btn1_commit, ddxq_btn2_commit;
    private AppCompatTextView tv_ddxq_yjyf, tv_ddxq_hsfy, tv_ddxq_sjyf, tv_ddxq_sjje;//结算价格

    /**
     * Copied from the order in initData and read by onClick to choose the action, so the action
     * follows the state the screen was opened with, not any later server change.
     */
    private int orderState;  //订单状态，-1为已取消
    /**
     * Set only by a successful location fix and read by uploadWeizhi right after, so each upload
     * sends the fix that triggered it.
     */
    private double lat, lng;//lat：纬度    lng：经度

    /**
     * Created in initData and released in destroyLocation. startLocation uses it without a null
     * check, so it relies on initData having run and onDestroy not yet.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * These hold full viewing URLs (host, file id and access token), not bare ids. They are built
     * at the end of initData's try block.
     */
    private String deliveryOrderPicId,    //装货磅单
            receiptOrderPicId,         //回单
            manCarOrderPicId,         //人车协议
            manGoodsOrderPicId;                //货物协议

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Failed fixes are ignored. The unload flow then stops here: nothing is uploaded and
            // the state stays 2 until the driver taps again.
            if (null != location && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                lat = location.getLatitude();
                lng = location.getLongitude();
                /**
                 * 目前位置
                 */
                LatLng pt1 = new LatLng(lat, lng);
                /**
                 * 目标位置（卸货地）
                 */
                LatLng pt2 = new LatLng(
                        orderDetail.getEndLat(),
                        orderDetail.getEndLng()
                );
                AMapUtils.calculateLineDistance(pt1, pt2);
                // Starts the upload-then-change-state chain. With the single-shot option this
                // listener fires once per startLocation call.
                uploadWeizhi();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.dingdanxiangqing_siji_activity;
    }

    @Override
    protected void initView() {
        // Every later step reads this object. Cancel, loading and unloading all use its id,
        // pictures and weights.
        orderDetail = getSerializable("data");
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
        ddxq_dingzheng_layer = findViewById(R.id.ddxq_dingzheng_layer);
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
        // The navigation entry is hidden for every state on this screen.
        ddxq_nav.setVisibility(View.GONE);
        // Builds the cancel-reason picker. It is shown only from the first button, which initData
        // makes visible only in state 1.
        dbt_cancel = new BDTools(this, null, 0, "请选择您要取消的原因");
        // The picker offers exactly two fixed reasons, "双方已协商一致" and "其他". Each is a bare Result
        // with only a description set.
        List<ResultListBean.Result> rlbr_list = new ArrayList<>();
        ResultListBean.Result rlbrTemp = new ResultListBean.Result();
        rlbrTemp.setDescription("双方已协商一致");
        rlbr_list.add(rlbrTemp);
        rlbrTemp = new ResultListBean.Result();
        rlbrTemp.setDescription("其他");
        rlbr_list.add(rlbrTemp);
        dbt_cancel.setDdlData(rlbr_list);
        /**
         * 选择取消原因后取消订单
         */
        dbt_cancel.setOnClickListener(new BDTools.OnClickListener() {
            @Override
            public void onOKClick(String s, String s1) {
            }

            @Override
            public void onItemClick() {
                // The chosen reason's description goes to the server as the cancel description,
                // with target state -1. On success the screen closes with result 6 after a
                // one-second delay.
                doIt(-1, "订单取消成功", dbt_cancel.getSelectValue().getDescription());
            }
        });
        /**
         * 部分控件添加点击事件
         */
        setOnClickListener(
                ddxq_dingzheng_layer,
                ddxqHwxq,
                ddxqTihuodanHuidan,//提货单回单
                ddxq_xieyi,
                ddxq_btn1_commit, ddxq_btn2_commit
        );
        // Leaving through the title bar reports result code 6, the same code onBackPressed and a
        // successful doIt use.
        getTitleBar().getLeftView().setOnClickListener(v -> {
            setResult(6);
            finish();
        });
    }


    @Override
    protected void initData() {
        /**
         * 定位初始化
         */
        locationClient = new AMapLocationClient(getApplicationContext());
        // The client is configured here but not started. Location starts only when an unload is
        // confirmed in state 2.
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        // Any exception inside this block is caught and ignored. A null insurance flag, for
        // example, stops setup at that point, and the goods name and picture URLs stay unset.
        try {
            /**
             * 异常状态设置
             */
            switch (orderDetail.getAbnormalState()) {
                // Abnormal states other than 1, 2 or 3 leave the right title text as it was.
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
            // The checks below are cumulative, not exclusive. Each higher state also passes the
            // lower tests, and later blocks overwrite the button text set by earlier ones.
            orderState = orderDetail.getOrderState();
            /**
             * 按钮初始化
             */
            if (orderState == -1) {
                // Cancelled orders get a disabled button showing the cancel description, and the
                // progress and price sections are hidden.
                ddxq_btn2_commit.setText("已取消(" + orderDetail.getOrderStateDesc() + ")");
                ddxq_btn2_commit.setEnabled(false);
                ddxq_btn2_commit.setClickable(false);
                ddxq_state_wenzi_layer.setVisibility(View.GONE);
                ddxq_state_dian_layer.setVisibility(View.GONE);
                ll_ddxq_price.setVisibility(View.GONE);
            }
            // Only state 1 shows the cancel button and hides prices until loading is confirmed.
            if (orderState == 1) {
                ddxq_btn2_commit.setText("确认装货");
                ddxq_btn1_commit.setVisibility(View.VISIBLE);
                ddxq_btn1_commit.setText("取消订单");
                /**
                 * 待装货时隐藏价格
                 */
                ll_ddxq_price.setVisibility(View.GONE);
            }
            /**
             * 已装载
             */
            if (orderState > 1) {
                // Runs for every state from 2 up. The "loaded" step is highlighted and the
                // transport agreement link becomes available.
                ddxq_btn2_commit.setText("确认卸货");
                ddxqYszTxt.setTextColor(getResources().getColor(R.color.common_accent_color));
                ddxqYszDian.setTextColor(getResources().getColor(R.color.common_accent_color));
                ddxqStateLine1.setTextColor(getResources().getColor(R.color.common_accent_color));
                ddxq_xieyi_layer.setVisibility(View.VISIBLE);
            }
            /**
             * 待审核，显示订正层
             */
            if (orderState > 2) {
                // Marks the unload step done and shows the weight-correction card. State 5 hides
                // that card again further down.
                ddxq_btn2_commit.setText("待审核");
                ddxq_btn2_commit.setEnabled(false);
                ddxq_btn2_commit.setClickable(false);
                ddxq_dingzheng_layer.setVisibility(View.VISIBLE);
                ddxqDqrTxt.setTextColor(getResources().getColor(R.color.common_accent_color));
                ddxqDqrDian.setTextColor(getResources().getColor(R.color.common_accent_color));
                ddxqStateLine2.setTextColor(getResources().getColor(R.color.common_accent_color));
            }
            /**
             * 待审核
             */
            if (orderState > 3) {
                // This repeats the state-3 block, so states 3 and 4 end with the same disabled
                // "待审核" button.
                ddxq_btn2_commit.setText("待审核");
                ddxq_btn2_commit.setEnabled(false);
                ddxq_btn2_commit.setClickable(false);
                ddxqDqrTxt.setTextColor(getResources().getColor(R.color.common_accent_color));
                ddxqDqrDian.setTextColor(getResources().getColor(R.color.common_accent_color));
                ddxqStateLine2.setTextColor(getResources().getColor(R.color.common_accent_color));
            }
            /**
             * 已完成，可以评价
             */
            if (orderState > 4) {
                // For example, with state 5 all of the >1, >2, >3 and >4 blocks run in turn. The
                // button ends up as an enabled "去评价", the correction card is hidden, and every
                // step is highlighted.
                ddxq_btn2_commit.setText("去评价");
                ddxq_btn2_commit.setEnabled(true);
                ddxq_btn2_commit.setClickable(true);
                ddxq_dingzheng_layer.setVisibility(View.GONE);
                // Settled orders request their settlement figures at once. Lower states get them
                // only after doIt(5) succeeds.
                jiesuanInfo();//获取结算信息;
                ddxqYqsTxt.setTextColor(getResources().getColor(R.color.common_accent_color));
                ddxqYqsDian.setTextColor(getResources().getColor(R.color.common_accent_color));
                ddxqStateLine3.setTextColor(getResources().getColor(R.color.common_accent_color));
            }
            // Field filling below runs for every state, including cancelled.
            ddxqDdbh.setText(orderDetail.getOrderNo());
            ddxqZhd.setText(orderDetail.getBeginCityName());
            // A missing estimate time shows a masked placeholder instead of a date, and a present
            // one gets the "前" (before) suffix.
            ddxqZhsj.setText((null != orderDetail.getEstimateLoadingTime())
                    ? orderDetail.getEstimateLoadingTime() + "前" : "**•**•** **:**:**");
            String zz = "";
            // A zero weight skips formatting and shows the fixed "0吨" text. Otherwise going
            // through String.valueOf keeps the double's short decimal form: 12.5 stays "12.5", and
            // 20.0 becomes "20" because toPlainString avoids the 2E+1 form that stripTrailingZeros
            // produces.
            if (orderDetail.getTransGoodWeight() != 0) {
                zz = "装载：" + new BigDecimal(String.valueOf(orderDetail.getTransGoodWeight())).stripTrailingZeros().toPlainString() + "吨 "
                        + ((null != orderDetail.getStartDate()) ? orderDetail.getStartDate() : "**•**•** **:**:**");
            } else {
                zz = "装载：0吨 **•**•** **:**:**";
            }
            ddxq_zzds.setText(zz);
            String qs = "";
            // Uses the same formatting as the loaded weight, applied to the signed-for weight and
            // the end date.
            if (orderDetail.getRealGoodWeight() != 0) {
                qs = "签收：" + new BigDecimal(String.valueOf(orderDetail.getRealGoodWeight())).stripTrailingZeros().toPlainString() + "吨 "
                        + ((null != orderDetail.getEndDate()) ? orderDetail.getEndDate() : "**•**•** **:**:**");
            } else {
                qs = "签收：0吨 **•**•** **:**:**";
            }
            ddxq_qsds.setText(qs);
            ddxqXhd.setText(orderDetail.getEndCityName());
            ddxqXhsj.setText((null != orderDetail.getEstimateDischargeTime())
                    ? orderDetail.getEstimateDischargeTime() + "前" : "**•**•** **:**:**");
            // Unit price and total weight are concatenated as returned, with no rounding.
            ddxqDanjia.setText(orderDetail.getGoodsUnitPrice() + "元/吨");
            ddxqWeight.setText(orderDetail.getGoodWeight() + "吨");
            /**
             * 投保状态
             */
            if (orderDetail.getIsInsure().equals("1")) {
                // The check is against the string "1", and any other non-null value counts as
                // insured.
                ddxqChexing.setText("未投保");
            } else {
                ddxqChexing.setText("已投保");
            }
            /**
             * 货物名称
             */
            ddxqGoods.setText(orderDetail.getGoodSubType());
            /**
             * 单据图片地址
             */
            deliveryOrderPicId = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/"
                    + orderDetail.getDeliveryOrderPicId() + "?accessToken=" + AppApplication.token + "&preview=true";
            // Each URL is the configured host plus "freight/file/view/", the picture id, and the
            // current token. A null id is concatenated as the text "null".
            receiptOrderPicId = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/"
                    + orderDetail.getReceiptOrderPicId() + "?accessToken=" + AppApplication.token + "&preview=true";
            manCarOrderPicId = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/"
                    + orderDetail.getManCarOrderPicId() + "?accessToken=" + AppApplication.token + "&preview=true";
            manGoodsOrderPicId = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/"
                    + orderDetail.getManGoodsOrderPicId() + "?accessToken=" + AppApplication.token + "&preview=true";
        } catch (Exception e) {
        }
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // Dispatches by identity on the clicked view. Views not registered in initView never reach
        // here.
        if (this.ddxq_dingzheng_layer == view) {
            Intent dingzheng = new Intent(DingDanXiangQingSiJiJieSuanActivity.this, DingZhengShuLiangActivity.class);
            dingzheng.putExtra("data", orderDetail);
            // Only result code 6 is handled. It updates the in-memory weights, which the state 1
            // and 2 checks in this method read. The displayed weight texts are not rewritten here.
            startActivityForResult(dingzheng, (resultCode, data) -> {
                if (resultCode == 6) {
                    ResultClassBean.Result.Records rcbrrTemp = (ResultClassBean.Result.Records) data.getSerializableExtra("data");
                    this.orderDetail.setTransGoodWeight(rcbrrTemp.getTransGoodWeight());
                    this.orderDetail.setRealGoodWeight(rcbrrTemp.getRealGoodWeight());
                }
            });
        } else if (this.ddxqTihuodanHuidan == view) {
            // Passes flag 1 while the order is waiting to load or loaded, and 0 in every other
            // state. The validation redirects below also pass 1.
            goToDanJu(orderState == 1 || orderState == 2 ? 1 : 0);
        } else if (this.ddxq_xieyi == view) {
            // The agreement page is loaded in the in-app browser with the token and order id in
            // the query string.
            String url = EasyConfig.getInstance().getServer().getHost()
                    + "freight/system/contract?accessToken=" + AppApplication.token + "&orderId=" + orderDetail.getId();
            BrowserActivity.start(this, url, "车辆运输协议");
        } else if (this.ddxqHwxq == view) {
            // The "type" extra of "details" is passed alongside the order so the target screen can
            // tell why it was opened.
            Intent hwxq = new Intent(DingDanXiangQingSiJiJieSuanActivity.this, DaiJieDanJieSuanActivity.class);
            hwxq.putExtra("data", orderDetail);
            hwxq.putExtra("type", "details");
            startActivity(hwxq);
        } else if (this.ddxq_btn1_commit == view) {
            // Opens the reason picker. The actual cancel request is sent from its onItemClick.
            dbt_cancel.show();
        } else if (this.ddxq_btn2_commit == view) {

            // The branch taken depends on orderState as set in initData. State 3 has no branch
            // here, so a click does nothing.
            if (orderState == -1) {
                // 已取消，不处理
            } else if (orderState == 1) {
                // Loading needs both a delivery picture id and a nonzero loaded weight. The first
                // missing item is reported and the driver is sent to the document screen.
                if (null == orderDetail.getDeliveryOrderPicId()) {
                    toast("请上传装货磅单");
                    // The one-second delay lets the toast appear before the document screen covers
                    // it.
                    postDelayed(() -> goToDanJu(1), 1000);
                } else if (orderDetail.getTransGoodWeight() == 0) {
                    toast("请填写装载吨数");
                    postDelayed(() -> goToDanJu(1), 1000);
                } else {
                    // Moves the order to state 2. The screen then closes with result 6.
                    doIt(2, "确认装货成功！", null);
                }
            } else if (orderState == 2) {
                // Unloading needs a receipt picture id and a nonzero signed-for weight before
                // location is requested.
                if (null == orderDetail.getReceiptOrderPicId()) {
                    toast("请上传回单");
                    postDelayed(() -> goToDanJu(1), 1000);
                } else if (orderDetail.getRealGoodWeight() == 0) {
                    toast("请填写签收吨数");
                    postDelayed(() -> goToDanJu(1), 1000);
                } else {
                    // This does not change the state directly. The state moves to 3 only after a
                    // location fix and a successful upload.
                    startLocation();
                }
            } else if (orderState == 4) {
                // The dialog cannot be dismissed by tapping outside. Only its confirm button sends
                // the state-5 request, through the static listener below.
                new MessageDialog.Builder(DingDanXiangQingSiJiJieSuanActivity.this)
                        .setTitle("确认订单")
                        .setMessage("请确认订单(实结金额)是否正确")
                        .setConfirm("确认订单").setCancel("再看看").setCancelable(false)
                        .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray))
                        .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                        .setListener(new DingDanXiangQingSiJiJieSuanActivityClosure2(this)).show()
                ;
            } else if (orderState > 4) {
                // Any state above 4 opens the rating screen with this order. The returned result
                // is ignored.
                Intent pingjiaxiangq = new Intent(DingDanXiangQingSiJiJieSuanActivity.this, FaBiaoPingJiaJieSuanActivity.class);
                pingjiaxiangq.putExtra("data", orderDetail);
                startActivityForResult(pingjiaxiangq, (resultCode, data) -> {
                });
            }
        }
    }

    /**
     * 跳转货运单据页面，flag为单据类型
     */
    private void goToDanJu(int flag) {
        // Each call starts a new document screen with the current order object and the given flag,
        // without waiting for a result.
        Intent wuliudan = new Intent(DingDanXiangQingSiJiJieSuanActivity.this, HuoYunDanjuJieSuanActivity.class);
        wuliudan.putExtra("data", orderDetail);
        wuliudan.putExtra("flag", flag);
        startActivity(wuliudan);
    }

    /**
     * 修改订单状态
     */
    final void doIt(int state, String tip, String name) {
        try {
            // A null or empty token is sent as the literal text "null" rather than omitted. The
            // same rule is used by each request in this class.
            EasyHttp.post(this)
                    .api(new ChangeDingDanZhuangTaiApi()
                            .setAccessToken(AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token)
                            .setuserId(AppApplication.info.getId())
                            .setorderId(orderDetail.getId() + "")
                            .setstate(state)
                            .setdesc(name)
                    ).request(new HttpCallback<ResultClassBean>(this) {
                @Override
                public void onSucceed(ResultClassBean bean) {
                    // If the shared token check handles the response, nothing else happens here.
                    if (OnTokenInvalid.doIt(DingDanXiangQingSiJiJieSuanActivity.this, bean)) return;
                    if (bean.getCode() == 200) {
                        /**
                         * 状态为5时开始结算，其他状态提示后关闭页面
                         */
                        if (state != 5) {
                            // Every successful change except 5 shows its tip after one second,
                            // reports result 6, and closes. This covers states -1, 2 and 3.
                            postDelayed(() -> {
                                toast(tip);
                                setResult(6);
                                finish();
                            }, 1000);

                        } else {
                            // State 5 keeps the screen open and continues into settlement, so the
                            // price rows can be filled in place.
                            jiesuan();
                        }
                    } else {
                        // Failures with a null message give no feedback at all.
                        if (bean.getMessage() != null) {
                            toast(bean.getMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 司机结算订单
     */
    private void jiesuan() {
        // Second step of confirming an order. It runs only after the state-5 change succeeds.
        try {
            EasyHttp.post(this)
                    .api(new DoSCJSDApi()
                            .setAccessToken(AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token)
                            .setUserId(AppApplication.info.getId())
                            .setorderId(orderDetail.getId() + "")
                    ).request(new HttpCallback<ResultClassBean>(this) {
                @Override
                public void onSucceed(ResultClassBean bean) {
                    if (OnTokenInvalid.doIt(DingDanXiangQingSiJiJieSuanActivity.this, bean)) return;
                    if (bean.getCode() == 200) {
                        // A successful settlement is followed by a fresh fetch, so the displayed
                        // figures come from the server and not from local values.
                        jiesuanInfo();//拿结算数据
                    } else {
                        // Unlike the other calls, a null error message here still produces a
                        // toast.
                        toast(bean.getMessage() != null ? bean.getMessage() : "报错了，错误信息为null");
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 获取结算信息
     */
    private void jiesuanInfo() {
        // Called from initData for states above 4, and from jiesuan after settling. The result
        // fills the four price text views.
        try {
            EasyHttp.get(this)
                    .api(new GetSCJSDApi()
                            .setAccessToken(AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token)
                            .setUserId(AppApplication.info.getId())
                            .setorderId("" + orderDetail.getId())
                    ).request(new HttpCallback<ResultClassBean2>(this) {
                @Override
                public void onSucceed(ResultClassBean2 bean) {
                    if (OnTokenInvalid.doIt(DingDanXiangQingSiJiJieSuanActivity.this, bean)) return;
                    if (bean.getCode() == 200) {
                        try {
                            // "0.00" always shows two decimals, for example 1234.5 becomes
                            // "1234.50" and 80 becomes "80.00".
                            DecimalFormat df = new DecimalFormat("0.00");//格式化数字："0.00"
                            tv_ddxq_yjyf.setText(df.format(bean.getResult().getSfreightFee()) + "元");//预计运费
                            // The cargo-damage fee is shown with a leading minus, as a deduction
                            // from the estimated freight.
                            tv_ddxq_hsfy.setText("-" + df.format(bean.getResult().getDamageCargo()) + "元");//货损费用
                            // The actual freight and the actual amount rows both show the same
                            // amount field.
                            tv_ddxq_sjyf.setText(df.format(bean.getResult().getAmount()) + "元");//实结运费
                            tv_ddxq_sjje.setText(df.format(bean.getResult().getAmount()) + "元");//实结金额
                        } catch (Exception i) {
                            // Any failure while formatting, such as a null result, falls back to
                            // this toast. Rows filled before the failure keep their new text.
                            toast("无结算数据");
                        }
                    } else if (bean.getMessage() != null) {
                        toast(bean.getMessage());
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 司机确认卸货时上传当前位置
     */
    private void uploadWeizhi() {
        // Sends the vehicle number, the fix stored in lat/lng, the current time and the order id.
        // Only a 200 response continues to the unload state change.
        try {
            EasyHttp.post(this)
                    .api(new DoXHDWDSCApi()
                            .setAccessToken(AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token)
                            .setvehicleNum(orderDetail.getVehicleNum())
                            .setlat(lat + "")
                            .setlng(lng + "")
                            .settimes(StringUtil.convertToTime(System.currentTimeMillis()))
                            .setorderId(orderDetail.getId())
                    ).request(new HttpCallback<ResultClassBean>(this) {
                @Override
                public void onSucceed(ResultClassBean bean) {
                    if (OnTokenInvalid.doIt(DingDanXiangQingSiJiJieSuanActivity.this, bean)) return;
                    if (bean.getCode() == 200) {
                        // Moves the order to state 3, after which doIt shows the tip and closes
                        // the screen.
                        doIt(3, "确认卸货成功！", null);
                    } else {
                        if (bean.getMessage() != null) {
                            toast(bean.getMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 初始化定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Default options for the location client used by the unload flow.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位模式
        mOption.setHttpTimeOut(30000);//网络请求超时时间30秒
        // Single-shot mode stops the client after one result, so each unload tap triggers at most
        // one upload.
        mOption.setOnceLocation(true);//单次定位
        mOption.setWifiScan(false); //关闭wifi扫描
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//逆地理信息使用默认语言
        return mOption;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // A permanently denied permission only shows a toast, and the unload flow ends here.
        // Otherwise the permission is requested first.
        if (XXPermissions.isPermanentDenied(DingDanXiangQingSiJiJieSuanActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            toast("定位权限被拒绝，请手动授予");
        } else {
            XXPermissions.with(DingDanXiangQingSiJiJieSuanActivity.this).permission(
                    Manifest.permission.ACCESS_FINE_LOCATION
            ).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // Location starts only when every requested permission was granted. A partial
                    // grant shows a toast and stops.
                    if (all) {
                        // 开始定位
                        locationClient.startLocation();
                    } else {
                        toast("获取部分权限成功，但部分权限未正常授予");
                    }
                }
            });
        }
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // Nulling the client makes repeated calls do nothing.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client after the base class has finished its own teardown.
        destroyLocation();
    }

    @Override
    public void onBackPressed() {
        // Sets result 6 before the default back handling finishes the screen, so the caller sees
        // the same code as after the other exits.
        setResult(6);
        super.onBackPressed();
    }

    /**
     * desc   : 确认订单
     */
    static class DingDanXiangQingSiJiJieSuanActivityClosure2 implements MessageDialog.OnListener {
        /**
         * Holds the activity so the dialog callback can call its package-level doIt.
         */
        final DingDanXiangQingSiJiJieSuanActivity activity;

        DingDanXiangQingSiJiJieSuanActivityClosure2(DingDanXiangQingSiJiJieSuanActivity instance) {
            activity = instance;
        }

        @Override
        public void onConfirm(BaseDialog dialog) {
            // Sends state 5. The settlement request and figures follow in doIt's success handler.
            activity.doIt(5, "确认订单成功", null);
        }

        /**
         * Cancelling leaves the order and screen unchanged.
         */
        @Override
        public void onCancel(BaseDialog dialog) {

        }
    }
}
