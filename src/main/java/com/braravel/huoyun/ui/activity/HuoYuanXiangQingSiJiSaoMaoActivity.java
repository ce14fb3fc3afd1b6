/*
 * Shows one freight listing passed in under the "data" extra and lets a driver accept it. initView
 * reads the listing and binds the views. initData fills those views from the listing and its
 * appointed company info. onClick either opens a confirmation dialog or dials the company's mobile
 * number. Confirming calls doSth, which posts the accept request. A 200 code leads to a success
 * dialog that closes the screen with result 666, and any other outcome resets the submit button.
 */
package com.braravel.huoyun.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.SubmitButton;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.request.DoSaoMaJieDanApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultClassBean2;
import com.braravel.huoyun.other.BDTools;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.dialog.MessageDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Objects;

/**
 * Both formatters below are built without an explicit locale, so they use the device default; this
 * annotation silences the lint warning about that.
 */
@SuppressLint("SimpleDateFormat")
public final class HuoYuanXiangQingSiJiSaoMaoActivity extends AppActivity {

    private AppCompatTextView hyxqCfdSsq;
    private AppCompatTextView hyxqCfdXxdz;
    private AppCompatTextView hyxqMddSsq;
    private AppCompatTextView hyxqMddXxdz;
    private AppCompatTextView hyxqHwmc;
    private AppCompatTextView hyxqDate;
    private AppCompatTextView hyxqYfdj;
    private AppCompatTextView hyxqYxhs;
    private AppCompatTextView hyxqHwsl,hyxq_sysl;
    private AppCompatTextView hyxqBzxx;
    private AppCompatTextView hyxqHybh;
    private AppCompatTextView hyxqZcyq;
    private AppCompatImageView hyxq_call;
    private AppCompatImageView hyxq_hztx_img;
    private AppCompatTextView hyxq_hzgsmc;
    private AppCompatTextView hyxq_jysl_hpl;

    SubmitButton btn_commit;

    /**
     * Set once in initView and then read by initData, onClick and doSth with no null check, so the
     * "data" extra must be present.
     */
    ResultClassBean2.Result freightDetail;

    /**
     * sdfP parses the server's full createTime string, and sdf reformats the parsed date into the
     * shorter month-day hour:minute form shown on screen.
     */
    private SimpleDateFormat sdf=new SimpleDateFormat("MM-dd HH:mm");
    private SimpleDateFormat sdfP=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected int getLayoutId() {
        return R.layout.huoyuanxiangqing_siji_saoma_activity;
    }

    @Override
    protected void initView() {
        // Reads the serialized listing from the launching intent under the key "data".
        freightDetail = getSerializable("data");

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
        hyxqZcyq = findViewById(R.id.hyxq_zcyq);
        btn_commit = findViewById(R.id.btn_commit);
        hyxq_hztx_img = findViewById(R.id.hyxq_hztx_img);
        hyxq_hzgsmc = findViewById(R.id.hyxq_hzgsmc);
        hyxq_jysl_hpl = findViewById(R.id.hyxq_jysl_hpl);
        hyxq_call = findViewById(R.id.hyxq_call);

        // Both the submit button and the call icon are routed to onClick.
        setOnClickListener(btn_commit,hyxq_call);
    }

