/*
 * Shows a cargo owner's freight order, the dispatching carrier and a chosen driver, and lets the
 * owner dispatch that order to that driver. initView reads the order, driver and company objects
 * from the launch extras and finds the views. initData then fills the cargo, carrier and driver
 * panels from those objects and from BaseData.jichu_data, so the extras must be present before it
 * runs. Tapping commit opens a confirmation dialog, and confirming posts DoPaiDanApi. The commit
 * button's success or error state then shows the outcome, and a success finishes the screen with
 * result code 666.
 */
package com.braravel.huoyun.ui.activity.huozhu;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.request.DoPaiDanApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.other.BDTools;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.other.StringUtil;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.dialog.MessageDialog;

public final class HuoZhuPaiDanActivity extends AppActivity {

    private AppCompatImageView huoyuan_photo;
    private AppCompatTextView huoyuan_gsmc;
    private AppCompatTextView huoyuan_cfd;
    private AppCompatTextView huoyuan_mdd;
    private AppCompatTextView hyxq_hwmc;
    private AppCompatTextView hyxq_yfdj;
    private AppCompatTextView hyxq_yxhs;
    private AppCompatTextView hyxq_hwsl;
    private AppCompatTextView hyxq_bzxx;
    private AppCompatTextView hyxq_hybh;
    private AppCompatTextView hyxq_zcyq;

    private AppCompatImageView chengyun_photo;
    private AppCompatTextView chengyun_gsmc;
    private AppCompatTextView chengyun_name;
    private AppCompatTextView chengyun_dianhua;
    private AppCompatImageView chengyun_call;

    private AppCompatImageView yunshu_photo;
    private AppCompatTextView yunshu_name;
    private AppCompatTextView yunshu_cph;
    private AppCompatTextView yunshu_cccx;

    private ClearEditText pd_xsyf;
    /**
     * Every path after a commit tap returns this button to a settled state: showSucceed on
     * success, showError then reset on failure, or reset directly on cancel.
     */
    SubmitButton btn_commit;

    @Override
    protected int getLayoutId() {
        return R.layout.huozhu_paidan_activity;
    }

    /**
     * These are filled from the extras in initView, read by initData to fill the panels, and read
     * again by doIt for the driver id, goods id and default freight.
     */
    ResultClassBean.Result.Records orderRecord;
    ResultClassBean.Result.DriverVos driverInfo;
    ResultClassBean.Result.AppointCompanyInfoVo appointCompanyInfo;

    @Override
    protected void initView() {
        // The extra keys are "data" for the order, "siji" for the driver and "huoyuan" for the
        // company shown in the cargo panel.
        orderRecord = getSerializable("data");
        driverInfo = getSerializable("siji");
        appointCompanyInfo = getSerializable("huoyuan");

        huoyuan_photo = findViewById(R.id.huoyuan_photo); //货主头像
        huoyuan_gsmc = findViewById(R.id.huoyuan_gsmc);//货主公司名称
        huoyuan_cfd = findViewById(R.id.huoyuan_cfd);//出发地
        huoyuan_mdd = findViewById(R.id.huoyuan_mdd);//目的地

        hyxq_hwmc=findViewById(R.id.hyxq_hwmc);//货物名称
        hyxq_yfdj=findViewById(R.id.hyxq_yfdj);//运费单价
        hyxq_yxhs=findViewById(R.id.hyxq_yxhs);//货损与货物单价
        hyxq_hwsl=findViewById(R.id.hyxq_hwsl);//货物数量
        hyxq_bzxx=findViewById(R.id.hyxq_bzxx);//备注信息
        hyxq_hybh=findViewById(R.id.hyxq_hybh);//货源编号
        hyxq_zcyq=findViewById(R.id.hyxq_zcyq);//装车要求


        chengyun_photo = findViewById(R.id.chengyun_photo); //承运商头像
        chengyun_gsmc = findViewById(R.id.chengyun_gsmc); //承运商公司名称
        chengyun_name = findViewById(R.id.chengyun_name); //承运商联系人名称
        chengyun_dianhua = findViewById(R.id.chengyun_dianhua);//承运商联系电话
        chengyun_call = findViewById(R.id.chengyun_call); //拨打电话按钮

        yunshu_photo = findViewById(R.id.yunshu_photo);//司机头像
        yunshu_name = findViewById(R.id.yunshu_name); //司机联系人名称
        yunshu_cph = findViewById(R.id.yunshu_cph); //司机车牌号
        yunshu_cccx = findViewById(R.id.yunshu_cccx);//司机车长车型

        pd_xsyf = findViewById(R.id.pd_xsyf);//派单运费，留空则按运费单价
        btn_commit = findViewById(R.id.btn_commit);//确认派单按钮

        // Both views route taps to onClick, which tells them apart by identity.
        setOnClickListener(chengyun_call, btn_commit);
    }

