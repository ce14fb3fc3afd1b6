/*
 * Shows one freight order passed in through the intent and lets the driver accept or reject it.
 * initView binds the views and registers click handling. initData reads the "type" extra and the
 * serialized "data" record into rcbrr, then fills the labels, maps coded fields through the
 * BaseData lookup lists, and loads two circular avatars with Glide. onClick reads the same rcbrr,
 * so it depends on initData having run first. Accepting goes through verify before a confirmation
 * dialog, and both confirmations end in doIt, which posts the new state and closes the screen with
 * result code 6 on success.
 */
package com.braravel.huoyun.ui.activity;

import android.graphics.Bitmap;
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
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.dialog.MessageDialog;

import java.math.BigDecimal;

public class DaiJieDanActivity extends AppActivity {

    private TitleBar title;
    private AppCompatTextView tv_ydxq_invoicing; //是否需要开票
    private AppCompatTextView tv_ydxq_usevehicletype; // 用车类型
    private AppCompatTextView tv_ydxq_bagype;
    private AppCompatTextView tv_ydxq_jsfs;
    private AppCompatTextView tv_ydxq_sjname;
    private AppCompatTextView tv_ydxq_drivercode;
    private AppCompatTextView tv_ydxq_deiverlengthtype;
    private AppCompatTextView ydxq_cfd_ssq;
    private AppCompatTextView ydxq_cfd_xxdz;
    private AppCompatTextView ydxq_mdd_ssq;
    private AppCompatTextView ydxq_mdd_xxdz;

    private AppCompatTextView ydxq_hybh;
    private AppCompatTextView ydxq_date;
    private AppCompatTextView ydxq_hwmc;
    private AppCompatTextView ydxq_pzds;
    private AppCompatTextView tv_ydxq_pzjs;
    private AppCompatTextView ydxq_yfdjl;
    /**
     * Shown only when type is not "djd"; initData hides it otherwise.
     */
    private LinearLayout ll_thfxx;

    //  收货人信息
    private AppCompatTextView tv_ydxq_shfxx_gsm;
    private AppCompatTextView tv_ydxq_shfxx_phone;

    //  提货人信息
    private AppCompatTextView tv_ydxq_thfxx_gsm;
    private AppCompatTextView tv_ydxq_thfxx_phone;

    private AppCompatTextView ydxq_bzxx;
    private AppCompatTextView ydxq_yxhs;
    private AppCompatTextView tv_ydxq_yssx;
    private AppCompatTextView tv_ydxq_zysx;
    private AppCompatTextView tv_ydxq_qsfw;
    private AppCompatTextView tv_ydxq_zyfw;
    private AppCompatTextView ydxq_hpdj;
    private AppCompatTextView tv_ydxq_pztj;

    /**
     * Hidden by initData for any type other than "djd"; for "djd" it keeps its layout visibility.
     */
    private LinearLayout ll_djd_jd;

    private AppCompatImageView ydxq_hztx_img;
    private AppCompatImageView ydxq_sjtx_img;
    private AppCompatImageView ydxq_call;
    private AppCompatTextView ydxq_hzgsmc;
    private AppCompatTextView ydxq_jysl_hpl;

    /**
     * caozuo1 and caozuo2 lead to doIt with state -1 and 1 respectively; the second one runs only
     * after verify passes.
     */
    private AppCompatTextView caozuo1;
    private AppCompatTextView caozuo2;

    /**
     * Shown together with ll_thfxx for non-"djd" types.
     */
    private CardView cv_djd_ysf;

    /**
     * Order record taken from the "data" extra in initData. onClick, the phone targets and doIt
     * all read it, and it stays null until initData assigns it.
     */
    ResultClassBean.Result.Records rcbrr;


    @Override
    protected int getLayoutId() {
        return R.layout.daijiedan_activity;
    }

    @Override
    protected void initView() {
        // Views are looked up once here and kept in fields for initData and onClick.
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
        // These five views share the activity's click listener. onClick tells them apart by
        // reference comparison, so any view added here needs a matching branch there.
        setOnClickListener(tv_ydxq_thfxx_phone, tv_ydxq_shfxx_phone, ydxq_call,caozuo1,caozuo2);
    }

