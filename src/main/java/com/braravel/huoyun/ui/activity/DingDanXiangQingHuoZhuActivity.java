/*
 * Shows one order's details to the cargo owner and lets them act on it according to its numeric
 * order state. initView reads the order record passed in the "data" extra and binds the views;
 * initData then reads that record's state to set the single action button, the progress row
 * colours and the optional cards, and copies the record's fields into the labels. Taps go through
 * onClick, which opens child screens that get the same record or sends network requests. The
 * cancel and confirm requests go through doIt, which returns result code 6 and closes the screen
 * on success; back navigation also returns 6.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.hjq.base.BaseActivity;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.ChangeDingDanZhuangTaiApi;
import com.braravel.huoyun.http.request.GetCheGuiJiApi;
import com.braravel.huoyun.http.request.GetSCJSDApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultClassBean2;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.other.BDTools;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.ui.dialog.MessageDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import com.hjq.base.BaseDialog;

public final class DingDanXiangQingHuoZhuActivity extends AppActivity {

    /**
     * Order state cached by initData from orderRecord. onClick branches on the same value, so the
     * button label and what a tap does stay in step. The values handled are -1, 1, and thresholds
     * above 1 through above 4.
     */
    private int os;//订单状态

    private AppCompatTextView ddxqDdbh;//订单编号;
    private AppCompatTextView ddxqXcgj;//行车轨迹;
    private AppCompatTextView ddxqZhd;//装货点;
    private AppCompatTextView ddxqZhsj;//装货时间;
    private AppCompatTextView ddxq_zzds;//装载重量;
    private AppCompatTextView ddxqXhd;//卸货点;
    private AppCompatTextView ddxqXhsj;//卸货时间;
    private AppCompatTextView ddxq_qsds;//签收重量;
    private AppCompatTextView ddxqDanjia;//单价;
    private AppCompatTextView ddxqWeight;//货物重量;
    private AppCompatTextView ddxqChexing;//车型车长;
    private AppCompatTextView ddxqGoods;//货物分类
    private AppCompatTextView ddxqHwxq;//货物详情

    /**
     * These five settlement labels are filled only by jiesuanInfo. That call runs only when the
     * state is above 4, which is also when their card is made visible.
     */
    private AppCompatTextView ddxq_yjyf;//ddxq_jiesuan_layer
    private AppCompatTextView ddxq_hsfy;//ddxq_jiesuan_layer
    private AppCompatTextView ddxq_sjyf;//ddxq_jiesuan_layer
    private AppCompatTextView ddxq_qita;//ddxq_jiesuan_layer
    private AppCompatTextView ddxq_sjje;//ddxq_jiesuan_layer
    private CardView ddxq_jiesuan_layer;


    private CardView ddxq_dingzheng_layer;
    private AppCompatTextView ddxqTihuodanHuidan;//提货单、回单

    private CardView ddxq_xieyi_layer;
    private AppCompatTextView ddxq_xieyi;//电子运输协议

    /**
     * Each state branch in initData hides this first button, and its click branch in onClick is
     * empty. All actions therefore go through ddxq_btn2_commit.
     */
    private AppCompatTextView ddxq_btn1_commit;
    private AppCompatTextView ddxq_btn2_commit;

    private AppCompatTextView ddxqStateLine1;
    private AppCompatTextView ddxqStateLine2;
    private AppCompatTextView ddxqStateLine3;

    /**
     * Picker for a cancel reason. It is set up in initView and shown only when the state is 1.
     * Picking an item sends the cancel request.
     */
    BDTools dbt_cancel;//取消订单

    /**
     * The order shown on this screen. Its fields are read by initData and its id is sent with
     * every request. Child screens that return code 6 overwrite some of its weights and picture
     * ids.
     */
    ResultClassBean.Result.Records orderRecord;

    private LinearLayout ddxq_state_wenzi_layer;
    private AppCompatTextView ddxqDzhTxt;
    private AppCompatTextView ddxqYszTxt;
    private AppCompatTextView ddxqDqrTxt;
    private AppCompatTextView ddxqYqsTxt;

    private LinearLayout ddxq_state_dian_layer;
    private AppCompatTextView ddxqDzhDian;
    private AppCompatTextView ddxqYszDian;
    private AppCompatTextView ddxqDqrDian;
    private AppCompatTextView ddxqYqsDian;

    @Override
    protected int getLayoutId() {
        return R.layout.dingdanxiangqing_huozhu_activity;
    }

    @Override
    protected void initView() {
        // initData reads orderRecord without a null check, so the screen needs this extra to be
        // present.
        orderRecord = getSerializable("data");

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
        ddxqXcgj = findViewById(R.id.ddxq_xcgj);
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

        ddxq_jiesuan_layer = findViewById(R.id.ddxq_jiesuan_layer);
        ddxq_yjyf = findViewById(R.id.ddxq_yjyf);
        ddxq_hsfy = findViewById(R.id.ddxq_hsfy);
        ddxq_sjyf = findViewById(R.id.ddxq_sjyf);
        ddxq_qita = findViewById(R.id.ddxq_qita);
        ddxq_sjje = findViewById(R.id.ddxq_sjje);

        ddxq_dingzheng_layer = findViewById(R.id.ddxq_dingzheng_layer);
        ddxqTihuodanHuidan = findViewById(R.id.ddxq_tihuodan_huidan);//提货单、回单

        ddxq_xieyi_layer = findViewById(R.id.ddxq_xieyi_layer);
        ddxq_xieyi = findViewById(R.id.ddxq_xieyi);//电子运输协议

        ddxq_btn1_commit = findViewById(R.id.ddxq_btn1_commit);
        ddxq_btn2_commit = findViewById(R.id.ddxq_btn2_commit);

        // The two reasons built below carry only a description. That description is what
        // onItemClick sends as the cancel reason.
        dbt_cancel = new BDTools(this, null, 0, "请选择您要取消的原因");
        List<ResultListBean.Result> rlbr_list = new ArrayList<>();
        ResultListBean.Result r_1 = new ResultListBean.Result();
        r_1.setDescription("双方已协商一致");
        rlbr_list.add(r_1);
        ResultListBean.Result r_2 = new ResultListBean.Result();
        r_2.setDescription("其他");
        rlbr_list.add(r_2);
        dbt_cancel.setDdlData(rlbr_list);
        dbt_cancel.setOnClickListener(new BDTools.OnClickListener() {
            @Override
            public void onItemClick() {
                // Sends state -1 with the selected reason's description. The same state -1 makes
                // initData show the cancelled label when the screen is opened again.
                doIt(-1 , "订单取消成功", dbt_cancel.getSelectValue().getDescription());
            }

            @Override
            public void onOKClick(String desc, String capitalType) {

            }
        });

        // Only these views reach onClick. The state rows and the settlement card are not
        // registered, so they take no taps.
        setOnClickListener(ddxqXcgj, ddxqHwxq, ddxq_dingzheng_layer, ddxqTihuodanHuidan, ddxq_xieyi, ddxq_btn1_commit, ddxq_btn2_commit);
        // The title-bar back button returns the same code 6 as onBackPressed, so the caller gets
        // one result however the user leaves.
        getTitleBar().getLeftView().setOnClickListener(v -> {
            //点击事件处理
            setResult(6);
            finish();
        });
    }

    @Override
    protected void initData() {
        // The checks below are separate ifs, not else-ifs. Each higher threshold runs after the
        // lower ones and overrides the button text and enabled flag. For example, with state 3 the
        // "above 1" block first disables the button with its waiting text, then the "above 2"
        // block re-enables it with the confirm text. The "above 3" block does not run, so the
        // button ends enabled and tapping it opens the confirm dialog.
        os = orderRecord.getOrderState();//订单状态
        // A cancelled order hides both progress rows and leaves only a disabled button. The button
        // shows the cancelled text followed by the order's state description in brackets.
        if (os == -1) {//订单状态

            ddxq_btn1_commit.setVisibility(View.GONE);
            ddxq_btn2_commit.setText("已取消(" + orderRecord.getOrderStateDesc() + ")");
            ddxq_btn2_commit.setEnabled(false);
            ddxq_btn2_commit.setClickable(false);

            ddxq_state_wenzi_layer.setVisibility(View.GONE);
            ddxq_state_dian_layer.setVisibility(View.GONE);
        }
        if (os == 1) {//订单状态
            ddxq_btn1_commit.setVisibility(View.GONE);
            ddxq_btn2_commit.setVisibility(View.VISIBLE);
            ddxq_btn2_commit.setText("取消订单");
            ddxq_btn2_commit.setEnabled(true);
            ddxq_btn2_commit.setClickable(true);
        }
        // From state 2 upward the second progress step is highlighted and the transport agreement
        // card is shown. The button stays disabled unless a higher threshold re-enables it.
        if (os > 1) {//订单状态
            ddxq_btn1_commit.setVisibility(View.GONE);
            ddxq_btn2_commit.setVisibility(View.VISIBLE);
            ddxq_btn2_commit.setText("待司机卸货");
            ddxq_btn2_commit.setEnabled(false);
            ddxq_btn2_commit.setClickable(false);

            ddxqYszTxt.setTextColor(getResources().getColor(R.color.common_accent_color));
            ddxqYszDian.setTextColor(getResources().getColor(R.color.common_accent_color));
            ddxqStateLine1.setTextColor(getResources().getColor(R.color.common_accent_color));

            ddxq_xieyi_layer.setVisibility(View.VISIBLE);
        }
        // State 3 makes the button actionable and shows the adjust-quantity card. Opening that
        // card lets the user change the loaded and signed weights before confirming.
        if (os > 2) {//订单状态
            ddxq_btn2_commit.setText("确认订单");
            ddxq_btn2_commit.setEnabled(true);
            ddxq_btn2_commit.setClickable(true);

            ddxq_dingzheng_layer.setVisibility(View.VISIBLE);

            ddxqDqrTxt.setTextColor(getResources().getColor(R.color.common_accent_color));
            ddxqDqrDian.setTextColor(getResources().getColor(R.color.common_accent_color));
            ddxqStateLine2.setTextColor(getResources().getColor(R.color.common_accent_color));
        }
        // State 4 disables the button again. onClick also has no branch for state 4, so nothing
        // reacts until the state rises further.
        if (os > 3) {//订单状态
            ddxq_btn2_commit.setText("待平台审核");
            ddxq_btn2_commit.setEnabled(false);
            ddxq_btn2_commit.setClickable(false);

            ddxqDqrTxt.setTextColor(getResources().getColor(R.color.common_accent_color));
            ddxqDqrDian.setTextColor(getResources().getColor(R.color.common_accent_color));
            ddxqStateLine2.setTextColor(getResources().getColor(R.color.common_accent_color));
        }
        // States above 4 enable the evaluation action, show the settlement card and hide the
        // adjust-quantity card again. This is the only place that requests the settlement figures.
        if (os > 4) {//订单状态
            ddxq_btn2_commit.setText("去评价");
            ddxq_btn2_commit.setEnabled(true);
            ddxq_btn2_commit.setClickable(true);

            ddxq_jiesuan_layer.setVisibility(View.VISIBLE);
            ddxq_dingzheng_layer.setVisibility(View.GONE);

            jiesuanInfo();//结算信息

            ddxqYqsTxt.setTextColor(getResources().getColor(R.color.common_accent_color));
            ddxqYqsDian.setTextColor(getResources().getColor(R.color.common_accent_color));
            ddxqStateLine3.setTextColor(getResources().getColor(R.color.common_accent_color));
        }


        // These labels are filled for every state, including cancelled orders.
        ddxqDdbh.setText(orderRecord.getOrderNo());//订单编号;
        ddxqZhd.setText(orderRecord.getBeginCityName());//装货点;
        // A missing start date shows a fixed mask of asterisks in place of a timestamp. The end
        // date below is handled the same way.
        ddxqZhsj.setText(Objects.nonNull(orderRecord.getStartDate()) ? orderRecord.getStartDate() : "**•**•** **:**:**");//装货时间;
        // A weight of 0 produces an empty label instead of a zero figure. For example, 0 shows
        // nothing, while 12.5 shows the loaded prefix, 12.5 and the ton unit.
        ddxq_zzds.setText(orderRecord.getTransGoodWeight() != 0 ? "装载：" + orderRecord.getTransGoodWeight() + "吨" : "");//装载重量;
        ddxqXhd.setText(orderRecord.getEndCityName());//卸货点;
        ddxqXhsj.setText(Objects.nonNull(orderRecord.getEndDate()) ? orderRecord.getEndDate() : "**•**•** **:**:**");//卸货时间;
        ddxq_qsds.setText(orderRecord.getRealGoodWeight() != 0 ? "签收：" + orderRecord.getRealGoodWeight() + "吨" : "");//签收重量;
        ddxqDanjia.setText(orderRecord.getGoodsUnitPrice() + "元/吨");//单价;
        ddxqWeight.setText(orderRecord.getGoodWeight() + "吨");//货物重量;
        // Both parts are labels looked up in BaseData tables through BDTools.getSelectString:
        // vehicle length first, then a slash, then vehicle type.
        ddxqChexing.setText(BDTools.getSelectString(BaseData.chechang_data, orderRecord.getVehicleLength()) + "/" + BDTools.getSelectString(BaseData.chexing_data, orderRecord.getVehicleType()));//车型车长;
        ddxqGoods.setText(orderRecord.getGoodSubType());//货物分类;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == ddxqXcgj) {
            getXCGJ();
        } else if (view == ddxq_dingzheng_layer) {
            Intent intent = new Intent(this, DingZhengShuLiangActivity.class);
            intent.putExtra("data", orderRecord);
            // Only result code 6 is handled. It copies the two weights from the returned record
            // into orderRecord and refreshes their labels using the same zero-means-empty rule as
            // initData. Other codes leave the screen unchanged.
            startActivityForResult(intent, (resultCode, data) -> {
                if (resultCode == 6) {
                    ResultClassBean.Result.Records orderRecordTemp = (ResultClassBean.Result.Records) data.getSerializableExtra("data");
                    orderRecord.setTransGoodWeight(orderRecordTemp.getTransGoodWeight());//装载重量;
                    orderRecord.setRealGoodWeight(orderRecordTemp.getRealGoodWeight());//签收重量;
                    ddxq_zzds.setText(orderRecord.getTransGoodWeight() != 0 ? "装载：" + orderRecord.getTransGoodWeight() + "吨" : "");//装载重量;
                    ddxq_qsds.setText(orderRecord.getRealGoodWeight() != 0 ? "签收：" + orderRecord.getRealGoodWeight() + "吨" : "");//签收重量;
                }
            });
        } else if (view == ddxqTihuodanHuidan) {
            goToDanJu(0);
        } else if (view == ddxq_xieyi) {

            // The agreement page URL joins the configured server host, a fixed path, the current
            // token and the order id as query parameters. It is opened in BrowserActivity.
            String url = EasyConfig.getInstance().getServer().getHost() + "freight/system/contract?accessToken=" + AppApplication.token+"&orderId="+orderRecord.getId();
            BrowserActivity.start(this, url, "车辆运输协议");
        } else if (view == ddxqHwxq) {
            Intent intent = new Intent(this, HuoWuXiangQingHuoZhuActivity.class);
            intent.putExtra("data", orderRecord);
            startActivity(intent);
        } else if (view == ddxq_btn1_commit) {

        }
        else if (view == ddxq_btn2_commit) {
            // States 2 and 4 have no branch here. That matches initData leaving the button
            // disabled for those states.
            if (os == -1) {//订单状态
                return;
            } else if (os == 1) {//订单状态
                dbt_cancel.show();
                return;
            } else if (os == 3) {//订单状态
                // Confirming in this dialog goes through DingDanXiangQingHuoZhuActivityClosure2,
                // which sends state 4. Cancelling keeps the order at state 3.
                new MessageDialog.Builder(this)
                        .setTitle("确认订单")
                        .setMessage("请确认订单(实结金额)是否正确")
                        .setConfirm("确认订单")
                        .setCancel("再看看")
                        .setCancelable(false)
                        .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray))
                        .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                        .setListener(new DingDanXiangQingHuoZhuActivityClosure2(this))
                        .show();
                return;
            } else if (os > 4) {//订单状态
                //去评价
                Intent intent = new Intent(this, FaBiaoPingJiaActivity.class);
                intent.putExtra("data", orderRecord);
                // The evaluation screen's result is ignored, so this screen does not refresh after
                // it closes.
                startActivityForResult(intent, (resultCode, data) -> {

                });

            }
        }
    }

    /**
     * @param flag 传给单据页面的类型标记
     */
    private void goToDanJu(int flag) {
        // Opens the document screen with the current record, the caller's flag and a fixed type of
        // "default". Its result goes to oacb.
        Intent intent = new Intent(this, HuoYunDanjuActivity.class);
        intent.putExtra("data", orderRecord);
        intent.putExtra("flag", flag);
        intent.putExtra("type", "default");
        startActivityForResult(intent, oacb);
    }
    /**
     * On code 6 this copies the two picture ids and both weights back into orderRecord. It
     * refreshes no labels, so the new weights appear only where the record is read later, such as
     * when it is passed to another screen.
     */
    private final BaseActivity.OnActivityCallback oacb = (resultCode, data) -> {
        if (resultCode == 6) {
            ResultClassBean.Result.Records orderRecordTemp = (ResultClassBean.Result.Records) data.getSerializableExtra("data");
            orderRecord.setDeliveryOrderPicId(orderRecordTemp.getDeliveryOrderPicId());//提货单,
            orderRecord.setReceiptOrderPicId(orderRecordTemp.getReceiptOrderPicId());//回单,
            orderRecord.setTransGoodWeight(orderRecordTemp.getTransGoodWeight());//装载重量;
            orderRecord.setRealGoodWeight(orderRecordTemp.getRealGoodWeight());//签收重量;
        }
    };

    /**
     * Sends a state change for this order: -1 to cancel with a reason, or 4 to confirm with no
     * reason. On success it closes the screen with code 6 so the caller can reload.
     */
    final void doIt(int state, String tip, String desc) {
        // The request needs the signed-in user's id, so without that info the method only shows a
        // toast and sends nothing.
        if (AppApplication.info == null) {
            toast("网络忙，请重启App重试");
            return;
        }
        EasyHttp.post(this)
                .api(new ChangeDingDanZhuangTaiApi()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                        .setuserId(AppApplication.info.getId())
                        .setorderId(orderRecord.getId() + "")
                        .setstate(state)
                        .setdesc(desc))
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean data) {
                        if (OnTokenInvalid.doIt(DingDanXiangQingHuoZhuActivity.this, data)) {//如果token失效，则退出
                            return;
                        }
                        if (data.getCode() == 200) {
                            // A server code of 200 waits 1000 ms, then shows the success text
                            // passed in, sets result 6 and finishes. Any other code shows the
                            // server message only when it is not null.
                            postDelayed(() -> {
                                toast(tip);
                                setResult(6);
                                finish();
                            }, 1 * 1000);
                        } else {
                            if (Objects.nonNull(data.getMessage())) {
                                toast(data.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // super.onFail runs first. The extra toast is added only when the
                        // exception's text contains "CancelException"; other failures get no toast
                        // from this code.
                        if (e.toString().contains("CancelException")) {
                            toast("服务器连接异常");
                        }
                    }
                });
    }

    /**
     * Loads the settlement figures for the current order id and writes them into the settlement
     * card. It is called only from initData when the state is above 4.
     */
    private void jiesuanInfo() {
        if (AppApplication.info == null) {
            toast("网络忙，请重启App重试");
            return;
        }
        EasyHttp.get(this)
                .api(new GetSCJSDApi()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                        .setorderId(orderRecord.getId() + ""))
                .request(new HttpCallback<ResultClassBean2>(this) {

                    @Override
                    public void onSucceed(ResultClassBean2 data) {
                        if (OnTokenInvalid.doIt(DingDanXiangQingHuoZhuActivity.this, data)) {//如果token失效，则退出
                            return;
                        }
                        if (data.getCode() == 200) {//code  200 成功
                            // Every amount is shown with exactly two decimals. For example, 1234.5
                            // becomes "1234.50" and 3 becomes "3.00".
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");

                            ddxq_yjyf.setText(decimalFormat.format(data.getResult().getSfreightFee()) + "元");
                            // The damage amount is shown with a leading minus sign, as a
                            // deduction. A value of 20 shows as "-20.00" followed by the currency
                            // unit.
                            ddxq_hsfy.setText("-" + decimalFormat.format(data.getResult().getDamageCargo()) + "元");
                            ddxq_sjyf.setText(decimalFormat.format(data.getResult().getRfreightFee()) + "元");
                            ddxq_qita.setText(decimalFormat.format(data.getResult().getPlatformServiceFee()) + "元");
                            ddxq_sjje.setText(decimalFormat.format(data.getResult().getAmount()) + "元");
                        } else {
                            if (Objects.nonNull(data.getMessage())) {
                                toast(data.getMessage());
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
    }
    /**
     * Fetches the vehicle track for this order. If the server returns 200 with no points, or a
     * null list, it only shows a toast. Otherwise it passes the whole response object to
     * XingCheGuiJiActivity as "data".
     */
    private void getXCGJ() {
        EasyHttp.get(this)
                .api(new GetCheGuiJiApi()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                        .setorderId(orderRecord.getId() + ""))
                .request(new HttpCallback<ResultListBean>(this) {

                    @Override
                    public void onSucceed(ResultListBean data) {
                        if (OnTokenInvalid.doIt(DingDanXiangQingHuoZhuActivity.this, data)) {//如果token失效，则退出
                            return;
                        }
                        if (data.getCode() == 200) {//code  200 成功
                            if (data.getResult() == null || data.getResult().size() == 0) {
                                toast("暂无行车轨迹数据");
                            } else {
                                Intent intent = new Intent(DingDanXiangQingHuoZhuActivity.this, XingCheGuiJiActivity.class);
                                intent.putExtra("data", data);
                                startActivity(intent);
                            }
                        } else {
                            if (Objects.nonNull(data.getMessage())) {
                                toast(data.getMessage());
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
    }

    /**
     * The result is set before super.onBackPressed finishes the activity, so the caller receives
     * code 6.
     */
    @Override
    public void onBackPressed() {
        setResult(6);
        super.onBackPressed();
        return;
    }

    /**
     *    desc   : 确认订单
     */
    static class DingDanXiangQingHuoZhuActivityClosure2 implements MessageDialog.OnListener {
        /**
         * Keeps a reference to the activity so the confirm callback can call doIt on it.
         */
        final DingDanXiangQingHuoZhuActivity activity;

        DingDanXiangQingHuoZhuActivityClosure2(DingDanXiangQingHuoZhuActivity instance) {
            activity = instance;
        }

        @Override
        public void onConfirm(BaseDialog dialog) {
            // Sends state 4 with no reason. If this succeeds, doIt shows the success text and
            // closes the screen with code 6.
            activity.doIt(4,"确认订单成功",null);
        }

        @Override
        public void onCancel(BaseDialog dialog) {

        }
    }
}
