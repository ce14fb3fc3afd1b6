/*
 * Loads one order's details by the "id" intent extra, shows them, and lets the driver either call
 * the contacts or reject or accept the order. initData sends the detail request, and its callback
 * stores the result in rr and calls setData to fill the views. onClick handles the phone labels,
 * the call icon and the two action buttons. Accepting must first pass verify; both actions are
 * confirmed in a dialog and then go through doIt, which posts the new state and finishes the
 * screen with result code 6.
 */
package com.braravel.huoyun.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.request.ChangeDingDanZhuangTaiApi;
import com.braravel.huoyun.http.request.GetJSZXDDApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.http.response.ResultRecord;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.dialog.MessageDialog;

import java.math.BigDecimal;

public class DaiJieDan2Activity extends AppActivity {
    /**
     * Order details from the last successful detail request; it is set only when the response code
     * is 200. Until then it is null, so the phone-label branches and doIt return early, while the
     * call-icon branch relies on its try/catch.
     */
    ResultRecord.Result rr;
    private TitleBar title;
    private AppCompatImageView ydxq_hztx_img;
    private AppCompatTextView ydxq_hzgsmc;
    private AppCompatTextView tv_ydxq_sjname;
    private AppCompatTextView tv_ydxq_drivercode;
    private AppCompatImageView ydxq_sjtx_img;
    private AppCompatTextView ydxq_cfd_ssq;
    private AppCompatTextView ydxq_cfd_xxdz;
    private AppCompatTextView ydxq_mdd_ssq;
    private AppCompatTextView ydxq_mdd_xxdz;
    private AppCompatTextView ydxq_hybh;
    private AppCompatTextView ydxq_date;
    private AppCompatTextView ydxq_hwmc;
    private AppCompatTextView ydxq_pzds;
    private AppCompatTextView ydxq_yfdjl;
    private AppCompatTextView tv_ydxq_zyfw;
    private AppCompatTextView tv_ydxq_qsfw;
    private AppCompatTextView tv_ydxq_zysx;
    private AppCompatTextView tv_ydxq_yssx;
    private AppCompatTextView tv_ydxq_usevehicletype;
    private AppCompatTextView tv_ydxq_bagype;
    private AppCompatTextView tv_ydxq_jsfs;
    private AppCompatTextView tv_ydxq_invoicing;
    private AppCompatTextView tv_ydxq_pztj;
    private AppCompatTextView tv_ydxq_pzjs;
    private AppCompatTextView ydxq_hpdj;
    private AppCompatTextView ydxq_yxhs;
    private AppCompatTextView ydxq_bzxx;
    private AppCompatTextView tv_ydxq_thfxx_gsm;
    private AppCompatTextView tv_ydxq_thfxx_phone;
    private AppCompatTextView tv_ydxq_shfxx_gsm;
    private AppCompatTextView tv_ydxq_shfxx_phone;
    private AppCompatTextView caozuo1;
    private AppCompatTextView caozuo2;
    private LinearLayout ll_djd_jd;
    private AppCompatImageView ydxq_call;
    private AppCompatTextView ydxq_jysl_hpl;
    private LinearLayout ll_thfxx;
    private CardView cv_djd_ysf;
    private AppCompatTextView tv_ydxq_deiverlengthtype;

