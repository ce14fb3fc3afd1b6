/*
 * Shows one freight order's details and, in its "djd" mode, lets the driver reject or accept it.
 * initView binds the views and click targets. initData reads the mode and the order object named
 * "data" into rcbrr, fills every field (mapping codes through the BaseData lookup lists), and
 * loads two circular avatars. onClick opens a confirmation dialog, and its confirm button calls
 * doIt, which posts the new order state. On a 200 reply doIt returns result code 6 and finishes.
 * rcbrr is the state shared by all of these and must be set by initData before any click can work.
 */
package com.braravel.huoyun.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.request.ChangeDingDanZhuangTaiApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultClassBean2;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.dialog.MessageDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DaiJieDanJieSuanActivity extends AppActivity {

    private TitleBar title;
    private AppCompatImageView ydxq_hztx_img, ydxq_sjtx_img, ydxq_call;
    private AppCompatTextView ydxq_hzgsmc, ydxq_jysl_hpl, tv_ydxq_sjname, tv_ydxq_drivercode, ydxq_cfd_ssq, ydxq_cfd_xxdz, ydxq_mdd_ssq, ydxq_mdd_xxdz, ydxq_hybh, ydxq_date, ydxq_hwmc, ydxq_pzds, tv_ydxq_pztj, tv_ydxq_pzjs,
            ydxq_hpdj, tv_ydxq_zyfw, tv_ydxq_qsfw, tv_ydxq_zysx, tv_ydxq_yssx, ydxq_yfdjl, ydxq_yxhs, ydxq_bzxx, tv_ydxq_thfxx_gsm, tv_ydxq_shfxx_gsm, tv_ydxq_thfxx_phone, tv_ydxq_shfxx_phone;
    private AppCompatTextView tv_ydxq_usevehicletype;
    private AppCompatTextView tv_ydxq_bagype;
    private AppCompatTextView tv_ydxq_jsfs;
    private AppCompatTextView tv_ydxq_deiverlengthtype;
    private AppCompatTextView tv_ydxq_invoicing;
    private AppCompatTextView caozuo1, caozuo2;
    /**
     * ll_djd_jd is hidden outside "djd" mode, while ll_thfxx and cv_djd_ysf are hidden inside it;
     * see initData.
     */
    private LinearLayout ll_djd_jd, ll_thfxx;
    private CardView cv_djd_ysf;

    @Override
    protected int getLayoutId() {
        return R.layout.daijiedan_activity;
    }

    @SuppressLint("ResourceAsColor")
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
        // One listener serves all three views, and onClick tells them apart by comparing view
        // references.
        setOnClickListener(ydxq_call, caozuo1, caozuo2);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    protected void initData() {
        try {
            // A missing "type" extra makes getStringExtra return null, so equals throws and
            // control jumps to the catch below, leaving rcbrr unset and every field at its layout
            // default.
            if (getIntent().getStringExtra("type").equals("djd")) {
                title.setTitle("待结单");
                ll_thfxx.setVisibility(View.GONE);
                cv_djd_ysf.setVisibility(View.GONE);
            } else {
                title.setTitle("运单详情");
                ll_djd_jd.setVisibility(View.GONE);
            }
            // Later clicks depend on this assignment; if anything above throws, rcbrr stays null.
            rcbrr = getSerializable("data");

            //开票设置
            String invoicing = rcbrr.getInvoicing();
            // Code "1" shows invoicing, "2" shows no invoicing, and any other value clears the
            // text; a null code throws into the catch and skips everything after it.
            if (invoicing.equals("1"))
                tv_ydxq_invoicing.setText("开票");
            else if (invoicing.equals("2"))
                tv_ydxq_invoicing.setText("不开票");
            else tv_ydxq_invoicing.setText("");

            //车辆要求
            String useVehicleType = rcbrr.getUseVehicleType();
            // There is no break, so if several entries share a value the last one wins; with no
            // match the text view keeps its layout text.
            for (ResultListBean.Result r1 : BaseData.yclx_data) {
                if (r1.getValue().equals(useVehicleType)) {
                    tv_ydxq_usevehicletype.setText(r1.getDescription());
                }
            }
            //装卸方式
            String bagType = rcbrr.getBagType();
            for (ResultListBean.Result r2 : BaseData.zxfs_data) {
                if (r2.getValue().equals(bagType)) {
                    tv_ydxq_bagype.setText(r2.getDescription());
                }
            }
            //结算方式
            String payType = rcbrr.getDriverPayType();
            for (ResultListBean.Result r3 : BaseData.jsfs_data) {
                if (r3.getValue().equals(payType)) {
                    tv_ydxq_jsfs.setText(r3.getDescription());
                }
            }
            //车辆车型
            String length = rcbrr.getDriverInfoVo().getVehicleLength();
            // length is reassigned inside the loop, so after a match later entries are compared
            // against the description rather than the code. With no match the raw code is shown,
            // so two unmapped codes appear as "code/code".
            for (ResultListBean.Result r4 : BaseData.chechang_data) {
                if (r4.getValue().equals(length)) {
                    length = r4.getDescription();
                }
            }
            String type = rcbrr.getDriverInfoVo().getVehicleType();
            for (ResultListBean.Result r5 : BaseData.chexing_data) {
                if (r5.getValue().equals(type)) {
                    type = r5.getDescription();
                }
            }
            // Length and vehicle type are joined with a slash into one label.
            tv_ydxq_deiverlengthtype.setText(length + "/" + type);
            //司机名称
            tv_ydxq_sjname.setText(rcbrr.getDriverInfoVo().getNickName());
            tv_ydxq_drivercode.setText(rcbrr.getDriverInfoVo().getDriverCode());

            //城市
            ydxq_cfd_ssq.setText(rcbrr.getBeginCityName() + "" + rcbrr.getBeginAreaName());
            ydxq_cfd_xxdz.setText(rcbrr.getBeginAddress());
            ydxq_mdd_ssq.setText(rcbrr.getEndCityName() + "" + rcbrr.getEndAreaName());
            ydxq_mdd_xxdz.setText(rcbrr.getEndAddress());

            ydxq_hybh.setText(rcbrr.getOrderNo());
            ydxq_date.setText(rcbrr.getCreateTime());
            ydxq_hwmc.setText(rcbrr.getGoodSubType());
            // Going through BigDecimal drops trailing zeros without switching to exponent form:
            // 30.0 becomes "30" (not "3E+1"), and 12.50 becomes "12.5".
            ydxq_pzds.setText(new BigDecimal(String.valueOf(rcbrr.getTransGoodWeight())).stripTrailingZeros().toPlainString() + "");
            tv_ydxq_pztj.setText(new BigDecimal(String.valueOf(rcbrr.getVolume())).stripTrailingZeros().toPlainString() + " m³");
            tv_ydxq_pzjs.setText(new BigDecimal(String.valueOf(rcbrr.getPiece())).stripTrailingZeros().toPlainString() + " 件");
            ydxq_hpdj.setText(new BigDecimal(String.valueOf(rcbrr.getGoodsUnitPrice())).stripTrailingZeros().toPlainString() + " 元/吨");
            tv_ydxq_zyfw.setText(new BigDecimal(String.valueOf(rcbrr.getPretendEnclosure())).stripTrailingZeros().toPlainString() + " km");
            tv_ydxq_qsfw.setText(new BigDecimal(String.valueOf(rcbrr.getDischargeEnclosure())).stripTrailingZeros().toPlainString() + " km");
            tv_ydxq_zysx.setText(new BigDecimal(String.valueOf(rcbrr.getLoadingTime())).stripTrailingZeros().toPlainString() + " 小时");
            tv_ydxq_yssx.setText(new BigDecimal(String.valueOf(rcbrr.getPrescription())).stripTrailingZeros().toPlainString() + " 小时");
            // Unlike the fields above, this keeps exactly two decimals, so 1.5 shows as "1.50" and
            // 2 shows as "2.00".
            ydxq_yxhs.setText(new DecimalFormat("0.00").format(rcbrr.getCargoDamage()) + " 吨");
            ydxq_bzxx.setText(rcbrr.getContent());
            tv_ydxq_thfxx_gsm.setText(rcbrr.getExtractName());
            tv_ydxq_thfxx_phone.setText(rcbrr.getExtractPhone());
            tv_ydxq_shfxx_gsm.setText(rcbrr.getTakeName());
            tv_ydxq_shfxx_phone.setText(rcbrr.getTakePhone());
            //货主头像
            String imgUrl;
            // Business "1" takes the avatar, name and phone from the platform info. Any other
            // value uses the cargo owner's info and shows its trade count and good-rate percentage
            // instead.
            if (rcbrr.getBusiness().equals("1")) {
                // The avatar URL is the configured server host, then "freight/file/view/", the
                // avatar id, the current access token and preview=true; the driver avatar at
                // imgUrl2 uses the same pattern.
                imgUrl = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + rcbrr.getPlatformInfoVo().getAvatar() + "?accessToken=" + AppApplication.token + "&preview=true";
                ydxq_jysl_hpl.setText(rcbrr.getPlatformInfoVo().getAbbreviation() + "  " + rcbrr.getPlatformInfoVo().getCompanyPhone() + "");
                ydxq_hzgsmc.setText(rcbrr.getPlatformInfoVo().getCompanyName() + "");
            } else {
                imgUrl = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + rcbrr.getCargoOwnerInfoVo().getAvatar() + "?accessToken=" + AppApplication.token + "&preview=true";
                ydxq_jysl_hpl.setText("交易" + rcbrr.getCargoOwnerInfoVo().getOrderNum() + "  好评率" + rcbrr.getCargoOwnerInfoVo().getGoodRate() + "%");
                ydxq_hzgsmc.setText(rcbrr.getCargoOwnerInfoVo().getCompanyName() + "");
            }

            rcbrr.getPricingType();
            //应付单价
            ydxq_yfdjl.setText(rcbrr.getDriverUnitPrice() + "");
            //司机头像
            String imgUrl2 = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + rcbrr.getDriverInfoVo().getAvatar() + "?accessToken=" + AppApplication.token + "&preview=true";
            // The user icon shows while loading and on failure. CenterCrop runs first to fill the
            // view, then CircleCrop cuts the square result into a circle.
            GlideApp.with(this)
                    .load(imgUrl)
                    .placeholder(R.mipmap.user)
                    .error(R.mipmap.user)
                    .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                    .into(ydxq_hztx_img);

            GlideApp.with(this)
                    .load(imgUrl2)
                    .placeholder(R.mipmap.user)
                    .error(R.mipmap.user)
                    .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                    .into(ydxq_sjtx_img);

        } catch (Exception e) {
            // Any exception in this method ends up here and is only logged, so fields after the
            // failing step stay unfilled.
            EasyLog.print("asdf",e.toString());

        }
    }

    /**
     * Order shown on this screen, set by initData and read by onClick and doIt; it is null if
     * initData failed before the assignment.
     */
    ResultClassBean2.Result rcbrr;


    @Override
    public void onClick(@NonNull View view) {
        // Dials the mobile number from the order's company info through ToolUtils.
        if (view == ydxq_call) {
            String phone = rcbrr.getCompanyInfoVo().getMobile();
            ToolUtils.callPhone(phone,this);
        }
        // Reject: the confirm button sends state -1 with an empty message, and cancel only closes
        // the dialog.
        if (caozuo1 == view) {
            new MessageDialog.Builder(this)
                    .setTitle("确认拒绝")
                    .setMessage("请确认拒绝此资源的承运服务吗？")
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
                    }).show();

        }
        // Accept: the confirm button sends state 1, and "接单成功" is passed on to become the title of
        // the success dialog.
        if (caozuo2 == view) {
            new MessageDialog.Builder(this)
                    .setTitle("确认接单")
                    .setMessage("请确认您的接单信息准确无误，接单后请在订单模块查看进展情况")
                    .setConfirm("接单")
                    .setCancel("再看看")
                    .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray))
                    .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            doIt(1, "接单成功");

                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    }).show();
        }

    }

    /**
     * state is sent to the server as-is (-1 rejects, 1 accepts), and t is the text shown after
     * success. The request is tied to this activity through EasyHttp.post(this) and the
     * HttpCallback owner.
     */
    private void doIt(int state, String t) {
        try {
            // A null or empty token is sent as the literal string "null". The order id is sent as
            // a string and the user id comes from AppApplication.info.
            EasyHttp.post(this)
                    .api(new ChangeDingDanZhuangTaiApi()
                            .setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null")
                            .setuserId(AppApplication.info.getId())
                            .setorderId(rcbrr.getId() + "").setstate(state)).request(new HttpCallback<ResultClassBean>(this) {
                @Override
                public void onSucceed(ResultClassBean data) {
                    // When OnTokenInvalid.doIt returns true the reply is not processed further.
                    if (OnTokenInvalid.doIt(DaiJieDanJieSuanActivity.this, data)) return;
                    if (data.getCode() == 200) {

                        // The reject path waits 1000 ms, shows t as a toast, sets result 6 and
                        // finishes, so the caller can tell the order list changed.
                        if (state == -1) {
                            postDelayed(() -> {
                                toast(t);
                                setResult(6);
                                finish();
                            }, 1000);
                        } else {
                            // The accept path shows a dialog that cannot be dismissed and has no
                            // cancel button, so the confirm button is the only way out. It also
                            // sets result 6 and finishes.
                            new MessageDialog.Builder(DaiJieDanJieSuanActivity.this)
                                    .setTitle(t)
                                    .setMessage("请在规定时间内赶往装货地址装货哦！")
                                    .setConfirm("确认")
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
                                    }).show();
                        }
                    } else {
                        // A non-200 reply leaves the screen open and shows the server's message
                        // only when one is present.
                        if (data.getMessage() != null) {
                            toast(data.getMessage());
                        }
                    }
                }
            });
        } catch (Exception ignored) {

        }
    }
}