    @Override
    protected void initData() {
        {
            // While the company avatar loads, and if it fails, the user icon is shown instead.
            GlideApp.with(getContext())
                    // 设置图片加载地址
                    .load(appointCompanyInfo.getAvatar())
                    // 设置占位图
                    .placeholder(R.mipmap.user)
                    // 设置出错图片
                    .error(R.mipmap.user)
                    .into(huoyuan_photo);
        }
        huoyuan_gsmc.setText(appointCompanyInfo.getCompanyName());
        huoyuan_cfd.setText(orderRecord.getBeginCityName());
        huoyuan_mdd.setText(orderRecord.getEndCityName());
        hyxq_hwmc.setText(orderRecord.getGoodSubType());
        // String concatenation renders each value as text, so a unit price of 120 shows as
        // "120元/吨", and a null value shows as "null".
        hyxq_yfdj.setText(orderRecord.getFreightUnitPrice() + "元/吨");
        hyxq_yxhs.setText(orderRecord.getCargoDamage() + "吨 · " + orderRecord.getGoodsUnitPrice() + "元/吨");
        // For a total of 30, a weight of 10 and 2 relationships, this shows "30吨(10吨) · 已接2单".
        hyxq_hwsl.setText(orderRecord.getTotalGoodWeight() + "吨(" + orderRecord.getGoodWeight() + "吨) · 已接" + orderRecord.getRelationship() + "单");
        hyxq_bzxx.setText("" + orderRecord.getContent());
        hyxq_hybh.setText("" + orderRecord.getGoodNo());
        // Each code is mapped to a label through its own BaseData option table. Loading and
        // payment are joined by "/", then two spaces, then vehicle use, length and model joined by
        // "/".
        String zcyq = BDTools.getSelectString(BaseData.zxfs_data, orderRecord.getBagType()) + "/" +
                BDTools.getSelectString(BaseData.jsfs_data, orderRecord.getPayType()) + "  " +
                BDTools.getSelectString(BaseData.yclx_data, orderRecord.getUseVehicleType()) + "/" +
                BDTools.getSelectString(BaseData.chechang_data, orderRecord.getVehicleLength()) + "/" +
                BDTools.getSelectString(BaseData.chexing_data, orderRecord.getVehicleType());
        hyxq_zcyq.setText(zcyq);

        {
            // The carrier avatar is always the app logo, center-cropped, including as placeholder
            // and error image.
            GlideApp.with(getContext())
                    // 设置图片加载地址
                    .load(R.mipmap.logo)
                    // 设置占位图
                    .placeholder(R.mipmap.logo)
                    // 设置出错图片
                    .error(R.mipmap.logo)
                    .centerCrop()
                    .into(chengyun_photo);
        }
        // The carrier company name is fixed text. The contact name and phone come from
        // BaseData.jichu_data, and that same phone is the one chengyun_call dials.
        chengyun_gsmc.setText("示例承运商");
        chengyun_name.setText(BaseData.jichu_data.getNickName());
        chengyun_dianhua.setText(BaseData.jichu_data.getCustomer());

        GlideApp.with(getContext())
                // 设置图片加载地址
                .load(driverInfo.getAvatar())
                // 设置占位图
                .placeholder(R.mipmap.user)
                // 设置出错图片
                .error(R.mipmap.user)
                .into(yunshu_photo);
        yunshu_name.setText(driverInfo.getNickName());
        yunshu_cph.setText(driverInfo.getDriverCode());
        // The driver's length and model use the same option tables as the order's loading
        // requirement, so the two lines can be compared directly.
        yunshu_cccx.setText(BDTools.getSelectString(BaseData.chechang_data, driverInfo.getVehicleLength()) + "/" + BDTools.getSelectString(BaseData.chexing_data, driverInfo.getVehicleType()));
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (chengyun_call == view) {
            ToolUtils.callPhone(BaseData.jichu_data.getCustomer(), HuoZhuPaiDanActivity.this);
            // Returning here keeps a call tap from reaching the commit branch.
            return;
        }
        if (btn_commit == view) {
            // The dialog can't be dismissed by tapping outside, so the user must confirm or
            // cancel. Cancel resets the commit button, and confirm starts the request.
            new MessageDialog.Builder(HuoZhuPaiDanActivity.this)
                    .setTitle("确认派单")
                    .setMessage("请确认您的派单信息准确无误，派单后请在(订单模块)查看进展情况")
                    // 确定按钮文本
                    .setConfirm("派单")
                    .setCancel("再看看")
                    .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray))
                    .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                    .setCancelable(false) //点空白处不允许关闭
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            doIt();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            btn_commit.reset();
                        }
                    })
                    .show();
        }
    }

    final void doIt() {
        // A null or empty token is sent as the literal "null". The current user id goes into both
        // userId and companyUserId. orderAmt is the typed freight, or, when the field is empty,
        // the order's unit price as text; for example, an empty field with a price of 120 sends
        // "120".
        EasyHttp.post(this)
                .api(new DoPaiDanApi()
                        .setAccessToken(AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token)
                        .setUserId(AppApplication.info.getId())
                        .setdriverUserId(driverInfo.getUserId())
                        .setcompanyUserId(AppApplication.info.getId())
                        .setgoodId(orderRecord.getGoodId())
                        .setorderAmt(StringUtil.checkEditTextNull(pd_xsyf) ? orderRecord.getFreightUnitPrice() + "" : pd_xsyf.getText().toString()))
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean data) {
                        // When OnTokenInvalid.doIt reports an invalid token, it has handled the
                        // response and nothing else here runs.
                        if (OnTokenInvalid.doIt(HuoZhuPaiDanActivity.this, data)) return;
                        // Only code 200 counts as a successful dispatch; any other code takes the
                        // error path.
                        if (data.getCode() == 200) {
                            btn_commit.showSucceed();
                            // The one-second delay lets the success state show before the toast,
                            // result code 666 and finish. The caller can check for 666 to know a
                            // dispatch happened.
                            postDelayed(() -> {
                                toast("派单成功！");
                                setResult(666);
                                finish();
                            }, 1000);
                        } else {
                            // The server message is shown only when present, but the button goes
                            // to its error state either way.
                            if (data.getMessage() != null)
                                toast(data.getMessage());
                            showError();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The base callback's own failure handling runs first, then the button
                        // shows the error.
                        super.onFail(e);
                        showError();
                    }
                });
    }

    /**
     * The error state is held for 1000 ms and then reset, so the commit button can be tapped again
     * for a retry.
     */
    private void showError() {
        btn_commit.showError();
        postDelayed(() -> {
            btn_commit.reset();
        }, 1000);
    }
}
