/*
 * Shows one freight order to the cargo owner and drives its status actions. The order bean passed
 * in as "data" is held in rcbrr; initData maps its state code os onto the progress markers, the
 * visible cards and the single action button, and onClick routes taps from those views. Cancelling
 * (state -1) and confirming (state 4) both go through doIt, which posts the new state and closes
 * the screen with result code 6. The same code 6 is set on every back path, and it is the code the
 * result callbacks check. Child screens for documents and quantity correction hand back edited
 * data, which is copied into rcbrr so that later screens launched from here receive it.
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
import com.hjq.base.BaseDialog;

public final class DingDanXiangQingHuoZhuJSZXActivity extends AppActivity {

    /**
     * Order state copied from rcbrr in initData; onClick reads it to decide what the second button
     * does, so initData must run before any tap is handled.
     */
    private int os;
    private LinearLayout ddxq_state_wenzi_layer, ddxq_state_dian_layer;
    private AppCompatTextView ddxqDzhTxt, ddxqYszTxt, ddxqDqrTxt, ddxqYqsTxt, ddxqDzhDian, ddxqYszDian, ddxqDqrDian, ddxqYqsDian;
    private AppCompatTextView ddxqStateLine1, ddxqStateLine2, ddxqStateLine3;

    private AppCompatTextView ddxqDdbh;       // 订单编号
    private AppCompatTextView ddxqXcgj;       // 行车轨迹
    private AppCompatTextView ddxqZhd;        // 装货地
    private AppCompatTextView ddxqZhsj;       // 装货时间
    private AppCompatTextView ddxq_zzds;      // 运单吨数
    private AppCompatTextView ddxqXhd;        // 卸货地
    private AppCompatTextView ddxqXhsj;       // 卸货时间
    private AppCompatTextView ddxq_qsds;      // 已签收吨数
    private AppCompatTextView ddxqDanjia;     // 运单价格
    private AppCompatTextView ddxqWeight;     // 运单重量
    private AppCompatTextView ddxqChexing;    // 车型车长
    private AppCompatTextView ddxqGoods;      // 运单货物
    private AppCompatTextView ddxqHwxq;       // 货物详情

    private CardView ddxq_jiesuan_layer;
    private AppCompatTextView ddxq_yjyf;      // 预计运费
    private AppCompatTextView ddxq_hsfy;      // 货损罚款
    private AppCompatTextView ddxq_sjyf;      // 实际运费
    private AppCompatTextView ddxq_qita;      // 其他(服务费)
    private AppCompatTextView ddxq_sjje;      // 实际金额

    private CardView ddxq_dingzheng_layer;    // 定正
    private AppCompatTextView ddxqTihuodanHuidan;     // 提货单、回单

    private CardView ddxq_xieyi_layer;        // 协议
    private AppCompatTextView ddxq_xieyi;     // 签订运输协议

    private AppCompatTextView ddxq_btn1_commit;
    private AppCompatTextView ddxq_btn2_commit;

    /**
     * Picker listing the cancel reasons, built in initView and shown only when the order is in
     * state 1.
     */
    BDTools dbt_cancel;
    /**
     * Order shown on this screen, read from the "data" extra. It is the object passed to every
     * child screen, and the result callbacks write into it.
     */
    ResultClassBean2.Result rcbrr;
    /**
     * Read from the "flag" extra. 0 shows the driving-track entry, and the value is also passed
     * unchanged to the document screen.
     */
    int flag=0;

    /**
     * Result handler for the document screen. On code 6 it copies both picture ids and both
     * weights from the returned order into rcbrr; the labels already on screen are not re-set
     * here.
     */
    private BaseActivity.OnActivityCallback oacb = (resultCode, data) -> {
        if (resultCode == 6) {
            ResultClassBean2.Result rcbrrTemp = (ResultClassBean2.Result) data.getSerializableExtra("data");
            rcbrr.setDeliveryOrderPicId(rcbrrTemp.getDeliveryOrderPicId());   // 发货单
            rcbrr.setReceiptOrderPicId(rcbrrTemp.getReceiptOrderPicId());     // 收货单
            rcbrr.setTransGoodWeight(rcbrrTemp.getTransGoodWeight());         // 运单吨数
            rcbrr.setRealGoodWeight(rcbrrTemp.getRealGoodWeight());           // 签收吨数
        }
    };

    /**
     * Dispatches taps by comparing the view with the stored fields, so a view counts only once it
     * is both bound in initView and registered through setOnClickListener there.
     */
    @Override
    @SingleClick
    public void onClick(View view) {
        if (view == ddxqXcgj) {
            getXCGJ();
        } else if (view == ddxq_dingzheng_layer) {
            Intent i = new Intent(this, DingZhengShuLiangActivity.class);
            i.putExtra("data", rcbrr);
            // The quantity-correction screen returns a different bean type, so its result is
            // handled by onDingZhengResult rather than oacb.
            startActivityForResult(i, (resultCode, data) -> onDingZhengResult(resultCode, data));
        } else if (view == ddxqTihuodanHuidan) {
            goToDanJu(flag);
        } else if (view == ddxq_xieyi) {
            // Contract page URL built from the configured server host plus the token and order id
            // as query parameters. A null token becomes the text "null" through Java string
            // concatenation.
            String url = EasyConfig.getInstance().getServer().getHost() + "freight/system/contract?accessToken=" + AppApplication.token + "&orderId=" + rcbrr.getId();
            BrowserActivity.start(this, url, "车辆运输协议");
        } else if (view == ddxqHwxq) {
            Intent i = new Intent(this, HuoWuXiangQingHuoZhu2Activity.class);
            i.putExtra("data", rcbrr);
            startActivity(i);
        } else if (view == ddxq_btn1_commit) {
        } else if (view == ddxq_btn2_commit) {
            // A cancelled order has no action; initData has already disabled the button in this
            // state.
            if (os == -1) return;
            if (os == 1) {      // 取消订单
                dbt_cancel.show();
            } else if (os == 3) {
                // State 3 is the only state where confirmation is offered; confirming calls
                // doIt(4, ...) through the dialog listener class below.
                new MessageDialog.Builder(this)
                        .setTitle("确认订单")
                        .setMessage("请确认订单(实结金额)是否正确")
                        .setConfirm("确认订单")
                        .setCancel("再看看")
                        .setCancelable(false)
                        .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray))
                        .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                        .setListener(new DingDanXiangQingHuoZhuJSZXActivityClosure2(this))
                        .show();
            } else if (os > 4) {
                // 发表评价
                Intent i = new Intent(this, FaBiaoPingJia2Activity.class);
                i.putExtra("data", rcbrr);
                // The rating screen's result is received but deliberately not acted on.
                startActivityForResult(i, (resultCode, data) -> {
                });
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dingdanxiangqing_huozhu_activity;
    }

    @Override
    protected void initView() {
        // Both extras must be present before any view is configured, because the track button's
        // visibility and initData depend on them.
        rcbrr = getSerializable("data");
        flag = getInt("flag");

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
        // For example flag 1 hides the track button, so getXCGJ cannot be reached from this
        // screen.
        ddxqXcgj.setVisibility(flag == 0 ? View.VISIBLE : View.GONE);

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
        ddxqTihuodanHuidan = findViewById(R.id.ddxq_tihuodan_huidan);

        ddxq_xieyi_layer = findViewById(R.id.ddxq_xieyi_layer);
        ddxq_xieyi = findViewById(R.id.ddxq_xieyi);

        ddxq_btn1_commit = findViewById(R.id.ddxq_btn1_commit);
        ddxq_btn2_commit = findViewById(R.id.ddxq_btn2_commit);

        // The two reasons are local beans carrying only a description, so the text sent with the
        // cancel request is whichever description the user picks.
        dbt_cancel = new BDTools(this, null, 0,"请选择您要取消的原因");
        List<ResultListBean.Result> rlbr_list = new ArrayList<>();
        ResultListBean.Result r1 = new ResultListBean.Result();
        r1.setDescription("双方已协商一致");
        rlbr_list.add(r1);
        ResultListBean.Result r2 = new ResultListBean.Result();
        r2.setDescription("其他");
        rlbr_list.add(r2);
        dbt_cancel.setDdlData(rlbr_list);
        dbt_cancel.setOnClickListener(new BDTools.OnClickListener() {
            @Override public void onOKClick(String id, String value) {}
            // Picking a reason sends state -1 with the chosen description as desc; onOKClick is
            // left empty, so nothing else triggers the cancel.
            @Override public void onItemClick() {
                doIt(-1, "订单取消成功", dbt_cancel.getSelectValue().getDescription());
            }
        });

        setOnClickListener(ddxqXcgj, ddxqHwxq, ddxq_dingzheng_layer, ddxqTihuodanHuidan, ddxq_xieyi, ddxq_btn1_commit, ddxq_btn2_commit);
        // The title-bar back arrow and onBackPressed both set result 6 before closing, so the
        // calling screen sees the same code on either path.
        getTitleBar().getLeftView().setOnClickListener(view -> {
            setResult(6);
            finish();
        });
    }

    @Override
    protected void initData() {
        // The state checks below are cumulative rather than exclusive, and later blocks overwrite
        // the button set by earlier ones. For os = 4, the blocks for >1, >2 and >3 all run, and
        // the final text is "待平台审核" with the button disabled. The button is left enabled only for
        // 1, 3 and values above 4.
        os = rcbrr.getOrderState();
        if (os == -1) {
            ddxq_btn1_commit.setVisibility(View.GONE);
            ddxq_btn2_commit.setText("已取消(" + rcbrr.getOrderStateDesc() + ")");
            ddxq_btn2_commit.setEnabled(false);
            ddxq_btn2_commit.setClickable(false);
            ddxq_state_wenzi_layer.setVisibility(View.GONE);
            ddxq_state_dian_layer.setVisibility(View.GONE);
        }
        if (os == 1) {
            ddxq_btn1_commit.setVisibility(View.GONE);
            ddxq_btn2_commit.setVisibility(View.VISIBLE);
            ddxq_btn2_commit.setText("取消订单");
            ddxq_btn2_commit.setEnabled(true);
            ddxq_btn2_commit.setClickable(true);
        }
        // From state 2 on, the first progress step is highlighted and the contract card is shown.
        if (os > 1) {
            // 查看协议，待卸货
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
        // From state 3 on, the quantity-correction card appears and the second step is
        // highlighted.
        if (os > 2) {
            ddxq_btn2_commit.setText("确认订单");
            ddxq_btn2_commit.setEnabled(true);
            ddxq_btn2_commit.setClickable(true);

            ddxq_dingzheng_layer.setVisibility(View.VISIBLE);

            ddxqDqrTxt.setTextColor(getResources().getColor(R.color.common_accent_color));
            ddxqDqrDian.setTextColor(getResources().getColor(R.color.common_accent_color));
            ddxqStateLine2.setTextColor(getResources().getColor(R.color.common_accent_color));
        }
        if (os > 3) {
            ddxq_btn2_commit.setText("待平台审核");
            ddxq_btn2_commit.setEnabled(false);
            ddxq_btn2_commit.setClickable(false);

            ddxqDqrTxt.setTextColor(getResources().getColor(R.color.common_accent_color));
            ddxqDqrDian.setTextColor(getResources().getColor(R.color.common_accent_color));
            ddxqStateLine2.setTextColor(getResources().getColor(R.color.common_accent_color));
        }
        // From state 5 on, settlement replaces correction: the settlement card is shown, the
        // correction card is hidden again, and the amounts are fetched.
        if (os > 4) {
            ddxq_btn2_commit.setText("去评价");
            ddxq_btn2_commit.setEnabled(true);
            ddxq_btn2_commit.setClickable(true);

            ddxq_jiesuan_layer.setVisibility(View.VISIBLE);
            ddxq_dingzheng_layer.setVisibility(View.GONE);

            // The settlement figures arrive asynchronously, so the card is visible before its text
            // views are filled.
            jiesuanInfo();

            ddxqYqsTxt.setTextColor(getResources().getColor(R.color.common_accent_color));
            ddxqYqsDian.setTextColor(getResources().getColor(R.color.common_accent_color));
            ddxqStateLine3.setTextColor(getResources().getColor(R.color.common_accent_color));
        }

        ddxqDdbh.setText(rcbrr.getOrderNo());
        ddxqZhd.setText(rcbrr.getBeginCityName());
        // A missing date shows a placeholder made of asterisks instead of an empty field.
        ddxqZhsj.setText((rcbrr.getStartDate() != null ? rcbrr.getStartDate() : "**•**•** **:**:**"));
        // A weight of exactly 0.0 is treated as unset and shows nothing; 12.5 shows "装载：12.5吨".
        ddxq_zzds.setText((rcbrr.getTransGoodWeight() != 0.0 ? "装载：" + rcbrr.getTransGoodWeight() + "吨" : ""));
        ddxqXhd.setText(rcbrr.getEndCityName());
        ddxqXhsj.setText((rcbrr.getEndDate() != null ? rcbrr.getEndDate() : "**•**•** **:**:**"));
        ddxq_qsds.setText((rcbrr.getRealGoodWeight() != 0.0 ? "签收：" + rcbrr.getRealGoodWeight() + "吨" : ""));
        ddxqDanjia.setText(rcbrr.getGoodsUnitPrice() + "元/吨");
        ddxqWeight.setText(rcbrr.getGoodWeight() + "吨");
        // The vehicle length and vehicle type codes are each turned into text through BaseData
        // lookup tables and joined as "length/type".
        ddxqChexing.setText(BDTools.getSelectString(BaseData.chechang_data, rcbrr.getVehicleLength()) + "/" + BDTools.getSelectString(BaseData.chexing_data, rcbrr.getVehicleType()));
        ddxqGoods.setText(rcbrr.getGoodSubType());
    }

    /**
     * On code 6 only the two weights are copied back from the correction screen's Records bean;
     * picture ids are left as they were.
     */
    private void onDingZhengResult(int resultCode, Intent data) {
        if (resultCode == 6) {
            ResultClassBean.Result.Records rcbrrTemp = (ResultClassBean.Result.Records) data.getSerializableExtra("data");
            rcbrr.setTransGoodWeight(rcbrrTemp.getTransGoodWeight());     // 运单吨数
            rcbrr.setRealGoodWeight(rcbrrTemp.getRealGoodWeight());       // 签收吨数
        }
    }

    /**
     * Passes the whole order plus the flag, and routes the result to oacb so edited documents and
     * weights are merged into rcbrr.
     */
    private void goToDanJu(int flag) {
        Intent i = new Intent(this, HuoYunDanju2Activity.class);
        i.putExtra("data", rcbrr);
        i.putExtra("flag",flag);
        startActivityForResult(i, oacb);
    }

    /**
     * Posts a state change for this order, with desc as the free-text reason; it returns at once
     * without a request if no user info is loaded. An empty or null token is sent as the literal
     * "null". On code 200 it waits 1000 ms, then shows tip, sets result 6 and finishes; any other
     * code shows the server message if there is one.
     */
    final void doIt(int state, String tip, String desc) {
        if (AppApplication.info == null) {
            toast("网络忙，请重启App重试");
            return;
        }
        EasyHttp.post(DingDanXiangQingHuoZhuJSZXActivity.this)
                .api(new ChangeDingDanZhuangTaiApi()
                        .setAccessToken((AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token))
                        .setuserId(AppApplication.info.getId())
                        .setorderId(rcbrr.getId() + "")
                        .setstate(state)
                        .setdesc(desc)
                )
                .request(new HttpCallback<ResultClassBean>(DingDanXiangQingHuoZhuJSZXActivity.this) {
                    @Override
                    public void onSucceed(ResultClassBean data) {
                        // When the token check returns true, the response is not handled further
                        // here.
                        if (OnTokenInvalid.doIt(DingDanXiangQingHuoZhuJSZXActivity.this, data)) return;
                        if (data.getCode() == 200) {
                            // The delay keeps the screen open for one second before the success
                            // toast and close.
                            postDelayed(() -> {
                                toast(tip);
                                setResult(6);
                                finish();
                            }, 1000);
                        } else if (data.getMessage() != null) toast(data.getMessage());
                    }
                });
    }

    /**
     * Loads the settlement sheet for this order and fills the five amount labels; only reached
     * from initData when the state is above 4.
     */
    private void jiesuanInfo() {
        if (AppApplication.info == null) {
            toast("网络忙，请重启App重试");
            return;
        }
        EasyHttp.get(DingDanXiangQingHuoZhuJSZXActivity.this)
                .api(new GetSCJSDApi()
                        .setAccessToken((AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token))
                        .setorderId(rcbrr.getId() + "")
                )
                .request(new HttpCallback<ResultClassBean2>(DingDanXiangQingHuoZhuJSZXActivity.this) {
                    @Override
                    public void onSucceed(ResultClassBean2 data) {
                        if (OnTokenInvalid.doIt(DingDanXiangQingHuoZhuJSZXActivity.this, data)) return;
                        if (data.getCode() == 200) {
                            // The pattern "0.00" always gives two decimals, so 1234.5 becomes
                            // "1234.50元".
                            DecimalFormat df = new DecimalFormat("0.00");
                            ddxq_yjyf.setText(df.format(data.getResult().getSfreightFee()) + "元");
                            // The cargo-damage amount gets a minus sign prefixed as text, so 20 is
                            // shown as "-20.00元".
                            ddxq_hsfy.setText("-" + df.format(data.getResult().getDamageCargo()) + "元");
                            ddxq_sjyf.setText(df.format(data.getResult().getRfreightFee()) + "元");
                            ddxq_qita.setText(df.format(data.getResult().getPlatformServiceFee()) + "元");
                            ddxq_sjje.setText(df.format(data.getResult().getAmount()) + "元");
                        } else if (data.getMessage() != null) toast(data.getMessage());
                    }
                });
    }
    /**
     * Fetches the order's driving track. Unlike doIt and jiesuanInfo, it does not check the loaded
     * user info first.
     */
    private void getXCGJ() {
        EasyHttp.get(DingDanXiangQingHuoZhuJSZXActivity.this)
                .api(new GetCheGuiJiApi()
                        .setAccessToken((AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token))
                        .setorderId(rcbrr.getId() + "")
                )
                .request(new HttpCallback<ResultListBean>(DingDanXiangQingHuoZhuJSZXActivity.this) {
                    @Override
                    public void onSucceed(ResultListBean data) {
                        if (OnTokenInvalid.doIt(DingDanXiangQingHuoZhuJSZXActivity.this, data)) return;
                        if (data.getCode() == 200) {
                            // A null or empty list only shows a toast, so the track screen is
                            // opened only when there is at least one point.
                            if (data.getResult() == null || data.getResult().size() == 0) {
                                toast("暂无行车轨迹数据");
                            } else {
                                // 展示轨迹列表
                                Intent i = new Intent(DingDanXiangQingHuoZhuJSZXActivity.this, XingCheGuiJiActivity.class);
                                // The whole response bean, not just its list, is handed to the
                                // track screen.
                                i.putExtra("data", data);
                                startActivity(i);
                            }
                        } else if (data.getMessage() != null) toast(data.getMessage());
                    }
                });
    }

    /**
     * Sets result 6 before the default back handling closes the activity.
     */
    @Override
    public void onBackPressed() {
        setResult(6);
        super.onBackPressed();
    }

    /**
     *    desc   : 确认订单
     */
    static class DingDanXiangQingHuoZhuJSZXActivityClosure2 implements MessageDialog.OnListener {
        /**
         * The activity the dialog acts on, held so the confirm button can call its package-private
         * doIt.
         */
        final DingDanXiangQingHuoZhuJSZXActivity activity;

        DingDanXiangQingHuoZhuJSZXActivityClosure2(DingDanXiangQingHuoZhuJSZXActivity instance) {
            activity = instance;
        }

        @Override
        public void onConfirm(BaseDialog dialog) {
           // Confirmation sends state 4 with no description; the cancel callback below does
           // nothing, so declining leaves the order unchanged.
           activity.doIt(4,"确认订单成功",null);
        }

        @Override
        public void onCancel(BaseDialog dialog) {

        }
    }
}