    @Override
    protected void initData() {
        try {
            // Hidden up front so that, if reading the extra below throws, both sections stay
            // hidden.
            ll_thfxx.setVisibility(View.GONE);
            cv_djd_ysf.setVisibility(View.GONE);
            String type = getIntent().getStringExtra("type");
            // type.equals throws when the "type" extra is absent. The outer catch then logs the
            // error and returns, so nothing else on the screen is filled.
            if (type.equals("djd")) {
                title.setTitle("待结单");
                ll_thfxx.setVisibility(View.GONE);
                cv_djd_ysf.setVisibility(View.GONE);
            } else {
                // Any type other than "djd" is treated as the detail view: both sections are shown
                // and ll_djd_jd is hidden.
                ll_thfxx.setVisibility(View.VISIBLE);
                cv_djd_ysf.setVisibility(View.VISIBLE);
                title.setTitle("运单详情");
                ll_djd_jd.setVisibility(View.GONE);
            }
            // The cast assumes the caller stored a Records object under "data". Any other type
            // throws ClassCastException into the catch below and ends initData.
            rcbrr = ((ResultClassBean.Result.Records) getSerializable("data"));

            // "1" and "2" map to the invoicing and no-invoicing texts, and anything else clears
            // the label. A null value throws and ends initData through the catch.
            String invoicing = rcbrr.getInvoicing();
            if (invoicing.equals("1")) {
                tv_ydxq_invoicing.setText("开票");
            } else if (invoicing.equals("2")) {
                tv_ydxq_invoicing.setText("不开票");
            } else {
                tv_ydxq_invoicing.setText("");
            }

            String useVehicleType = rcbrr.getUseVehicleType();
            // If any of the five lookup lists is null, ToolUtils.jichushuju is called. The loops
            // below then iterate the lists directly, and a list that is still null throws into the
            // catch, ending initData.
            if (BaseData.yclx_data == null || BaseData.zxfs_data == null || BaseData.jsfs_data == null
                    || BaseData.chechang_data == null || BaseData.chexing_data == null) {
                ToolUtils.jichushuju(DaiJieDanActivity.this);
            }
            // There is no break, so every entry is checked and the last one whose value equals the
            // code sets the text. If nothing matches, the label keeps its layout text.
            for (ResultListBean.Result data : BaseData.yclx_data) {
                if (data.getValue().equals(useVehicleType)) {
                    tv_ydxq_usevehicletype.setText(data.getDescription());
                }
            }

            String bagType = rcbrr.getBagType();
            for (ResultListBean.Result data : BaseData.zxfs_data) {
                if (data.getValue().equals(bagType)) {
                    tv_ydxq_bagype.setText(data.getDescription());
                }
            }

            String driverPayType = rcbrr.getDriverPayType();
            for (ResultListBean.Result data : BaseData.jsfs_data) {
                if (data.getValue().equals(driverPayType)) {
                    tv_ydxq_jsfs.setText(data.getDescription());
                }
            }
        } catch (Exception e) {
            // A failure anywhere in this block stops initData entirely, leaving the driver,
            // address, price and avatar sections unfilled.
            e.printStackTrace();
            return;
        }

        // Driver details have their own try, so a null getDriverInfoVo() leaves only this section
        // blank and the rest of initData continues.
        try {
            String vehicleLength = rcbrr.getDriverInfoVo().getVehicleLength();
            for (ResultListBean.Result data : BaseData.chechang_data) {
                if (data.getValue().equals(vehicleLength)) {
                    // The code is replaced by its description when an entry matches; otherwise the
                    // raw code stays. Example: a length code with no entry and a type code mapping
                    // to description D show as "<code>/D".
                    vehicleLength = data.getDescription();
                }
            }
            String vehicleType = rcbrr.getDriverInfoVo().getVehicleType();
            for (ResultListBean.Result data : BaseData.chexing_data) {
                if (data.getValue().equals(vehicleType)) {
                    vehicleType = data.getDescription();
                }
            }
            tv_ydxq_deiverlengthtype.setText(vehicleLength + "/" + vehicleType);
            tv_ydxq_sjname.setText(rcbrr.getDriverInfoVo().getNickName());
            tv_ydxq_drivercode.setText(rcbrr.getDriverInfoVo().getDriverCode());
        } catch (Exception e) {
        }
        // 发货地址
        try {
            // The remaining fields are set in order inside one try, so the first exception leaves
            // every later field, including both avatars, at its layout default.
            ydxq_cfd_ssq.setText(rcbrr.getBeginCityName() + rcbrr.getBeginAreaName());
            ydxq_cfd_xxdz.setText(rcbrr.getBeginAddress());
            ydxq_mdd_ssq.setText(rcbrr.getEndCityName() + rcbrr.getEndAreaName());
            ydxq_mdd_xxdz.setText(rcbrr.getEndAddress());
            ydxq_hybh.setText(rcbrr.getOrderNo());
            ydxq_date.setText(rcbrr.getCreateTime());
            ydxq_hwmc.setText(rcbrr.getGoodSubType());
            // BigDecimal(String.valueOf(...)).stripTrailingZeros().toPlainString() drops trailing
            // zeros without scientific notation: 12.50 becomes "12.5", 3.0 becomes "3", and 100.0
            // becomes "100" rather than "1E+2".
            ydxq_pzds.setText(new BigDecimal(String.valueOf(rcbrr.getGoodWeight())).stripTrailingZeros().toPlainString() + " ");

            // Null or empty volume shows "0 m³", and "2.50" shows "2.5 m³". A value that parses to
            // zero is rewritten to "0 m³" in black. new Double throws on null, empty or
            // non-numeric text, and the catch then also shows "0 m³", so every non-number ends at
            // zero.
            try {
                if (rcbrr.getVolume() == null || rcbrr.getVolume().equals("") || rcbrr.getVolume().isEmpty()) {
                    tv_ydxq_pztj.setText("0 m³");
                    tv_ydxq_pztj.setTextColor(getResources().getColor(R.color.black));
                } else {
                    tv_ydxq_pztj.setText(new BigDecimal(String.valueOf(rcbrr.getVolume())).stripTrailingZeros().toPlainString() + " m³");
                }
                if (new Double(rcbrr.getVolume()) == 0) {
                    tv_ydxq_pztj.setText("0 m³");
                    tv_ydxq_pztj.setTextColor(getResources().getColor(R.color.black));
                }
            } catch (Exception ex) {
                tv_ydxq_pztj.setText("0 m³");
                tv_ydxq_pztj.setTextColor(getResources().getColor(R.color.black));
            }

            // Piece count follows the same rules as volume, with the 件 unit.
            try {
                if (rcbrr.getPiece() == null || rcbrr.getPiece().equals("") || rcbrr.getPiece().isEmpty()) {
                    tv_ydxq_pzjs.setText("0 件");
                    tv_ydxq_pzjs.setTextColor(getResources().getColor(R.color.black));
                } else {
                    tv_ydxq_pzjs.setText(new BigDecimal(String.valueOf(rcbrr.getPiece())).stripTrailingZeros().toPlainString() + " 件");
                }
                if ((new Double(rcbrr.getPiece())) == 0) {
                    tv_ydxq_pzjs.setText("0 件");
                    tv_ydxq_pzjs.setTextColor(getResources().getColor(R.color.black));
                }
            } catch (Exception ex) {
                tv_ydxq_pzjs.setText("0 件");
                tv_ydxq_pzjs.setTextColor(getResources().getColor(R.color.black));
            }
            // A zero unit price shows gray placeholder text instead of "0"; any other value gets
            // the 元/吨 suffix.
            if ((rcbrr.getGoodsUnitPrice()) == 0) {
                ydxq_hpdj.setText("未填写");
                ydxq_hpdj.setTextColor(getResources().getColor(R.color.gray));
            } else {
                ydxq_hpdj.setText(new BigDecimal(String.valueOf(rcbrr.getGoodsUnitPrice())).stripTrailingZeros().toPlainString() + " 元/吨");
            }
            tv_ydxq_zyfw.setText(new BigDecimal(String.valueOf(rcbrr.getPretendEnclosure())).stripTrailingZeros().toPlainString() + " km");
            tv_ydxq_qsfw.setText(new BigDecimal(String.valueOf(rcbrr.getDischargeEnclosure())).stripTrailingZeros().toPlainString() + " km");
            tv_ydxq_zysx.setText(new BigDecimal(String.valueOf(rcbrr.getLoadingTime())).stripTrailingZeros().toPlainString() + " 小时");
            tv_ydxq_yssx.setText(new BigDecimal(String.valueOf(rcbrr.getPrescription())).stripTrailingZeros().toPlainString() + " 小时");

            // Cargo damage uses the same zero-means-unfilled rule as the unit price, with the 吨
            // suffix.
            if ((rcbrr.getCargoDamage()) == 0) {
                ydxq_yxhs.setText("未填写");
                ydxq_yxhs.setTextColor(getResources().getColor(R.color.gray));
            } else {
                ydxq_yxhs.setText((new BigDecimal(String.valueOf(rcbrr.getCargoDamage())).stripTrailingZeros().toPlainString() + " 吨"));
            }

            ydxq_bzxx.setText(rcbrr.getContent());
            tv_ydxq_thfxx_gsm.setText(rcbrr.getExtractName());
            tv_ydxq_thfxx_phone.setText(rcbrr.getExtractPhone());

            tv_ydxq_shfxx_gsm.setText(rcbrr.getTakeName());
            tv_ydxq_shfxx_phone.setText(rcbrr.getTakePhone());

            // When business is "1", the avatar, name and phone come from getPlatformInfoVo(). Any
            // other value uses getCompanyInfoVo() and shows the order count and good rate instead.
            // A null business throws here and skips both avatars.
            String business = rcbrr.getBusiness();
            String url_hz;
            if (business.equals("1")) {
                // The avatar URL is the server host + "freight/file/view/" + the avatar id,
                // followed by the current token as the accessToken query parameter and
                // preview=true.
                url_hz = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + rcbrr.getPlatformInfoVo().getAvatar() + "?accessToken=" + AppApplication.token + "&preview=true";
                ydxq_jysl_hpl.setText(rcbrr.getPlatformInfoVo().getAbbreviation() + "  " + rcbrr.getPlatformInfoVo().getCompanyPhone());
                ydxq_hzgsmc.setText("" + rcbrr.getPlatformInfoVo().getCompanyName());
            } else {
                url_hz = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + rcbrr.getCompanyInfoVo().getAvatar() + "?accessToken=" + AppApplication.token + "&preview=true";
                ydxq_jysl_hpl.setText("交易" + rcbrr.getCompanyInfoVo().getOrderNum() + "  好评率" + rcbrr.getCompanyInfoVo().getGoodRate() + "%");
                ydxq_hzgsmc.setText("" + rcbrr.getCompanyInfoVo().getCompanyName());
            }
            ydxq_yfdjl.setText(new BigDecimal(String.valueOf(rcbrr.getDriverUnitPrice())).stripTrailingZeros().toPlainString() + " ");

            // The driver avatar URL is built the same way. A null getDriverInfoVo() throws here,
            // so both image loads are skipped.
            String url_dj = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + rcbrr.getDriverInfoVo().getAvatar() + "?accessToken=" + AppApplication.token + "&preview=true";


            // CenterCrop runs before CircleCrop, so the image fills a square before it is clipped
            // to a circle. The user mipmap shows while loading and on failure.
            GlideApp.with(DaiJieDanActivity.this).load(url_hz).placeholder(R.mipmap.user).error(R.mipmap.user)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new CircleCrop())).into(ydxq_hztx_img);