    @Override
    protected int getLayoutId() {
        // All the view ids looked up in initView must exist in this layout, or findViewById
        // returns null and later setText calls throw inside setData's catch blocks.
        return R.layout.daijiedan_activity;
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.title);
        ydxq_hztx_img = findViewById(R.id.ydxq_hztx_img);
        ydxq_sjtx_img = findViewById(R.id.ydxq_sjtx_img);
        ydxq_call = findViewById(R.id.ydxq_call);
        ydxq_hzgsmc = findViewById(R.id.ydxq_hzgsmc);
        ydxq_jysl_hpl = findViewById(R.id.ydxq_jysl_hpl);
        tv_ydxq_sjname = findViewById(R.id.tv_ydxq_sjname);
        tv_ydxq_drivercode = findViewById(R.id.tv_ydxq_drivercode);
        ydxq_cfd_ssq = findViewById(R.id.ydxq_cfd_ssq);
        ydxq_cfd_xxdz = findViewById(R.id.ydxq_cfd_xxdz);
        ydxq_mdd_ssq = findViewById(R.id.ydxq_mdd_ssq);
        ydxq_mdd_xxdz = findViewById(R.id.ydxq_mdd_xxdz);
        ydxq_hybh = findViewById(R.id.ydxq_hybh);
        ydxq_date = findViewById(R.id.ydxq_date);
        ydxq_hwmc = findViewById(R.id.ydxq_hwmc);
        ydxq_pzds = findViewById(R.id.ydxq_pzds);
        ydxq_yfdjl = findViewById(R.id.ydxq_yfdjl);
        tv_ydxq_zyfw = findViewById(R.id.tv_ydxq_zyfw);
        tv_ydxq_qsfw = findViewById(R.id.tv_ydxq_qsfw);
        tv_ydxq_zysx = findViewById(R.id.tv_ydxq_zysx);
        tv_ydxq_yssx = findViewById(R.id.tv_ydxq_yssx);
        tv_ydxq_usevehicletype = findViewById(R.id.tv_ydxq_usevehicletype);
        tv_ydxq_bagype = findViewById(R.id.tv_ydxq_bagype);
        tv_ydxq_jsfs = findViewById(R.id.tv_ydxq_jsfs);
        tv_ydxq_invoicing = findViewById(R.id.tv_ydxq_invoicing);
        tv_ydxq_pztj = findViewById(R.id.tv_ydxq_pztj);
        tv_ydxq_pzjs = findViewById(R.id.tv_ydxq_pzjs);
        ydxq_hpdj = findViewById(R.id.ydxq_hpdj);
        ydxq_yxhs = findViewById(R.id.ydxq_yxhs);
        ydxq_bzxx = findViewById(R.id.ydxq_bzxx);
        tv_ydxq_thfxx_gsm = findViewById(R.id.tv_ydxq_thfxx_gsm);
        tv_ydxq_thfxx_phone = findViewById(R.id.tv_ydxq_thfxx_phone);
        tv_ydxq_shfxx_gsm = findViewById(R.id.tv_ydxq_shfxx_gsm);
        tv_ydxq_shfxx_phone = findViewById(R.id.tv_ydxq_shfxx_phone);
        caozuo1 = findViewById(R.id.caozuo1);
        caozuo2 = findViewById(R.id.caozuo2);
        ll_djd_jd = findViewById(R.id.ll_djd_jd);
        ll_thfxx = findViewById(R.id.ll_thfxx);
        cv_djd_ysf = findViewById(R.id.cv_djd_ysf);
        tv_ydxq_deiverlengthtype = findViewById(R.id.tv_ydxq_deiverlengthtype);

