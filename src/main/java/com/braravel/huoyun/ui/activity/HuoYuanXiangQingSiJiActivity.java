/*
 * Shows a driver the details of one freight listing, the driver's own quotation on it and the
 * driver's past quotation records, and lets the driver call the listing's contact, start a new
 * quotation or edit the current one. The listing arrives as the serialized "data" extra; when a
 * nonzero "id" extra is also given, the detail, quotation state and record endpoints are queried
 * and their replies fill the fields `result`, `state` and `record`. getData copies the listing
 * into the views, setState switches between the new-quote and edit-quote controls, and setRecord
 * fills the record list. Each resume fetches the listing again to update the remaining weight and
 * re-query state and records.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.request.DriverQuotationRecordApi;
import com.braravel.huoyun.http.request.DriverQuotationStateApi;
import com.braravel.huoyun.http.request.GetJSZXDDApi;
import com.braravel.huoyun.http.request.GoodsDetailsApi;
import com.braravel.huoyun.http.response.DriverQuotationRecordBean;
import com.braravel.huoyun.http.response.DriverQuotationStateBean;
import com.braravel.huoyun.http.response.GoodsDetails;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.http.response.ResultRecord;
import com.braravel.huoyun.other.BDTools;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.ui.adapter.DriverQuotationRecordAdapter;
import com.braravel.huoyun.ui.dialog.MessageDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Objects;
import com.hjq.base.BaseDialog;
import com.braravel.huoyun.other.ToolUtils;

// 货源详情
public final class HuoYuanXiangQingSiJiActivity extends AppActivity implements BaseAdapter.OnItemClickListener {
    /**
     * Read from the "flag" extra in initView, default 0.
     */
    int flag = 0;
    /**
     * Goods id from the "id" extra; 0 means no id was passed, and initData then fills the screen
     * from the passed listing alone without querying state or records.
     */
    private int id;
    private boolean isFirstResume;
    private String pricingType, business, pricingMethod;
    private String valuationUnit;
    /**
     * Latest listing detail returned by the goods-details request; null until a request succeeds,
     * and read by the else branch of getData and by refresh.
     */
    GoodsDetails.Result result;
    /**
     * Listing passed in as the "data" extra; getData, onClick and refreshData all dereference it,
     * so the activity expects this extra to be present.
     */
    ResultClassBean.Result.Records rcbrr;

    /**
     * One pattern serves both parsing the listing's creation time and formatting it back for
     * display.
     */
    private SimpleDateFormat sdfP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private WrapRecyclerView rv_hyxq;

    /**
     * Current driver's quotation for this listing; null means no quotation yet, and it is passed
     * on as the "state" extra when editing.
     */
    private DriverQuotationStateBean.Result state;
    /**
     * Quotation records shown in rv_hyxq; onItemClick indexes into this list by adapter position,
     * so it must stay the same list that was given to the adapter.
     */
    private List<DriverQuotationRecordBean.Result> record;

    private LinearLayout ll_hyxq, hyxq_ddwt;
    private AppCompatTextView hyxqCfdSsq;
    private AppCompatTextView hyxqCfdXxdz;
    private AppCompatTextView hyxqMddSsq;
    private AppCompatTextView hyxqMddXxdz;

    private AppCompatTextView hyxqHwmc;
    private AppCompatTextView hyxqDate;
    private AppCompatTextView hyxqYfdj;
    private AppCompatTextView hyxqYxhs;
    private AppCompatTextView hyxqHwsl;
    private AppCompatTextView hyxqBzxx;
    private AppCompatTextView hyxqHybh;
    private AppCompatTextView tv_hyxq_invoicing;  // 发票
    private AppCompatTextView tv_hyxq_usevehicletype;  // 车辆类型
    private AppCompatTextView tv_hyxq_bagype;
    private AppCompatTextView tv_hyxq_yssx; // 运输时效
    private AppCompatTextView tv_hyxq_zysx; // 装卸时效
    private AppCompatTextView tv_hyxq_zyfw;
    private AppCompatTextView tv_hyxq_qsfw; // 签收范围
    private AppCompatTextView tv_hyxq_jsfs; // 结算方式
    private AppCompatTextView tv_hyxq_pricingmethod; // 定价方式
    private AppCompatTextView tv_hyxq_djfs;
    private AppCompatTextView tv_hyxq_bjfs; // 报价方式
    private AppCompatTextView tv_hyxq_baojia; // 已报价格
    private AppCompatTextView tv_hyxq_stateno; // 编号
    private AppCompatTextView tv_hyxq_pzsl1;

    private AppCompatImageView hyxq_hztx_img, hyxq_call;
    private AppCompatTextView hyxq_hzgsmc, hyxq_jysl_hpl;
    private AppCompatTextView hyxq_sysl, hyxq_wycy;

    private AppCompatTextView hyxq_siji_price;
    private AppCompatTextView nothing;
    /**
     * Taken from tv_hyxq_bjfs in initView so getData can add a rule to the existing params instead
     * of building new ones.
     */
    private RelativeLayout.LayoutParams params_bjfs;

    @Override
    protected int getLayoutId() {
        return R.layout.huoyuanxiangqing_siji_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the remaining weight, quotation state and records are requested
        // again each time the driver comes back to this screen.
        refreshData();
    }

    @Override
    protected void initView() {
        // getSerializable and getInt read the activity's extras; a missing "data" extra leaves
        // rcbrr null and every later use ends in a caught exception.
        rcbrr = getSerializable("data");
        flag = getInt("flag", 0);
        id = getIntent().getIntExtra("id", 0);

        hyxqCfdSsq = findViewById(R.id.hyxq_cfd_ssq);
        hyxqCfdXxdz = findViewById(R.id.hyxq_cfd_xxdz);
        hyxqMddSsq = findViewById(R.id.hyxq_mdd_ssq);
        hyxqMddXxdz = findViewById(R.id.hyxq_mdd_xxdz);
        hyxqHwmc = findViewById(R.id.hyxq_hwmc);
        hyxqDate = findViewById(R.id.hyxq_date);
        hyxqYfdj = findViewById(R.id.hyxq_yfdj);
        hyxqYxhs = findViewById(R.id.hyxq_yxhs);
        hyxqHwsl = findViewById(R.id.hyxq_hwsl);
        hyxq_sysl = findViewById(R.id.hyxq_sysl);
        hyxqBzxx = findViewById(R.id.hyxq_bzxx);
        hyxqHybh = findViewById(R.id.hyxq_hybh);
        hyxq_wycy = findViewById(R.id.hyxq_wycy);
        hyxq_ddwt = findViewById(R.id.hyxq_ddwt);

        tv_hyxq_invoicing = findViewById(R.id.tv_hyxq_invoicing);
        tv_hyxq_bagype = findViewById(R.id.tv_hyxq_bagype);
        tv_hyxq_zysx = findViewById(R.id.tv_hyxq_zysx);  // 装卸时效
        tv_hyxq_yssx = findViewById(R.id.tv_hyxq_yssx);  // 运输时效
        tv_hyxq_pricingmethod = findViewById(R.id.tv_hyxq_pricingmethod); // 定价方式
        tv_hyxq_usevehicletype = findViewById(R.id.tv_hyxq_usevehicletype);
        tv_hyxq_djfs = findViewById(R.id.tv_hyxq_djfs);
        tv_hyxq_bjfs = findViewById(R.id.tv_hyxq_bjfs); //报价方式
        tv_hyxq_zyfw = findViewById(R.id.tv_hyxq_zyfw);
        tv_hyxq_qsfw = findViewById(R.id.tv_hyxq_qsfw); //签收范围
        tv_hyxq_jsfs = findViewById(R.id.tv_hyxq_jsfs); //结算方式
        tv_hyxq_stateno = findViewById(R.id.tv_hyxq_stateno); //报价编号
        tv_hyxq_baojia = findViewById(R.id.tv_hyxq_baojia); //已报价格
        rv_hyxq = findViewById(R.id.rv_hyxq);
        ll_hyxq = findViewById(R.id.ll_hyxq);

        hyxq_siji_price = findViewById(R.id.hyxq_siji_price);

        hyxq_hztx_img = findViewById(R.id.hyxq_hztx_img); // 货主人头像
        hyxq_hzgsmc = findViewById(R.id.hyxq_hzgsmc); // 货主公司名称
        hyxq_jysl_hpl = findViewById(R.id.hyxq_jysl_hpl); // 交易次数 和 好评率
        hyxq_call = findViewById(R.id.hyxq_call); // 电话

        tv_hyxq_pzsl1 = findViewById(R.id.tv_hyxq_pzsl1);
        nothing = findViewById(R.id.nothing);

        // The cast holds only while tv_hyxq_bjfs sits inside a RelativeLayout in the layout file;
        // any other parent type throws here.
        params_bjfs = (RelativeLayout.LayoutParams) tv_hyxq_bjfs.getLayoutParams();

        // All three views route to onClick, which tells them apart by reference.
        setOnClickListener(hyxq_call, hyxq_wycy, hyxq_ddwt);
    }

    @Override
    protected void initData() {
        try {
            // With no id, only the passed listing is shown; with an id, the detail request runs
            // first and getData is called from its callback once `result` is set.
            if (id == 0) {
                getData();
            } else {
                EasyHttp.post(this)
                        .api(new GoodsDetailsApi()
                                .setAccessToken(AppApplication.token == null ||
                                        AppApplication.token.equals("") ? "null" : AppApplication.token)
                                .setgoodsid(Long.valueOf(id)))
                        .request(new HttpCallback<GoodsDetails>(this) {
                            @Override
                            public void onSucceed(GoodsDetails data) {
                                // When OnTokenInvalid.doIt returns true the reply is dropped and
                                // nothing on screen changes.
                                if (OnTokenInvalid.doIt(HuoYuanXiangQingSiJiActivity.this, data))
                                    return;

                                // Any code other than 200 is ignored, so `result` keeps its
                                // previous value and getData is not called.
                                if (data.getCode() == 200) {
                                    result = data.getResult();
                                    getData();
                                }
                            }
                        });

                // These requests are sent right away and do not wait for the detail reply; their
                // callbacks can arrive in any order relative to it.
                getState();
                // The record request is delayed 100 ms after the state request, so the two go out
                // one after the other instead of together.
                postDelayed(() -> {
                    getRecord();
                }, 100);
            }
        } catch (Exception e) {

        }
    }

    // 获取 当前司机是否已报价
    private void getState() {
        // Sends a GET with the listing id and hands the reply's result to setState; only a
        // code-200 reply that passes the token check changes `state`.
        try {
            EasyHttp.get(this)
                    .api(new DriverQuotationStateApi()
                            .setAccessToken(AppApplication.token == null ||
                                    AppApplication.token.equals("") ? "null" : AppApplication.token)
                            .setorderGoodsId(id))
                    .request(new HttpCallback<DriverQuotationStateBean>(this) {

                        @Override
                        public void onSucceed(DriverQuotationStateBean data) {
                            if (OnTokenInvalid.doIt(HuoYuanXiangQingSiJiActivity.this, data))
                                return;

                            if (data.getCode() == 200) {
                                state = data.getResult();
                                setState();
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // A failed request shows a toast and leaves the current state and
                            // controls as they were.
                            toast("请求错误");
                        }
                    });
        } catch (Exception e) {

        }
    }

    private void setState() {
        try {
            // Without a quotation only the new-quote button hyxq_wycy is shown; with one, only the
            // edit panel hyxq_ddwt is shown, so exactly one of the two is visible after each call.
            if (state == null) {
                hyxq_wycy.setVisibility(View.VISIBLE);
                hyxq_ddwt.setVisibility(View.GONE);
            } else {
                hyxq_wycy.setVisibility(View.GONE);
                hyxq_ddwt.setVisibility(View.VISIBLE);
                tv_hyxq_stateno.setText("编号：" + state.getQuotationNo());
                // Converting through String.valueOf and BigDecimal drops trailing zeros without
                // rounding, e.g. 120.50 becomes "120.5" and 300.0 becomes "300"; toPlainString
                // keeps 300 from printing as 3E+2.
                String freighUnitPrice = new BigDecimal(String.valueOf(state.getFreightUnitPrice())).stripTrailingZeros().toPlainString();
                String freightTotalPrice = new BigDecimal(String.valueOf(state.getFreightTotalPrice())).stripTrailingZeros().toPlainString();
                // The total is shown as received from the server and is not recomputed here; e.g.
                // unit 120.5, weight 30 and total 3615 give "120.5元/吨 * 30吨 = 3615元".
                tv_hyxq_baojia.setText(freighUnitPrice + "元/吨 * " + state.getTransGoodWeight() + "吨 = " +
                        freightTotalPrice + "元");
            }
        } catch (Exception e) {

        }
    }

    // 获取 当前司机报价记录
    private void getRecord() {
        // Same token and id handling as getState; the reply's result list replaces `record` and
        // setRecord redraws the list.
        try {
            EasyHttp.get(this)
                    .api(new DriverQuotationRecordApi()
                            .setAccessToken(AppApplication.token == null ||
                                    AppApplication.token.equals("") ? "null" : AppApplication.token)
                            .setorderGoodsId(id))
                    .request(new HttpCallback<DriverQuotationRecordBean>(this) {
                        @Override
                        public void onSucceed(DriverQuotationRecordBean data) {
                            if (OnTokenInvalid.doIt(HuoYuanXiangQingSiJiActivity.this, data))
                                return;

                            if (data.getCode() == 200) {
                                record = data.getResult();
                                setRecord();
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    private void setRecord() {
        try {
            // A null or empty list hides the whole record section ll_hyxq instead of showing an
            // empty list.
            if (record == null || record.size() == 0) {
                ll_hyxq.setVisibility(View.GONE);
            } else {
                ll_hyxq.setVisibility(View.VISIBLE);
                // A new adapter is built on each call, so records fetched again on resume replace
                // the old ones instead of being added to them.
                DriverQuotationRecordAdapter mAdapter = new DriverQuotationRecordAdapter(this);
                mAdapter.setData(record);
                mAdapter.setOnItemClickListener(this);
                rv_hyxq.setAdapter(mAdapter);
            }
        } catch (Exception e) {

        }
    }

    private void getData() {
        try {
            // Both branches fill the same views in the same order; the id == 0 branch reads only
            // rcbrr, while the other branch reads pay type, cargo-owner info and the summary codes
            // from the fetched `result`.
            if (id == 0) {
                String invoicing = rcbrr.getInvoicing();
                // Invoicing code "1" shows "开票", "2" shows "不开票", and any other value clears the
                // text.
                if (invoicing.equals("1")) {
                    tv_hyxq_invoicing.setText("开票");
                } else if (invoicing.equals("2")) {
                    tv_hyxq_invoicing.setText("不开票");
                } else {
                    tv_hyxq_invoicing.setText("");
                }

                String useVehicleType = rcbrr.getUseVehicleType();
                // Each code is looked up by value in its BaseData list; if several entries match,
                // the last one wins, and if none match the view keeps its layout text.
                for (ResultListBean.Result result : BaseData.yclx_data) {
                    if (result.getValue().equals(useVehicleType)) {
                        tv_hyxq_usevehicletype.setText(result.getDescription());
                    }
                }
                String bagType = rcbrr.getBagType();
                for (ResultListBean.Result result : BaseData.zxfs_data) {
                    if (result.getValue().equals(bagType)) {
                        tv_hyxq_bagype.setText(result.getDescription());
                    }
                }
                String payType = rcbrr.getDriverPayType();
                for (ResultListBean.Result result : BaseData.jsfs_data) {
                    if (result.getValue().equals(payType)) {
                        tv_hyxq_jsfs.setText(result.getDescription());
                    }
                }
                // Province, city and area are joined with "/", e.g. names A, B and C give "A/B/C";
                // a null part appears as "null".
                hyxqCfdSsq.setText(rcbrr.getBeginProvinceName() + "/" +
                        rcbrr.getBeginCityName() + "/" +
                        rcbrr.getBeginAreaName());
                hyxqCfdXxdz.setText(rcbrr.getBeginAddress());
                hyxqMddSsq.setText(rcbrr.getEndProvinceName() + "/" +
                        rcbrr.getEndCityName() + "/" +
                        rcbrr.getEndAreaName());
                hyxqMddXxdz.setText(rcbrr.getEndAddress());
                hyxqHwmc.setText(rcbrr.getGoodSubType());
                // Parsing and formatting with the same pattern keeps a well-formed time as it is;
                // a value that does not match "yyyy-MM-dd HH:mm:ss" throws, and the catch at the
                // end leaves all later views of this pass unfilled.
                hyxqDate.setText(sdfP.format(Objects.requireNonNull(sdfP.parse(rcbrr.getCreateTime()))));
                // A damage value of exactly 0 is shown as "未填写" in gray instead of "0 吨".
                if (rcbrr.getCargoDamage() == 0) {
                    hyxqYxhs.setText("未填写");
                    hyxqYxhs.setTextColor(getResources().getColor(R.color.gray));
                } else {
                    hyxqYxhs.setText(new BigDecimal(String.valueOf(rcbrr.getCargoDamage())).stripTrailingZeros().toPlainString() + " 吨");
                }
                // Total weight is shown in tons, while the remaining weight on the next line gets
                // only a trailing space; refresh later overwrites that remaining weight from the
                // fetched detail.
                hyxqHwsl.setText(new BigDecimal(String.valueOf(rcbrr.getTotalGoodWeight())).stripTrailingZeros().toPlainString() + " 吨");
                hyxq_sysl.setText(new BigDecimal(String.valueOf(rcbrr.getGoodWeight())).stripTrailingZeros().toPlainString() + " ");
                hyxqBzxx.setText(rcbrr.getContent() + "");
                hyxqHybh.setText(rcbrr.getGoodNo() + "");

                // Same zero rule as the damage value: a unit price of 0 shows "未填写" in gray,
                // otherwise e.g. 85.00 shows "85 元/吨".
                if (rcbrr.getGoodsUnitPrice() == 0) {
                    hyxqYfdj.setText("未填写");
                    hyxqYfdj.setTextColor(getResources().getColor(R.color.gray));
                } else {
                    hyxqYfdj.setText(new BigDecimal(String.valueOf(rcbrr.getGoodsUnitPrice())).stripTrailingZeros().toPlainString() + " 元/吨");
                }
                // Both time limits are shown in hours after trailing zeros are dropped, e.g. 24.0
                // shows "24 小时".
                tv_hyxq_zysx.setText(new BigDecimal(String.valueOf(rcbrr.getLoadingTime())).stripTrailingZeros().toPlainString() + " 小时");
                tv_hyxq_yssx.setText(new BigDecimal(String.valueOf(rcbrr.getPrescription())).stripTrailingZeros().toPlainString() + " 小时");

                pricingType = rcbrr.getPricingType();
                // `business` must be assigned here, before the price and contact branches below
                // read it.
                business = rcbrr.getBusiness();
                // The rule changes the params object in place; passing it back through
                // setLayoutParams is what makes the view lay out again with the new alignment.
                params_bjfs.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                tv_hyxq_bjfs.setLayoutParams(params_bjfs);

                pricingMethod = rcbrr.getPricingMethod();
                // Method "1" shows the driver's fixed price: type "1" shows the unit price with
                // "元/吨", type "2" relabels tv_hyxq_djfs to "运费总价" and shows the total price. Any
                // type other than "1" or "2" sets no price text.
                if (pricingMethod.equals("1")) {
                    tv_hyxq_pricingmethod.setText("定价");
                    tv_hyxq_djfs.setText("运费单价");
                    if (pricingType.equals("1")) {
                        tv_hyxq_bjfs.setText("按单价");
                        nothing.setText("元/吨");
                        tv_hyxq_pzsl1.setVisibility(View.GONE);
                        hyxq_siji_price.setText(new BigDecimal(String.valueOf(rcbrr.getDriverUnitPrice())).stripTrailingZeros().toPlainString() + " ");
                    } else if (pricingType.equals("2")) {
                        tv_hyxq_bjfs.setText("按整单");
                        tv_hyxq_pzsl1.setVisibility(View.GONE);
                        tv_hyxq_djfs.setText("运费总价");
                        hyxq_siji_price.setText(new BigDecimal(String.valueOf(rcbrr.getDriverTotalPrice())).stripTrailingZeros().toPlainString() + " ");
                    }
                } else if (pricingMethod.equals("2")) {
                    tv_hyxq_pricingmethod.setText("竞价");
                    tv_hyxq_djfs.setText("限最高价");
                    if (pricingType.equals("1")) {
                        tv_hyxq_bjfs.setText("按单价");
                        tv_hyxq_pzsl1.setVisibility(View.GONE);
                        nothing.setText("元/吨");
                    } else if (pricingType.equals("2")) {
                        tv_hyxq_bjfs.setText("按整单");
                        tv_hyxq_pzsl1.setVisibility(View.GONE);
                        tv_hyxq_djfs.setText("运费总价");
                    }
                    if (business.equals("1")) {
                        hyxq_siji_price.setText(new BigDecimal(String.valueOf(rcbrr.getDriverMaximum())).stripTrailingZeros().toPlainString() + " ");
                    } else if (business.equals("2")) {
                        hyxq_siji_price.setText(new BigDecimal(String.valueOf(rcbrr.getMaximumFreight())).stripTrailingZeros().toPlainString() + " ");
                    }
                } else {
                    tv_hyxq_pricingmethod.setText("");
                }
                // Both ranges are shown in kilometres, e.g. 5.0 shows "5 km".
                tv_hyxq_zyfw.setText(new BigDecimal(String.valueOf(rcbrr.getPretendEnclosure())).stripTrailingZeros().toPlainString() + " km");
                tv_hyxq_qsfw.setText(new BigDecimal(String.valueOf(rcbrr.getDischargeEnclosure())).stripTrailingZeros().toPlainString() + " km");

                String avatar = "";
                // Business "1" takes the avatar, short name, phone and company name from the
                // platform info; any other value uses the cargo owner's avatar, trade count,
                // good-rate percentage and company name. The avatar URL is built as host +
                // "freight/file/view/" + avatar file + "?accessToken=" + token + "&preview=true".
                if (business.equals("1")) {
                    avatar = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/"
                            + rcbrr.getPlatformInfoVo().getAvatar() + "?accessToken="
                            + AppApplication.token
                            + "&preview=true";
                    hyxq_jysl_hpl.setText(rcbrr.getPlatformInfoVo().getAbbreviation() + "  " + rcbrr.getPlatformInfoVo().getCompanyPhone());
                    hyxq_hzgsmc.setText("" + rcbrr.getPlatformInfoVo().getCompanyName());
                } else {
                    avatar = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/"
                            + rcbrr.getCargoOwnerInfoVo().getAvatar() + "?accessToken="
                            + AppApplication.token
                            + "&preview=true";
                    hyxq_jysl_hpl.setText("交易" + rcbrr.getCargoOwnerInfoVo().getOrderNum() + "  好评率" + rcbrr.getCargoOwnerInfoVo().getGoodRate() + "%");
                    hyxq_hzgsmc.setText("" + rcbrr.getCargoOwnerInfoVo().getCompanyName());
                }
                String s = BDTools.getSelectString(BaseData.zxfs_data, rcbrr.getBagType()) + "/" +
                        BDTools.getSelectString(BaseData.jsfs_data, rcbrr.getPayType()) + "  " +
                        BDTools.getSelectString(BaseData.yclx_data, rcbrr.getUseVehicleType()) + "/" +
                        BDTools.getSelectString(BaseData.chechang_data, rcbrr.getVehicleLength()) + "/" +
                        BDTools.getSelectString(BaseData.chexing_data, rcbrr.getVehicleType());
                // The user icon is shown while loading and on error, and the picture is
                // center-cropped before being cut to a circle, so non-square avatars fill the
                // circle.
                GlideApp.with(this)
                        .load(avatar)
                        .placeholder(R.mipmap.user)
                        .error(R.mipmap.user)
                        .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                        .into(hyxq_hztx_img);
            } else {
                // Apart from the fields noted below, this branch fills the views from rcbrr
                // exactly as the id == 0 branch does, so a change to one branch usually needs the
                // same change in the other.
                String invoicing = rcbrr.getInvoicing();
                if (invoicing.equals("1")) {
                    tv_hyxq_invoicing.setText("开票");
                } else if (invoicing.equals("2")) {
                    tv_hyxq_invoicing.setText("不开票");
                } else {
                    tv_hyxq_invoicing.setText("");
                }

                String useVehicleType = rcbrr.getUseVehicleType();
                for (ResultListBean.Result result : BaseData.yclx_data) {
                    if (result.getValue().equals(useVehicleType)) {
                        tv_hyxq_usevehicletype.setText(result.getDescription());
                    }
                }
                String bagType = rcbrr.getBagType();
                for (ResultListBean.Result result : BaseData.zxfs_data) {
                    if (result.getValue().equals(bagType)) {
                        tv_hyxq_bagype.setText(result.getDescription());
                    }
                }
                // The pay type is read from the fetched `result`, so this branch depends on the
                // detail request having succeeded; with `result` null it throws and the views
                // after this point stay unfilled.
                String payType = result.getDriverPayType();
                // The loop variable shadows the field `result` only inside this loop; the field is
                // used again after it.
                for (ResultListBean.Result result : BaseData.jsfs_data) {
                    if (result.getValue().equals(payType)) {
                        tv_hyxq_jsfs.setText(result.getDescription());
                    }
                }
                hyxqCfdSsq.setText(rcbrr.getBeginProvinceName() + "/" + rcbrr.getBeginCityName() + "/" + rcbrr.getBeginAreaName());
                hyxqCfdXxdz.setText(rcbrr.getBeginAddress());
                hyxqMddSsq.setText(rcbrr.getEndProvinceName() + "/" + rcbrr.getEndCityName() + "/" + rcbrr.getEndAreaName());
                hyxqMddXxdz.setText(rcbrr.getEndAddress());
                hyxqHwmc.setText(rcbrr.getGoodSubType());
                hyxqDate.setText(sdfP.format(Objects.requireNonNull(sdfP.parse(rcbrr.getCreateTime()))));
                if (rcbrr.getCargoDamage() == 0) {
                    hyxqYxhs.setText("未填写");
                    hyxqYxhs.setTextColor(getResources().getColor(R.color.gray));
                } else {
                    hyxqYxhs.setText(new BigDecimal(String.valueOf(rcbrr.getCargoDamage())).stripTrailingZeros().toPlainString() + " 吨");
                }
                hyxqHwsl.setText(new BigDecimal(String.valueOf(rcbrr.getTotalGoodWeight())).stripTrailingZeros().toPlainString() + " 吨");
                hyxq_sysl.setText(new BigDecimal(String.valueOf(rcbrr.getGoodWeight())).stripTrailingZeros().toPlainString() + " ");
                hyxqBzxx.setText(rcbrr.getContent() + "");
                hyxqHybh.setText(rcbrr.getGoodNo() + "");

                if (rcbrr.getGoodsUnitPrice() == 0) {
                    hyxqYfdj.setText("未填写");
                    hyxqYfdj.setTextColor(getResources().getColor(R.color.gray));
                } else {
                    hyxqYfdj.setText(new BigDecimal(String.valueOf(rcbrr.getGoodsUnitPrice())).stripTrailingZeros().toPlainString() + " 元/吨");
                }

                tv_hyxq_zysx.setText(new BigDecimal(String.valueOf(rcbrr.getLoadingTime())).stripTrailingZeros().toPlainString() + " 小时");
                tv_hyxq_yssx.setText(new BigDecimal(String.valueOf(rcbrr.getPrescription())).stripTrailingZeros().toPlainString() + " 小时");
                pricingType = rcbrr.getPricingType();
                business = rcbrr.getBusiness();

                params_bjfs.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                tv_hyxq_bjfs.setLayoutParams(params_bjfs);

                pricingMethod = rcbrr.getPricingMethod();
                if (pricingMethod.equals("1")) {
                    tv_hyxq_pricingmethod.setText("定价");
                    tv_hyxq_djfs.setText("运费单价");
                    if (pricingType.equals("1")) {
                        tv_hyxq_bjfs.setText("按单价");
                        nothing.setText("元/吨");
                        tv_hyxq_pzsl1.setVisibility(View.GONE);
                        hyxq_siji_price.setText(new BigDecimal(String.valueOf(rcbrr.getDriverUnitPrice())).stripTrailingZeros().toPlainString() + " ");
                    } else if (pricingType.equals("2")) {
                        tv_hyxq_bjfs.setText("按整单");
                        tv_hyxq_pzsl1.setVisibility(View.GONE);
                        tv_hyxq_djfs.setText("运费总价");
                        hyxq_siji_price.setText(new BigDecimal(String.valueOf(rcbrr.getDriverTotalPrice())).stripTrailingZeros().toPlainString() + " ");
                    }
                } else if (pricingMethod.equals("2")) {
                    tv_hyxq_pricingmethod.setText("竞价");
                    tv_hyxq_djfs.setText("限最高价");
                    if (pricingType.equals("1")) {
                        tv_hyxq_bjfs.setText("按单价");
                        tv_hyxq_pzsl1.setVisibility(View.GONE);
                        nothing.setText("元/吨");
                    } else if (pricingType.equals("2")) {
                        tv_hyxq_bjfs.setText("按整单");
                        tv_hyxq_pzsl1.setVisibility(View.GONE);
                        tv_hyxq_djfs.setText("运费总价");
                    }
                    if (business.equals("1")) {
                        hyxq_siji_price.setText(new BigDecimal(String.valueOf(rcbrr.getDriverMaximum())).stripTrailingZeros().toPlainString() + " ");
                    } else if (business.equals("2")) {
                        hyxq_siji_price.setText(new BigDecimal(String.valueOf(rcbrr.getMaximumFreight())).stripTrailingZeros().toPlainString() + " ");
                    }
                } else {
                    tv_hyxq_pricingmethod.setText("");
                }
                tv_hyxq_zyfw.setText(new BigDecimal(String.valueOf(rcbrr.getPretendEnclosure())).stripTrailingZeros().toPlainString() + " km");
                tv_hyxq_qsfw.setText(new BigDecimal(String.valueOf(rcbrr.getDischargeEnclosure())).stripTrailingZeros().toPlainString() + " km");

                String avatar = "";
                if (business.equals("1")) {
                    avatar = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/"
                            + rcbrr.getPlatformInfoVo().getAvatar() + "?accessToken="
                            + AppApplication.token
                            + "&preview=true";
                    hyxq_jysl_hpl.setText(rcbrr.getPlatformInfoVo().getAbbreviation() + "  " + rcbrr.getPlatformInfoVo().getCompanyPhone());
                    hyxq_hzgsmc.setText("" + rcbrr.getPlatformInfoVo().getCompanyName());
                } else {
                    // For a non-platform listing the cargo-owner avatar, trade count, rate and
                    // company name come from the fetched detail, while the platform branch above
                    // still reads rcbrr.
                    avatar = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/"
                            + result.getCargoOwnerInfoVo().getAvatar() + "?accessToken="
                            + AppApplication.token
                            + "&preview=true";
                    hyxq_jysl_hpl.setText("交易" + result.getCargoOwnerInfoVo().getOrderNum() + "  好评率" + result.getCargoOwnerInfoVo().getGoodRate() + "%");
                    hyxq_hzgsmc.setText("" + result.getCargoOwnerInfoVo().getCompanyName());
                }
                String s = BDTools.getSelectString(BaseData.zxfs_data, result.getBagType()) + "/" +
                        BDTools.getSelectString(BaseData.jsfs_data, result.getPayType()) + "  " +
                        BDTools.getSelectString(BaseData.yclx_data, result.getUseVehicleType()) + "/" +
                        BDTools.getSelectString(BaseData.chechang_data, result.getVehicleLength()) + "/" +
                        BDTools.getSelectString(BaseData.chexing_data, result.getVehicleType());
                GlideApp.with(this)
                        .load(avatar)
                        .placeholder(R.mipmap.user)
                        .error(R.mipmap.user)
                        .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                        .into(hyxq_hztx_img);
            }
        } catch (Exception e) {

        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Business "1" takes the name and company phone from the platform info, otherwise the
        // cargo owner's name and mobile; the confirm button of the dialog dials that number.
        if (hyxq_call == view) {
            try {
                String companyName, phone = "";
                if (rcbrr.getBusiness().equals("1")) {
                    companyName = rcbrr.getPlatformInfoVo().getCompanyName();
                    phone = rcbrr.getPlatformInfoVo().getCompanyPhone();
                } else {
                    companyName = rcbrr.getCargoOwnerInfoVo().getCompanyName();
                    phone = rcbrr.getCargoOwnerInfoVo().getMobile();
                }
                new MessageDialog.Builder(this)
                        .setTitle(companyName)
                        .setMessage(phone)
                        .setConfirm("拨打")
                        .setCancel("取消")
                        .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.blue))
                        .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.blue))
                        .setListener(new HuoYuanXiangQingSiJiActivityClosure4(this, phone))
                        .show();
            } catch (Exception e) {
                // Any exception while reading the contact, such as missing owner info, shows this
                // toast and no dialog.
                toast("未获取到手机号");
            }
        } else if (this.hyxq_wycy == view) {
            try {
                // Driver status is checked before vehicle status, and the first failing check
                // returns with a toast. Status 0 or 3 also opens the matching verification screen,
                // while 2 only reports that review is pending.
                int dervierUserStatus = AppApplication.info.getDriverInfoVo().getDriverUserStatus();
                int registStatus = AppApplication.info.getDriverInfoVo().getRegistStatus();
                if (dervierUserStatus == 0) {
                    toast("请先到(我的->个人资料)进行司机认证");
                    startActivity(SiJiRenZheng1Activity.class);
                    return;
                } else if (dervierUserStatus == 2) {
                    toast("认证资料正在审核，请耐心等待");
                    return;
                } else if (dervierUserStatus == 3) {
                    toast("您的资料证件已过期，请进行更新");
                    startActivity(SiJiRenZheng1Activity.class);
                    return;
                } else if (registStatus == 0) {
                    toast("请先到(我的->个人资料)进行车辆认证");
                    startActivity(CheLiangRenZhengActivity.class);
                    return;
                } else if (registStatus == 2) {
                    toast(" 认证资料正在审核，请耐心等待");
                    return;
                } else if (registStatus == 3) {
                    toast("您的资料证件已过期，请进行更新");
                    startActivity(CheLiangRenZhengActivity.class);
                    return;
                } else if (registStatus != 1) {
                    toast("您的车辆已被注销，请重新上传车辆信息");
                    startActivity(CheLiangRenZhengActivity.class);
                    return;
                }
            } catch (Exception e) {

            }
            // An empty "type" extra with the listing opens the quoting screen to create a new
            // quotation.
            Intent intent = new Intent(this, WoYaoChengYunActivity.class);
            intent.putExtra("type", "");
            intent.putExtra("data", rcbrr);
            startActivity(intent);
        } else if (view == hyxq_ddwt) { // 修改订单
            // Editing passes type "update" with the listing and the current quotation, which this
            // button only shows when `state` is not null.
            Intent intent = new Intent(this, WoYaoChengYunActivity.class);
            intent.putExtra("type", "update");
            intent.putExtra("data", rcbrr);
            intent.putExtra("state", state);
            startActivity(intent);
        }
    }

    private void refreshData() {
        try {
            // The local id shadows the field and is read from the passed listing, so this request
            // runs on every resume even when the "id" extra was 0.
            int id = rcbrr.getGoodId();
            EasyHttp.post(this)
                    .api(new GoodsDetailsApi()
                            .setAccessToken(AppApplication.token == null ||
                                    AppApplication.token.equals("") ? "null" : AppApplication.token)
                            .setgoodsid(Long.valueOf(id)))
                    .request(new HttpCallback<GoodsDetails>(this) {

                        @Override
                        public void onSucceed(GoodsDetails data) {
                            if (OnTokenInvalid.doIt(HuoYuanXiangQingSiJiActivity.this, data))
                                return;

                            if (data.getCode() == 200) {
                                result = data.getResult();
                                // Only a code-200 reply that passes the token check updates
                                // `result` and triggers the partial refresh.
                                refresh();
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    private void refresh() {
        try {
            // Only the remaining weight is redrawn from the fresh detail; the other views keep
            // what getData wrote.
            hyxq_sysl.setText(new BigDecimal(String.valueOf(result.getGoodWeight())).stripTrailingZeros().toPlainString() + " ");

            getState();
            // Here the record request waits 1000 ms after the state request.
            postDelayed(() -> {
                getRecord();
            }, 1000);
        } catch (Exception e) {

        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Position indexes `record`, which is the list given to the current adapter in setRecord.
        getInfo(record.get(position).getOrderId());
    }

    /**
     * Fetches the order behind a quotation record and opens the screen that matches its state; a
     * reply with a code other than 200 shows its message as a toast.
     */
    private void getInfo(long id) {
        EasyHttp.get(this)
                .api(new GetJSZXDDApi()
                        .setAccessToken(AppApplication.token == null ||
                                AppApplication.token.equals("") ? "null" : AppApplication.token)
                        .setorderId(Long.valueOf(id)))
                .request(new HttpCallback<ResultRecord>(this) {

                    @Override
                    public void onSucceed(ResultRecord data) {
                        if (OnTokenInvalid.doIt(HuoYuanXiangQingSiJiActivity.this, data))
                            return;

                        if (data.getCode() == 200) {
                            Intent intent;
                            // Order state 0 opens DaiJieDan2Activity with the id put as a long
                            // extra; any other state opens the order detail with type "order1" and
                            // the id put as an int, so each receiver must read the extra with the
                            // matching getter.
                            if (data.getResult().getOrderState() == 0) { // 待接单
                                intent = new Intent(HuoYuanXiangQingSiJiActivity.this, DaiJieDan2Activity.class);
                                intent.putExtra("id", id);
                            } else {
                                intent = new Intent(HuoYuanXiangQingSiJiActivity.this, DingDanXiangQingSiJiActivity.class);
                                intent.putExtra("type", "order1");
                                intent.putExtra("id", (int) id);
                            }
                            startActivity(intent);
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Dialog listener that keeps the activity and the number chosen in onClick, so the number is
     * fixed when the dialog opens.
     */
    static class HuoYuanXiangQingSiJiActivityClosure4 implements MessageDialog.OnListener {
        private final HuoYuanXiangQingSiJiActivity activity;
        private final String mobile;

        HuoYuanXiangQingSiJiActivityClosure4(HuoYuanXiangQingSiJiActivity huoYuanXiangQingSiJiActivity, String mobile) {
            this.activity = huoYuanXiangQingSiJiActivity;
            this.mobile = mobile;
        }

        @Override
        public void onConfirm(BaseDialog dialog) {
            // Confirming dials the stored number through ToolUtils.callPhone, with the activity as
            // context.
            ToolUtils.callPhone(mobile,activity);
        }

        @Override
        public void onCancel(BaseDialog dialog) {
            // Cancelling only closes the dialog.
            dialog.dismiss();
        }
    }
}