            GlideApp.with(DaiJieDanActivity.this).load(url_dj).placeholder(R.mipmap.user).error(R.mipmap.user)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new CircleCrop())).into(ydxq_sjtx_img);

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The branches are separate ifs, but each compares against a different view, so at most
        // one runs per click.
        if (v == tv_ydxq_shfxx_phone) {
            // The number dialled is the text currently in the label, which initData set from
            // getTakePhone().
            phone(rcbrr.getTakeName(), tv_ydxq_shfxx_phone.getText().toString());
        }
        if (v == tv_ydxq_thfxx_phone) {
            phone(rcbrr.getExtractName(), tv_ydxq_thfxx_phone.getText().toString());
        }
        // When business is "1", this dials the platform's company phone; other values dial the
        // company's mobile. The empty catch drops the click when business or the needed info
        // object is null.
        if (v == ydxq_call) {
            try {
                if (rcbrr.getBusiness().equals("1")) {
                    phone(rcbrr.getPlatformInfoVo().getCompanyName(), rcbrr.getPlatformInfoVo().getCompanyPhone());
                } else {
                    phone(rcbrr.getCompanyInfoVo().getCompanyName(), rcbrr.getCompanyInfoVo().getMobile());
                }
            } catch (Exception ee) {
            }
        }
        if (caozuo1 == v) { // 拒绝
            new MessageDialog.Builder(DaiJieDanActivity.this)
                    .setTitle("确认拒绝")
                    .setMessage("请确认拒绝此资源的承运服务吗？")
                    .setConfirm("拒绝")
                    .setCancel("再看看")
                    .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray))
                    .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // Reject posts state -1 with an empty success text.
                            doIt(-1, "");
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    })
                    .show();
        }
        if (caozuo2 == v) { // "接单"
            // When verify returns false, it has already shown a toast and possibly opened an
            // authentication screen, so no confirmation appears.
            if (!verify()) return;
            new MessageDialog.Builder(DaiJieDanActivity.this)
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
                    })
                    .show();
        }
    }

    /**
     * Checks the logged-in driver before accepting. Driver status d is tested first, then vehicle
     * status c. The first failing check shows a toast and returns false; it also opens the
     * matching authentication screen for 0 and 3 (and 4 for the vehicle), while 2 only shows the
     * toast. Values not listed pass. Example: d = 1 and c = 2 shows the review message and returns
     * false without opening a screen.
     */
    private boolean verify() {
        int d = AppApplication.info.getDriverInfoVo().getDriverUserStatus();
        int c = AppApplication.info.getDriverInfoVo().getRegistStatus();
        if (d == 0) {
            toast("请先进行司机认证");
            startActivity(SiJiRenZheng1Activity.class);
            return false;
        } else if (d == 2) {
            toast("认证资料正在审核，请耐心等待");
            return false;
        } else if (d == 3) {
            toast("您的司机认证已过期，请更新最新证件信息");
            startActivity(SiJiRenZheng1Activity.class);
            return false;
        }
        if (c == 0) {
            toast("请先进行车辆认证");
            startActivity(CheLiangRenZhengActivity.class);
            return false;
        } else if (c == 2) {
            toast(" 认证资料正在审核，请耐心等待");
            return false;
        } else if (c == 3) {
            toast("您的车辆证件已过期，请更新最新证件信息");
            startActivity(CheLiangRenZhengActivity.class);
            return false;
        } else if (c == 4) {
            toast("您的车辆证件已注销，请更新车辆信息");
            startActivity(CheLiangRenZhengActivity.class);
            return false;
        }
        return true;
    }

    private void doIt(int state, String t) {
        // When the token is null or empty, the literal string "null" is sent as the access token.
        String at = (AppApplication.token != null && !AppApplication.token.equals("")) ? AppApplication.token : "null";
        // Posts the state change (-1 or 1) for rcbrr's id together with the current user id; t is
        // the text shown on success.
        EasyHttp.post(DaiJieDanActivity.this).api(new ChangeDingDanZhuangTaiApi()
                .setAccessToken(at)
                .setuserId(AppApplication.info.getId())
                .setorderId("" + rcbrr.getId())
                .setstate(state))
                .request(new HttpCallback<ResultClassBean>(DaiJieDanActivity.this) {
                    @Override
                    public void onSucceed(ResultClassBean data) {
                        // OnTokenInvalid.doIt is consulted first; when it returns true, the
                        // callback stops here.
                        if (OnTokenInvalid.doIt(DaiJieDanActivity.this, data)) return;
                        if (data.getCode() == 200) {
                            if (state == -1) {
                                // Reject path: after a 1000 ms delay, it shows t as a toast (empty
                                // for reject), sets result 6 and finishes. Callers see result code
                                // 6 for either outcome.
                                postDelayed(() -> {
                                    toast(t);
                                    setResult(6);
                                    finish();
                                }, 1000);
                            } else {
                                // Accept path: a dialog titled t with a null cancel button and
                                // setCancelable(false) keeps the screen open until the user
                                // confirms. Confirming sets result 6 and finishes.
                                new MessageDialog.Builder(DaiJieDanActivity.this)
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
                                        })
                                        .show();
                            }

                        } else {
                            // Non-200 codes leave the screen open and show the server message as a
                            // toast when there is one.
                            if (data.getMessage() != null) {
                                toast(data.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Shows a call confirmation with the contact name as the title and the number as the message.
     * Confirming passes that same message string to ToolUtils.callPhone, so it has to be the
     * dialable number. Any exception while building the dialog is swallowed.
     */
    private void phone(String title, String message) {
        try {
            new MessageDialog.Builder(DaiJieDanActivity.this)
                    .setTitle(title)
                    .setMessage(message)
                    .setConfirm("拨打")
                    .setCancel("取消")
                    .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.blue))
                    .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.blue))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            ToolUtils.callPhone(message, DaiJieDanActivity.this);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            // Cancel dismisses the dialog explicitly here, while the reject and
                            // accept dialogs leave onCancel empty.
                            dialog.dismiss();
                        }
                    })
                    .show();
        } catch (Exception e) {
        }
    }

}