    @Override
    protected void initData() {

        // Joins province, city and area with slashes; string concatenation turns any null part
        // into the text "null".
        hyxqCfdSsq.setText(freightDetail.getBeginProvinceName()+"/"+freightDetail.getBeginCityName()+"/"+freightDetail.getBeginAreaName());
        hyxqCfdXxdz.setText(freightDetail.getBeginAddress());
        hyxqMddSsq.setText(freightDetail.getEndProvinceName()+"/"+freightDetail.getEndCityName()+"/"+freightDetail.getEndAreaName());
        hyxqMddXxdz.setText(freightDetail.getEndAddress());
        hyxqHwmc.setText(freightDetail.getGoodSubType());
        try {
            // If createTime does not match sdfP's pattern, the ParseException is swallowed and
            // hyxqDate keeps whatever text the layout gave it.
            hyxqDate.setText(sdf.format(Objects.requireNonNull(sdfP.parse(freightDetail.getCreateTime()))));
        }catch (ParseException e){

        }
        hyxqYfdj.setText(freightDetail.getFreightUnitPrice()+"元/吨");
        // Combines the cargo-damage tonnage with the unit price; for example, 0.5 and 100 give
        // "0.5吨 · 100元/吨".
        hyxqYxhs.setText(freightDetail.getCargoDamage()+"吨 · "+freightDetail.getFreightUnitPrice()+"元/吨");
        hyxqHwsl.setText(freightDetail.getTotalGoodWeight()+"吨");
        hyxq_sysl.setText(freightDetail.getGoodWeight()+"吨");
        // The empty-string prefix turns a null value into the text "null" rather than passing null
        // to setText.
        hyxqBzxx.setText(""+freightDetail.getContent());
        hyxqHybh.setText(""+freightDetail.getGoodNo());
        // Each code field is mapped to display text through BDTools.getSelectString against its
        // BaseData table, giving "packing/payment  vehicle use/length/type", with two spaces
        // between the two groups.
        String s = BDTools.getSelectString(BaseData.zxfs_data,freightDetail.getBagType())+
                "/"+BDTools.getSelectString(BaseData.jsfs_data,freightDetail.getPayType())+
                "  "+BDTools.getSelectString(BaseData.yclx_data,freightDetail.getUseVehicleType())
                +"/"+BDTools.getSelectString(BaseData.chechang_data,freightDetail.getVehicleLength())
                +"/"+BDTools.getSelectString(BaseData.chexing_data,freightDetail.getVehicleType());
        hyxqZcyq.setText(s);
        // The default user image shows while the avatar loads and stays if loading fails.
        GlideApp.with(this).load(freightDetail.getAppointCompanyInfoVo().getAvatar()).placeholder(R.mipmap.user)
                .error(R.mipmap.user).into(hyxq_hztx_img);
        hyxq_hzgsmc.setText(""+freightDetail.getAppointCompanyInfoVo().getCompanyName());
        // For example, an ordernum of 12 and a goodRate of 98 give "交易12 好评率98%".
        hyxq_jysl_hpl.setText("交易"+freightDetail.getAppointCompanyInfoVo().getOrdernum()+" 好评率"+freightDetail.getAppointCompanyInfoVo().getGoodRate()+"%");
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (btn_commit == view) {
            // The dialog cannot be dismissed by back or outside touch, so the user must choose.
            // Only confirm sends the request, and cancel resets the button so it can be pressed
            // again.
            new MessageDialog.Builder(getActivity())
                    .setTitle("确认接单")
                    .setMessage("是否确认承接此资源，并开始运输任务？")
                    .setConfirm("确认")
                    .setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray))
                    .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                    .setCancel("再看看")
                    .setCancelable(false)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            doSth();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            btn_commit.reset();
                        }
                    })
                    .show();

        }else if (hyxq_call==view){
            // The empty-string prefix means a null mobile number is passed as the text "null".
            ToolUtils.callPhone(""+freightDetail.getAppointCompanyInfoVo().getMobile(),this);
        }

    }

    /**
     * Posts the accept request for this listing, using the company and driver user ids and the
     * good id taken from freightDetail.
     */
    public void doSth() {
        try {
            EasyHttp.post(this)
                    .api(new DoSaoMaJieDanApi()
                            .setAccessToken((AppApplication.token == null ||
                                    AppApplication.token.equals("")) ? "null" : AppApplication.token)
                            .setUserId(AppApplication.info.getId())
                            .setcompanyUserId(freightDetail.getCompanyUserId())
                            .setdriverUserId(freightDetail.getDriverUserId())
                            .setgoodId(""+freightDetail.getGoodId()))
                    .request(new HttpCallback<ResultClassBean>(this) {
                        @Override
                        public void onSucceed(ResultClassBean data) {
                            // When OnTokenInvalid.doIt returns true, handling stops here and the
                            // rest of this callback is skipped.
                            if (OnTokenInvalid.doIt(HuoYuanXiangQingSiJiSaoMaoActivity.this,data)) return;
                            if (data.getCode()==200) {
                                // Puts the submit button into its success state before the success
                                // dialog appears.
                                btn_commit.showSucceed();

                                // Passing null to setCancel and disabling cancel leave confirm as
                                // the way out, and confirm sets the result and finishes.
                                new MessageDialog.Builder(getActivity())
                                        .setTitle("接单成功")
                                        .setMessage("您已接单成功，可在(订单模块-待装货)查看订单情况")
                                        .setConfirm("确认")
                                        .setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
                                        .setCancel(null)
                                        .setCancelable(false)
                                        .setListener(new MessageDialog.OnListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                // result code 666 tells the caller the order was accepted
                                                setResult(666);
                                                // Closes the screen after the result is set, so the
                                                // caller receives 666.
                                                finish();
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {
                                                btn_commit.reset();
                                            }
                                        })
                                        .show();

                            }else{
                                // For any code other than 200, the button is reset so the user can
                                // retry, and the server message is shown when there is one.
                                btn_commit.reset();
                                if (data.getMessage()!=null)
                                    toast(data.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            // An exception thrown while building or sending the request returns the button to its
            // normal state.
            btn_commit.reset();
        }
    }
}
