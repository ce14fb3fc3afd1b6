/*
 * Shows a driver the details of one freight listing and lets the driver grab it. initView binds
 * the views and sets fixed captions, then initData reads the listing serialized under "data" into
 * result and getData renders it, turning code values into text through the BaseData lookup lists
 * and loading the shipper avatar with Glide. Tapping the grab button runs verify against the
 * driver and vehicle statuses held in AppApplication.info, then a confirmation dialog, then scan,
 * which posts ScanOrderApi and on success sets result code 6 and finishes. The quotation-record
 * list fetched by getRecord is shown by setRecord, and tapping a record opens its order detail.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.request.ChangeDingDanZhuangTaiApi;
import com.braravel.huoyun.http.request.DriverQuotationRecordApi;
import com.braravel.huoyun.http.request.ScanOrderApi;
import com.braravel.huoyun.http.response.DriverQuotationRecordBean;
import com.braravel.huoyun.http.response.DriverQuotationStateBean;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultClassBean2;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.other.BDTools;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.adapter.DriverQuotationRecordAdapter;
import com.braravel.huoyun.ui.dialog.MessageDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Registers itself as the item listener of the quotation-record adapter, so onItemClick receives
 * positions that index into record.
 */
public final class HuoYuanXiangQingSiJi1Activity extends AppActivity implements BaseAdapter.OnItemClickListener {
    private String pricingType;
    private String business;
    private AppCompatTextView hyxqCfdSsq;
    private AppCompatTextView hyxqCfdXxdz;
    private AppCompatTextView hyxqMddSsq;
    private AppCompatTextView hyxqMddXxdz;
    private AppCompatTextView hyxqHwmc;
    private AppCompatTextView hyxqDate;
    private AppCompatTextView hyxqYfdj;
    private AppCompatTextView hyxqYxhs;
    private AppCompatTextView hyxqHwsl;
    private AppCompatTextView hyxq_sysl;
    private AppCompatTextView hyxqBzxx;
    private AppCompatTextView hyxqHybh;
    private AppCompatTextView hyxq_jysl_hpl;
    private AppCompatTextView hyxq_hzgsmc;
    private AppCompatImageView hyxq_hztx_img;
    private AppCompatImageView hyxq_call;
    private AppCompatTextView hyxq_wycy;
    private LinearLayout hyxq_ddwt;
    private  AppCompatTextView hyxq_siji_price;
    private AppCompatTextView tv_hyxq_invoicing;
    private AppCompatTextView tv_hyxq_bagype;
    private AppCompatTextView tv_hyxq_zysx;
    private AppCompatTextView tv_hyxq_yssx;
    private AppCompatTextView tv_hyxq_pricingmethod;
    private AppCompatTextView tv_hyxq_usevehicletype;
    private AppCompatTextView tv_hyxq_djfs;
    private AppCompatTextView tv_hyxq_bjfs;
    private AppCompatTextView tv_hyxq_zyfw;
    private AppCompatTextView tv_hyxq_qsfw;
    private AppCompatTextView tv_hyxq_jsfs;
    private AppCompatTextView tv_hyxq_stateno;
    private AppCompatTextView tv_hyxq_pzsl;
    private AppCompatTextView tv_hyxq_pzsl1;
    private LinearLayout ll_hyxq;
    private WrapRecyclerView rv_hyxq;
    /**
     * Quotation records returned by getRecord; setRecord hides the whole section when this is null
     * or empty, and onItemClick reads the entry at the clicked position.
     */
    private List<DriverQuotationRecordBean.Result> record;
    /**
     * The listing received from the launching intent; getData, onClick, scan and doIt all read
     * from it, so it must be set before any of them run.
     */
    ResultClassBean2.Result result;
    /**
     * Forwarded under the "state" extra when hyxq_ddwt is clicked.
     */
    private DriverQuotationStateBean.Result state;
    private AppCompatTextView nothing;
    private String pricingMethod;
    /**
     * Sent as the order goods id in the DriverQuotationRecordApi request.
     */
    private int id;
    int flag = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.huoyuanxiangqing_siji_activity;
    }

    @Override
    protected void initView() {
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
        tv_hyxq_zysx = findViewById(R.id.tv_hyxq_zysx);
        tv_hyxq_yssx = findViewById(R.id.tv_hyxq_yssx);
        tv_hyxq_pricingmethod = findViewById(R.id.tv_hyxq_pricingmethod);
        tv_hyxq_usevehicletype = findViewById(R.id.tv_hyxq_usevehicletype);
        tv_hyxq_djfs = findViewById(R.id.tv_hyxq_djfs);
        tv_hyxq_bjfs = findViewById(R.id.tv_hyxq_bjfs);
        tv_hyxq_zyfw = findViewById(R.id.tv_hyxq_zyfw);
        tv_hyxq_qsfw = findViewById(R.id.tv_hyxq_qsfw);
        tv_hyxq_jsfs = findViewById(R.id.tv_hyxq_jsfs);
        tv_hyxq_stateno = findViewById(R.id.tv_hyxq_stateno);
        rv_hyxq = findViewById(R.id.rv_hyxq);
        ll_hyxq = findViewById(R.id.ll_hyxq);

        hyxq_siji_price = findViewById(R.id.hyxq_siji_price);

        hyxq_hztx_img = findViewById(R.id.hyxq_hztx_img);
        hyxq_hzgsmc = findViewById(R.id.hyxq_hzgsmc);
        hyxq_jysl_hpl = findViewById(R.id.hyxq_jysl_hpl);
        hyxq_call = findViewById(R.id.hyxq_call);
        tv_hyxq_pzsl = findViewById(R.id.tv_hyxq_pzsl);
        nothing = findViewById(R.id.nothing);
        tv_hyxq_pzsl1 = findViewById(R.id.tv_hyxq_pzsl1);
        // Replaces layout captions; getData later overwrites tv_hyxq_djfs with the total-price
        // caption when pricingType is "2".
        tv_hyxq_pzsl1.setVisibility(View.VISIBLE);
        tv_hyxq_pzsl.setText("配载数量");
        tv_hyxq_djfs.setText("运费单价");
        hyxq_wycy.setText("抢单");
        hyxq_wycy.setVisibility(View.VISIBLE);
        // hyxq_ddwt is hidden here, so its branch in onClick can only run if the view is made
        // visible again.
        hyxq_ddwt.setVisibility(View.GONE);



        // All three views share onClick, which tells them apart by reference.
        setOnClickListener(hyxq_call, hyxq_wycy, hyxq_ddwt);
    }

    @Override
    protected void initData() {

        // result must be assigned before getData runs; if reading the extra throws, the catch
        // skips getData and the screen keeps its layout defaults.
        try {
            result = getSerializable("data");
            getData();
        }catch (Exception e){}

    }

    private void getRecord() {


        try {


            // When the global token is null or empty, the literal string "null" is sent as the
            // access token instead.
            EasyHttp.get(this)
                    .api(new DriverQuotationRecordApi()
                            .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                            .setorderGoodsId(id))
                    .request(new HttpCallback<DriverQuotationRecordBean>(this) {
                        @Override
                        public void onSucceed(DriverQuotationRecordBean driverQuotationRecordBean) {
                            // When OnTokenInvalid.doIt reports the token problem as handled, the
                            // rest of the response is ignored.
                            if (OnTokenInvalid.doIt(HuoYuanXiangQingSiJi1Activity.this, driverQuotationRecordBean))
                                return;
                            // Only code 200 replaces record; any other code leaves the previous
                            // list and the section unchanged.
                            if (driverQuotationRecordBean.getCode() == 200) {
                                record = driverQuotationRecordBean.getResult();
                                setRecord();
                            }

                        }
                    });
        }catch (Exception e){}
    }


    private void setRecord() {


        try {
            // An empty or missing list hides the container and never builds an adapter.
            if (null == record || record.size() == 0) {
                ll_hyxq.setVisibility(View.GONE);
                return;
            }
            ll_hyxq.setVisibility(View.VISIBLE);
            // A new adapter is built on each call, so a refetch replaces the list instead of
            // appending to it.
            DriverQuotationRecordAdapter mAdapter = new DriverQuotationRecordAdapter(this);
            mAdapter.setData(record);
            mAdapter.setOnItemClickListener(this);
            rv_hyxq.setAdapter(mAdapter);

        }catch (Exception e){}

    }

    private SimpleDateFormat sdfP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private void getData() {

        try {


            // The approved load is divided by 1000 and shown with at most two decimals. For 31500
            // the text is "31.5" (length 4, dot at 2, difference 2), so it is shown as is. For
            // 31234 the text "31.234" gives a difference of 4, so "#.00" yields "31.23". With
            // "#.00" a value under 1 loses its leading zero, so 123 gives ".12".
            double d = new Double(AppApplication.info.getDriverInfoVo().getApprovedLoad()) / 1000;
            String str = d + "";
            int index = str.indexOf(".");
            if (str.length() - index > 2) {
                tv_hyxq_bjfs.setText(new DecimalFormat("#.00").format(d));
            } else {
                tv_hyxq_bjfs.setText(str);
            }

            tv_hyxq_bjfs.setTextColor(getResources().getColor(R.color.red));

            // The whole method sits in one try block, so a null here or in any later getter stops
            // all remaining fields from being filled; the catch below only logs.
            String jizhangfangshi = result.getInvoicing();
            // "1" shows invoicing and "2" shows no invoicing; any other code clears the text.
            if (jizhangfangshi.equals("1"))
                tv_hyxq_invoicing.setText("开票");
            else if (jizhangfangshi.equals("2"))
                tv_hyxq_invoicing.setText("不开票");
            else
                tv_hyxq_invoicing.setText("");

            String v = result.getUseVehicleType();
            // Each lookup scans the whole list with no break, so the last entry whose value
            // matches wins; with no match the view keeps its layout text.
            for (ResultListBean.Result re : BaseData.yclx_data) {
                if (re.getValue().equals(v)) {
                    tv_hyxq_usevehicletype.setText(re.getDescription());
                }
            }

            String bagtype = result.getBagType();

            for (ResultListBean.Result re : BaseData.zxfs_data)
                if (re.getValue().equals(bagtype))
                    tv_hyxq_bagype.setText(re.getDescription());

            String jsfs = result.getDriverPayType();
            for (ResultListBean.Result re : BaseData.jsfs_data)
                if (re.getValue().equals(jsfs))
                    tv_hyxq_jsfs.setText(re.getDescription());

            // Province, city and area are joined with "/"; a null part is printed as "null" by
            // string concatenation.
            hyxqCfdSsq.setText(result.getBeginProvinceName() + "/" + result.getBeginCityName() + "/" + result.getBeginAreaName());
            hyxqCfdXxdz.setText(result.getBeginAddress());

            hyxqMddSsq.setText(result.getEndProvinceName() + "/" + result.getEndCityName() + "/" + result.getEndAreaName());
            hyxqMddXxdz.setText(result.getEndAddress());
            hyxqHwmc.setText(result.getGoodSubType());
            hyxqDate.setText(result.getCreateTime());
            // Zero means the shipper left the field empty, shown as a gray placeholder. Otherwise
            // the value goes through its String form into BigDecimal so stripTrailingZeros works
            // on the printed digits, e.g. 3.0 becomes "3". toPlainString keeps 10.0 as "10" rather
            // than "1E+1".
            if (result.getCargoDamage() == 0) {
                hyxqYxhs.setText("未填写");
                hyxqYxhs.setTextColor(getResources().getColor(R.color.gray));
            } else {
                BigDecimal decimal = new BigDecimal(String.valueOf(result.getCargoDamage()));
                hyxqYxhs.setText(decimal.stripTrailingZeros().toPlainString() + " 吨");
            }
            hyxqHwsl.setText(result.getTotalGoodWeight() + " 吨");
            hyxq_sysl.setText(result.getGoodWeight() + " ");

            // Prefixing "" turns a null content or goods number into the text "null" instead of
            // failing.
            hyxqBzxx.setText("" + result.getContent());
            hyxqHybh.setText("" + result.getGoodNo());
            if (result.getGoodsUnitPrice() == 0) {
                hyxqYfdj.setText("未填写");
                hyxqYfdj.setTextColor(getResources().getColor(R.color.gray));
            } else {
                BigDecimal decimal = new BigDecimal(String.valueOf(result.getGoodsUnitPrice()));
                hyxqYfdj.setText(decimal.stripTrailingZeros().toPlainString() + " 元/吨");
            }

            // The cast drops any fractional part of the loading time, so a value of 2.9 shows as 2
            // hours.
            tv_hyxq_zysx.setText((int) result.getLoadingTime() + " 小时");
            tv_hyxq_yssx.setText(result.getPrescription() + " 小时");

            // Both codes are kept in fields as well as read here; pricingType picks the price
            // layout and business picks whose profile is shown.
            pricingType = result.getPricingType();
            business = result.getBusiness();

            // Code "1" shows the driver unit price with a per-ton suffix in nothing. Code "2"
            // switches the caption to total price and shows the driver total. Any other code
            // leaves the price view and suffix as the layout defines them.
            if (pricingType.equals("1")) {
                hyxq_siji_price.setText(result.getDriverUnitPrice() + "");
                nothing.setText(" 元/吨");
            } else if (pricingType.equals("2")) {
                tv_hyxq_djfs.setText("运费总价");
                hyxq_siji_price.setText("" + result.getDriverTotalPrice());
            }

            if (result.getGoodsUnitPrice() == 0) {
                hyxqYfdj.setText("未填写");
                hyxqYfdj.setTextColor(getResources().getColor(R.color.gray));
            } else {
                BigDecimal decimal = new BigDecimal(String.valueOf(result.getGoodsUnitPrice()));
                hyxqYfdj.setText(decimal.stripTrailingZeros().toPlainString() + " 元/吨");
            }

            tv_hyxq_zyfw.setText(result.getPretendEnclosure() + " km");
            tv_hyxq_qsfw.setText(result.getDischargeEnclosure() + " km");
            String imgurl;
            // Business "1" shows the platform company's avatar, name and contact line; any other
            // value shows the cargo owner with its trade count and good-rating percentage. Both
            // avatar URLs are built from the configured server host, the avatar file id and the
            // token as a query parameter.
            if (business.equals("1")) {
                tv_hyxq_pricingmethod.setText("承运");
                imgurl = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + result.getPlatformInfoVo().getAvatar() + "?accessToken=" + AppApplication.token + "&preview=true";
                hyxq_jysl_hpl.setText(result.getPlatformInfoVo().getAbbreviation() + "  " + result.getPlatformInfoVo().getCompanyPhone());
                hyxq_hzgsmc.setText("" + result.getPlatformInfoVo().getCompanyName());
            } else {
                tv_hyxq_pricingmethod.setText("撮合");
                imgurl = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + result.getCargoOwnerInfoVo().getAvatar() + "?accessToken=" + AppApplication.token + "&preview=true";
                hyxq_jysl_hpl.setText("交易" + result.getCargoOwnerInfoVo().getOrderNum() + "  好评率" + result.getCargoOwnerInfoVo().getGoodRate() + "%");
                hyxq_hzgsmc.setText("" + result.getCargoOwnerInfoVo().getCompanyName());
            }

            String st = BDTools.getSelectString(BaseData.zxfs_data, result.getBagType()) + "/" +
                    BDTools.getSelectString(BaseData.jsfs_data, result.getPayType()) + "  " +
                    BDTools.getSelectString(BaseData.yclx_data, result.getUseVehicleType()) + "/" +
                    BDTools.getSelectString(BaseData.chechang_data, result.getVehicleLength()) + "/" +
                    BDTools.getSelectString(BaseData.chexing_data, result.getVehicleType());

            // The placeholder and error image are the same user icon, so a missing or failed
            // avatar looks like the loading state. CenterCrop runs before CircleCrop, so the image
            // is filled out square first and then cut to a circle.
            GlideApp.with(this)
                    .load(imgurl)
                    .placeholder(R.mipmap.user)
                    .error(R.mipmap.user)
                    .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                    .into(hyxq_hztx_img);

        }catch (Exception e){
            // Only logs the failure; fields set before the exception stay on screen and later ones
            // keep their layout defaults.
            EasyLog.print("df",e.toString());
        }
    }

    @Override
    @SingleClick
    public void onClick(View view) {

        if (hyxq_call == view) {
            // The number comes from the appointed company's info; prefixing "" turns a null mobile
            // into the text "null".
            ToolUtils.callPhone("" + result.getAppointCompanyInfoVo().getMobile(), this);
        } else if (view == hyxq_wycy) {
            // The confirmation dialog only appears once verify passes both the driver and vehicle
            // checks.
            if (verify()) {
                qiangdan();
            }
        } else if (view == hyxq_ddwt) {
            // Opens the carrier screen in "update" mode, passing the current listing and state
            // along.
            Intent intent = new Intent(this, WoYaoChengYunActivity.class);
            intent.putExtra("type", "update");
            intent.putExtra("data", result);
            intent.putExtra("state", state);
            startActivity(intent);
        }

    }

    /**
     * Checks the driver status first, then the vehicle status, and stops at the first blocking
     * value. Status 0 (not certified) and 3 (expired) open the matching certification screen.
     * Status 2 (under review) only shows a toast. For the vehicle, 4 (cancelled) also opens the
     * vehicle screen. Any other value, such as 1, passes, so the method returns true only when
     * neither status matches a blocking case.
     */
    private boolean verify() {
        int dstatus = AppApplication.info.getDriverInfoVo().getDriverUserStatus();
        int rstatus = AppApplication.info.getDriverInfoVo().getRegistStatus();
        //        如果个人的
        if (dstatus == 0) {
            toast("请先进行司机认证");
            startActivity(SiJiRenZheng1Activity.class);
            return false;
        } else if (dstatus == 2) {
            toast("认证资料正在审核，请耐心等待");
            return false;
        } else if (dstatus == 3) {
            toast("您的司机认证已过期，请更新最新证件信息");
            startActivity(SiJiRenZheng1Activity.class);
            return false;
        }
        //        如果车辆的
        if (rstatus == 0) {
            toast("请先进行车辆认证");
            startActivity(CheLiangRenZhengActivity.class);
            return false;
        } else if (rstatus == 2) {
            toast(" 认证资料正在审核，请耐心等待");
            return false;
        } else if (rstatus == 3) {
            toast("您的车辆证件已过期，请更新最新证件信息");
            startActivity(CheLiangRenZhengActivity.class);
            return false;
        } else if (rstatus == 4) {
            toast("您的车辆证件已注销，请更新车辆信息");
            startActivity(CheLiangRenZhengActivity.class);
            return false;
        }
        return true;
    }




    //    提示框
    private void qiangdan() {
        // The dialog cannot be dismissed by tapping outside or pressing back, so the driver must
        // choose one of its two buttons. Confirm closes it before calling scan; cancel does
        // nothing.
        new MessageDialog.Builder(this).setTitle("确认订单")
                .setMessage("是否确认承接此货源，并开始运输任务？")
                .setConfirm("确认").setCancel("再看看")
                .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray))
                .setCancelable(false)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                        scan();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                }).show();
    }

    public void scan() {

        try {
            // Posts the grab request keyed by the listing's entrusted id, converted to a Long.
            EasyHttp.post(this)
                    .api(new ScanOrderApi()
                            .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                            .setentrustedId(new Long(result.getEntrustedId())))
                    .request(new HttpCallback<ResultClassBean>(this) {
                        @Override
                        public void onSucceed(ResultClassBean resultClassBean) {
                            if (OnTokenInvalid.doIt(HuoYuanXiangQingSiJi1Activity.this, resultClassBean))
                                return;
                            // On code 200 a non-cancelable success dialog appears, and its confirm
                            // sets result code 6 and finishes, so the launching screen learns the
                            // order was taken.
                            if (resultClassBean.getCode() == 200) {
                                new MessageDialog.Builder(HuoYuanXiangQingSiJi1Activity.this)
                                        .setTitle("抢单成功")
                                        .setMessage("您已接单成功，可在(运单模块-待装货)查看运单情况！")
                                        // 确定按钮文本
                                        .setConfirm("确认")
                                        // 设置取消按钮文本
                                        .setCancel(null)
                                        .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.black))
                                        .setCancelable(false)
                                        .setListener(new MessageDialog.OnListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                setResult(6);
                                                finish();
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {
                                            }
                                        }).show();
                            } else {
                                // Non-200 responses surface the server message as a toast, or
                                // nothing when the message is null.
                                if (resultClassBean.getMessage() != null)
                                    toast(resultClassBean.getMessage());
                            }
                        }
                    });

        }catch (Exception e){}
    }

    /**
     * Posts an order-state change to state 1 for the current user and listing id (sent as a
     * string), then toasts success or the server message. Unlike scan, it has no try block around
     * the request.
     */
    public void doIt() {
        EasyHttp.post(this)
                .api(new ChangeDingDanZhuangTaiApi()
                        .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                        .setuserId(AppApplication.info.getId())
                        .setorderId(result.getId() + "")
                        .setstate(1))
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean resultClassBean) {
                        if (OnTokenInvalid.doIt(HuoYuanXiangQingSiJi1Activity.this, resultClassBean))
                            return;
                        if (resultClassBean.getCode() == 200) {
                            toast("抢单成功");
                        } else {
                            if (resultClassBean.getMessage() != null)
                                toast(resultClassBean.getMessage());
                        }
                    }
                });


    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Opens the order detail of the tapped record in "order1" mode, identified by that
        // record's order id.
        Intent intent = new Intent(this, DingDanXiangQingSiJiActivity.class);
        intent.putExtra("type", "order1");
        intent.putExtra("id", record.get(position).getOrderId());
        startActivityForResult(intent, (resultCode, data) -> {
            // Result code 666 re-runs getData, which redraws the screen from the same in-memory
            // result without fetching it again.
            if (resultCode == 666) {
                getData();
            }
        });


    }
}