        // Only these five views are routed to onClick; the other views only show order data.
        setOnClickListener(tv_ydxq_thfxx_phone, tv_ydxq_shfxx_phone, ydxq_call, caozuo1, caozuo2);


    }

    @Override
    protected void initData() {
        try {
            // The whole request setup sits in a try, so a failure here is only printed and the
            // screen keeps its layout defaults.
            title.setTitle("运单详情");

            // 获取订单详情
            EasyHttp.get(this)
                    .api(new GetJSZXDDApi()
                            .setAccessToken(AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token)
                            .setorderId(getIntent().getLongExtra("id", 0))
                    ).request(new HttpCallback<ResultRecord>(this) {

                @Override
                public void onSucceed(ResultRecord data) {
                    // When OnTokenInvalid.doIt reports true, the response is not processed any
                    // further.
                    if (OnTokenInvalid.doIt(DaiJieDan2Activity.this, data)) {
                        return;
                    }
                    // Any code other than 200 is ignored silently, leaving rr null and the views
                    // unfilled.
                    if (data.getCode() == 200) {
                        rr = data.getResult();
                        setData();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills every view from rr in two separate try blocks, so an exception in the lookup-based
     * fields of the first block does not stop the plain fields of the second block from being
     * shown.
     */
    private void setData() {
        try {
            // Both sections are hidden on every call, whatever the order data contains.
            ll_thfxx.setVisibility(View.GONE);
            cv_djd_ysf.setVisibility(View.GONE);

            // 是否开票
            String invoicing = rr.getInvoicing();
            // Invoicing is compared as text against "1" and "2". A null value throws here, and the
            // empty catch below skips the rest of this block.
            if (invoicing.equals(1 + "")) {
                tv_ydxq_invoicing.setText("开票");
            } else if (invoicing.equals(2 + "")) {
                tv_ydxq_invoicing.setText("不开票");
            } else {
                tv_ydxq_invoicing.setText("");
            }


            // 用车类型
            String useVehicleType = rr.getUseVehicleType();

            // There is no break, so if several entries share the value, the last match wins. With
            // no match, the view keeps whatever text it already had.
            for (ResultListBean.Result item : BaseData.yclx_data) {
                if (item.getValue().equals(useVehicleType)) {
                    tv_ydxq_usevehicletype.setText(item.getDescription());
                }
            }

            // 装卸方式
            String bagType = rr.getBagType();

            for (ResultListBean.Result item : BaseData.zxfs_data) {
                if (item.getValue().equals(bagType)) {
                    tv_ydxq_bagype.setText(item.getDescription());
                }
            }

            // 运费结算方式
            String payType = rr.getDriverPayType();

            for (ResultListBean.Result item : BaseData.jsfs_data) {
                if (item.getValue().equals(payType)) {
                    tv_ydxq_jsfs.setText(item.getDescription());
                }
            }

            // 车型车长 车长
            String length = rr.getDriverInfoVo().getVehicleLength();
            // Inside this loop the name rr means the list entry, not the field. Because length is
            // replaced inside the loop, later entries are compared against the new description,
            // not the original code.
            for (ResultListBean.Result rr : BaseData.chechang_data) {
                if (rr.getValue().equals(length)) {
                    length = rr.getDescription();
                }
            }
            // 车型车长 车型
            String driverType = rr.getDriverInfoVo().getVehicleType();
            for (ResultListBean.Result rr : BaseData.chexing_data) {
                if (rr.getValue().equals(driverType)) {
                    driverType = rr.getDescription();
                }
            }
            // An unmatched code is shown as is: length code "L" and type code "T" with no matching
            // entries give "L/T".
            tv_ydxq_deiverlengthtype.setText(length + "/" + driverType);

        } catch (Exception e) {
        }

        try {
            // This block runs even if the first one threw, because each block has its own catch.
            tv_ydxq_sjname.setText(rr.getDriverInfoVo().getNickName());
            tv_ydxq_drivercode.setText(rr.getDriverInfoVo().getDriverCode());


            // City and area are joined with no separator between them.
            ydxq_cfd_ssq.setText(rr.getBeginCityName() + rr.getBeginAreaName());
            ydxq_cfd_xxdz.setText(rr.getBeginAddress());
            ydxq_mdd_ssq.setText(rr.getEndCityName() + rr.getEndAreaName());
            ydxq_mdd_xxdz.setText(rr.getEndAddress());

            ydxq_hybh.setText(rr.getOrderNo());
            ydxq_date.setText(rr.getCreateTime());

            ydxq_hwmc.setText(rr.getGoodSubType());

            // Going through String.valueOf and BigDecimal trims the number for display: 12.50
            // becomes "12.5", and 100.0 strips to 1E+2, which toPlainString turns back into "100".
            // If the getter yields null, the text "null" makes the BigDecimal constructor throw,
            // and the catch skips every later view, including the avatars.
            String sPzds = new BigDecimal(String.valueOf(rr.getGoodWeight())).stripTrailingZeros().toPlainString();
            ydxq_pzds.setText(sPzds + " ");
            String sHpdj = new BigDecimal(String.valueOf(rr.getGoodsUnitPrice())).stripTrailingZeros().toPlainString();
            ydxq_hpdj.setText(sHpdj + " 元/吨");

            String sYxhs = new BigDecimal(String.valueOf(rr.getCargoDamage())).stripTrailingZeros().toPlainString();
            ydxq_yxhs.setText(sYxhs + " 吨");
            // Only volume and piece are null-checked and fall back to zero; the other numeric
            // fields in this block are not.
            if (rr.getVolume() == null) {
                tv_ydxq_pztj.setText("0 m³");
            } else {
                String sTJ = new BigDecimal(String.valueOf(rr.getVolume())).stripTrailingZeros().toPlainString();
                tv_ydxq_pztj.setText(sTJ + " m³");
            }
            if (rr.getPiece() == null) {
                tv_ydxq_pzjs.setText("0 件");
            } else {
                String sJS = new BigDecimal(String.valueOf(rr.getPiece())).stripTrailingZeros().toPlainString();
                tv_ydxq_pzjs.setText(sJS + " 件");
            }
            // Both the loading and unloading ranges are formatted the same way, with a km suffix.
            String sZyfw = new BigDecimal(String.valueOf(rr.getPretendEnclosure())).stripTrailingZeros().toPlainString();
            tv_ydxq_zyfw.setText(sZyfw + " km");
            String sQsfw = new BigDecimal(String.valueOf(rr.getDischargeEnclosure())).stripTrailingZeros().toPlainString();
            tv_ydxq_qsfw.setText(sQsfw + " km");
            // Loading time and transport time are both shown in hours after the same
            // zero-stripping.
            String sZySX = new BigDecimal(String.valueOf(rr.getLoadingTime())).stripTrailingZeros().toPlainString();
            tv_ydxq_zysx.setText(sZySX + " 小时");
            String sYsSX = new BigDecimal(String.valueOf(rr.getPrescription())).stripTrailingZeros().toPlainString();
            tv_ydxq_yssx.setText(sYsSX + " 小时");

            ydxq_bzxx.setText(rr.getContent());

            tv_ydxq_thfxx_gsm.setText(rr.getExtractName());
            tv_ydxq_thfxx_phone.setText(rr.getExtractPhone());
            tv_ydxq_shfxx_gsm.setText(rr.getTakeName());
            tv_ydxq_shfxx_phone.setText(rr.getTakePhone());

            // The avatar URL is the server host followed by "freight/file/view/", the avatar id,
            // and the token as a query parameter. Host H and avatar A give H +
            // "freight/file/view/A?accessToken=<token>&preview=true". Unlike the API calls, a null
            // token is concatenated here as the text "null" and an empty one stays empty.
            String hzgs_url;
            // 运营商获取详情
            String business = rr.getBusiness();
            // Business "1" takes the shipper data from the platform info; any other value takes it
            // from the company info. The call icon in onClick makes the same split.
            if (business.equals(1 + "")) {
                hzgs_url = EasyConfig.getInstance().getServer().getHost() +
                        "freight/file/view/" +
                        rr.getPlatformInfoVo().getAvatar() +
                        "?accessToken=" + AppApplication.token + "&preview=true";

                // 平台简称和电话
                ydxq_jysl_hpl.setText(rr.getPlatformInfoVo().getAbbreviation() + "  " + rr.getPlatformInfoVo().getCompanyPhone());

                // 平台货主公司名
                ydxq_hzgsmc.setText("" + rr.getPlatformInfoVo().getCompanyName());
            } else {
                // For a company shipper, the line shows the trade count and the good-rating
                // percentage. For example, 35 orders and rate 98 give "交易35  好评率98%".
                hzgs_url = EasyConfig.getInstance().getServer().getHost() +
                        "freight/file/view/" +
                        rr.getCompanyInfoVo().getAvatar() +
                        "?accessToken=" + AppApplication.token + "&preview=true";

                // 货主公司发单交易量
                ydxq_jysl_hpl.setText("交易" + rr.getCompanyInfoVo().getOrderNum() + "  好评率" + rr.getCompanyInfoVo().getGoodRate() + "%");

                // 货主公司名
                ydxq_hzgsmc.setText("" + rr.getCompanyInfoVo().getCompanyName());
            }
            // 司机运费单价
            String sYfdj = new BigDecimal(String.valueOf(rr.getDriverUnitPrice())).stripTrailingZeros().toPlainString();
            // The driver unit price gets the same zero-stripping as the other amounts; only a
            // trailing space follows it.
            ydxq_yfdjl.setText(sYfdj + " ");

            String sj_url = EasyConfig.getInstance().getServer().getHost() +
                    "freight/file/view/" +
                    rr.getDriverInfoVo().getAvatar() +
                    "?accessToken=" + AppApplication.token + "&preview=true";

            // 货主头像  司机头像
            GlideApp.with(this)
                    .load(hzgs_url)
                    .placeholder(R.mipmap.user)
                    .error(R.mipmap.user)
                    .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                    .into(ydxq_hztx_img);
            GlideApp.with(this)
                    .load(sj_url)
                    .placeholder(R.mipmap.user)
                    .error(R.mipmap.user)
                    .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                    .into(ydxq_sjtx_img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Branches are chosen by view identity. Each branch returns, except the reject one, which
        // falls through to a comparison that cannot match the same view.
        if (view == tv_ydxq_shfxx_phone) {
            if (rr == null) {
                return;
            }
            // The dialog title is the contact name from rr, but the number dialled is the text
            // setData put into the label.
            phone(rr.getTakeName(), tv_ydxq_shfxx_phone.getText().toString());
            return;
        }
        if (view == tv_ydxq_thfxx_phone) {
            if (rr == null) {
                return;
            }
            phone(rr.getExtractName(), tv_ydxq_thfxx_phone.getText().toString());
            return;
        }
        if (view == ydxq_call) {
            // The try/catch covers a null rr or missing shipper info; in either case nothing
            // happens.
            try {
                if (rr.getBusiness().equals(1 + "")) {
                    phone(rr.getPlatformInfoVo().getCompanyName(), rr.getPlatformInfoVo().getCompanyPhone());
                } else {
                    phone(rr.getCompanyInfoVo().getCompanyName(), rr.getCompanyInfoVo().getMobile());
                }
            } catch (Exception e) {
            }
            return;
        }
        // Rejecting needs no verification, only confirmation; it sends state -1 with an empty tip.
        if (caozuo1 == view) {
            new MessageDialog.Builder(this)
                    .setTitle("确认拒绝")
                    .setMessage("请确认拒绝此资源的承运服务吗？")
                    // 确定按钮文本
                    .setConfirm("拒绝")
                    .setCancel("再看看")
                    .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray))
                    .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            doIt(-1, "");

                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }

                    })
                    .show();
        }
        if (caozuo2 == view) {
            // Accepting is offered only when the driver's and vehicle's certification states pass
            // verify.
            if (!verify()) {
                return;
            }
            new MessageDialog.Builder(this)
                    .setTitle("确认接单")
                    .setMessage("请确认您的接单信息准确无误，接单后请在订单模块查看进展情况")
                    // 确定按钮文本
                    .setConfirm("接单")
                    .setCancel("再看看")
                    .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray))
                    .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // State 1 means accept, and "接单成功" becomes the title of the success
                            // dialog.
                            doIt(1, "接单成功");
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    }).show();
        }
    }

    /**
     * Checks the driver's status first and the vehicle's status second; the first failing check
     * shows a toast and returns false. Driver status 0 or 3 and vehicle status 0, 3 or 4 also open
     * the matching certification screen, while 2 means under review and only shows a toast. Any
     * other value, such as 1, passes. A driver with both statuses at 0 therefore sees only the
     * driver prompt.
     */
    private boolean verify() {
        // Both statuses are read from the cached user info without a null check, so this throws if
        // that info or its driver part is absent.
        int driverUserStatus = AppApplication.info.getDriverInfoVo().getDriverUserStatus();
        int vehicleStatus = AppApplication.info.getDriverInfoVo().getRegistStatus();
        if (driverUserStatus == 0) {
            toast("请先进行司机认证");
            startActivity(SiJiRenZheng1Activity.class);
            return false;
        }
        if (driverUserStatus == 2) {
            toast("认证资料正在审核，请耐心等待");
            return false;
        }
        if (driverUserStatus == 3) {
            toast("您的司机认证已过期，请更新最新证件信息");
            startActivity(SiJiRenZheng1Activity.class);
            return false;
        }
        if (vehicleStatus == 0) {
            toast("请先进行车辆认证");
            startActivity(CheLiangRenZhengActivity.class);
            return false;
        }
        if (vehicleStatus == 2) {
            toast(" 认证资料正在审核，请耐心等待");
            return false;
        }
        if (vehicleStatus == 3) {
            toast("您的车辆证件已过期，请更新最新证件信息");
            startActivity(CheLiangRenZhengActivity.class);
            return false;
        }
        if (vehicleStatus == 4) {
            toast("您的车辆证件已注销，请更新车辆信息");
            startActivity(CheLiangRenZhengActivity.class);
            return false;
        }
        return true;
    }

    //1，接单    -1，拒绝
    private void doIt(int state, String tip) {
        // Reached only from a confirm button, so the null guard covers a detail request that has
        // not yet succeeded.
        if (rr == null) {
            return;
        }
        EasyHttp.post(DaiJieDan2Activity.this)
                .api(new ChangeDingDanZhuangTaiApi()
                        .setAccessToken(AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token)
                        .setuserId(AppApplication.info.getId())
                        .setorderId(rr.getId() + "")
                        .setstate(state)
                ).request(new HttpCallback<ResultClassBean>(DaiJieDan2Activity.this) {

            @Override
            public void onSucceed(ResultClassBean data) {
                if (OnTokenInvalid.doIt(DaiJieDan2Activity.this, data)) {
                    return;
                }
                // On success the two states end differently. Reject waits one second, shows the
                // tip (empty for reject) and finishes. Accept shows a non-cancelable dialog, and
                // only its confirm button finishes. Both set result code 6 before finishing.
                if (data.getCode() == 200) {
                    if (state == -1) {
                        // The one-second delay lets the request's own callback UI settle before
                        // the screen closes.
                        postDelayed(() -> {
                            toast(tip);
                            setResult(6);
                            finish();
                        }, 1000);
                    } else {
                        // setCancelable(false) and the missing cancel button mean the only way out
                        // of this dialog is confirm, which guarantees setResult(6) runs.
                        new MessageDialog.Builder(DaiJieDan2Activity.this)
                                .setTitle(tip)
                                .setMessage("请在规定时间内赶往装货地址装货哦！")
                                // 确定按钮文本
                                .setConfirm("确认")
                                // 设置 null 表示不显示取消按钮
                                .setCancel(null)
                                .setCancelable(false)
                                .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.black))
                                .setListener(new MessageDialog.OnListener() {

                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        setResult(6);
                                        finish();
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                    }

                                })
                                .show();
                    }
                } else {
                    // On a non-200 code the screen stays open and shows the server's message, if
                    // there is one.
                    if (data.getMessage() != null) {
                        toast(data.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Shows a dialog with the contact name as the title and the phone number as the message.
     * Confirm dials that same message text through ToolUtils.callPhone, so message must hold a
     * dialable number. A failure while building the dialog is only printed.
     */
    private void phone(String title, String message) {
        try {
            new MessageDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setConfirm("拨打")
                    .setCancel("取消")
                    .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.blue))
                    .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.blue))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            ToolUtils.callPhone(message, DaiJieDan2Activity.this);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            // Cancel closes the dialog explicitly; confirm only starts the call.
                            dialog.dismiss();
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
