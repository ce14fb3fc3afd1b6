/*
 * Shows the details of one cargo listing to a driver and lets the driver book it or phone the
 * cargo owner. The listing arrives as a serialized Content under the "data" extra. initView reads
 * it and binds the views, then initData fills the text, loads the owner avatar and calls getData.
 * getData asks the server whether this user has already booked the listing and disables the
 * booking button if so. A booking tap opens a confirmation dialog whose confirm runs doSth, which
 * posts the booking. Both requests read the shared AppApplication.info and AppApplication.token.
 */
package com.braravel.huoyun.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.request.DoYuYueApi;
import com.braravel.huoyun.http.request.GetHuoYuanXiangQingApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.other.BDTools;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.dialog.MessageDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Objects;

public final class HuoYuanXiangQingSiJiZhaoHuoActivity extends AppActivity {
    /**
     * 出发地
     **/
    @SuppressLint("NonConstantResourceId")
    private AppCompatTextView hyxqCfdSsq, hyxqCfdXxdz;
    /**
     * 目的地
     **/
    @SuppressLint("NonConstantResourceId")
    private AppCompatTextView hyxqMddSsq, hyxqMddXxdz;
    /**
     * 货物描述
     **/
    @SuppressLint("NonConstantResourceId")
    private AppCompatTextView hyxqHwmc, hyxqDate, hyxqYfdj, hyxqYxhs, hyxqHwsl, hyxq_sysl, hyxqBzxx, hyxqHybh, hyxqZcyq;
    /**
     * 货主
     **/
    @SuppressLint("NonConstantResourceId")
    private AppCompatImageView hyxq_hztx_img, hyxq_call;
    /**
     * 货主
     **/
    @SuppressLint("NonConstantResourceId")
    private AppCompatTextView hyxq_hzgsmc, hyxq_jysl_hpl, hyxq_yuyue;


    /**
     * Listing passed in by the launching screen; every displayed value, request parameter and the
     * phone number are read through its getSearchObject(), so it must be set before initData runs.
     */
    ResultClassBean.Result.Content rcbrr;

    /**
     * Display format: takes the server timestamp parsed by sdfP and reformats it as month-day
     * hour:minute, dropping the year and seconds.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdfP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected int getLayoutId() {
        return R.layout.huoyuanxiangqing_siji_activity;
    }

    @Override
    protected void initView() {
        // The key "data" must match the extra name the caller used, or rcbrr stays unset.
        rcbrr = getSerializable("data");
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

        hyxq_hztx_img = findViewById(R.id.hyxq_hztx_img);
        hyxq_hzgsmc = findViewById(R.id.hyxq_hzgsmc);
        hyxq_jysl_hpl = findViewById(R.id.hyxq_jysl_hpl);
        hyxq_call = findViewById(R.id.hyxq_call);
        // The booking button field is bound to the hyxq_wycy view id, not an id named after the
        // field.
        hyxq_yuyue = findViewById(R.id.hyxq_wycy);

        // Both views route to onClick, which tells them apart by comparing view references.
        setOnClickListener(hyxq_yuyue, hyxq_call);

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        // Start region is shown as province/city/area joined with slashes; the destination line
        // below uses the same pattern.
        hyxqCfdSsq.setText(rcbrr.getSearchObject().getBeginProvinceName() + "/" + rcbrr.getSearchObject().getBeginCityName() + "/" + rcbrr.getSearchObject().getBeginAreaName());
        hyxqCfdXxdz.setText(rcbrr.getSearchObject().getBeginAddress());
        hyxqMddSsq.setText(rcbrr.getSearchObject().getEndProvinceName() + "/" + rcbrr.getSearchObject().getEndCityName() + "/" + rcbrr.getSearchObject().getEndAreaName());
        hyxqMddXxdz.setText(rcbrr.getSearchObject().getEndAddress());
        hyxqHwmc.setText(rcbrr.getSearchObject().getGoodSubType());
        try {
            // createTime must match "yyyy-MM-dd HH:mm:ss"; if parsing fails, the exception is
            // swallowed and the date view keeps whatever text the layout gave it.
            hyxqDate.setText(sdf.format(Objects.requireNonNull(sdfP.parse(rcbrr.getSearchObject().getCreateTime()))));
        } catch (ParseException ignored) {
        }
        hyxqYfdj.setText(rcbrr.getSearchObject().getFreightUnitPrice() + "元/吨");
        // Line reads cargoDamage tons, a middle dot, then the freight unit price per ton.
        hyxqYxhs.setText(rcbrr.getSearchObject().getCargoDamage() + "吨" + " · " + rcbrr.getSearchObject().getFreightUnitPrice() + "元/吨");
        // Total weight in tons, followed by the count of accepted orders taken from
        // getRelationship.
        hyxqHwsl.setText(rcbrr.getSearchObject().getTotalGoodWeight() + "吨 · 已接" + rcbrr.getSearchObject().getRelationship() + "单");
        hyxq_sysl.setText(rcbrr.getSearchObject().getGoodWeight() + "吨");
        hyxqBzxx.setText("" + rcbrr.getSearchObject().getContent());
        hyxqHybh.setText("" + rcbrr.getSearchObject().getGoodNo());
        // Each stored code is turned into a label by looking it up in its BaseData table:
        // packing/payment, two spaces, then vehicle use type/length/type.
        String zcyq = BDTools.getSelectString(BaseData.zxfs_data, rcbrr.getSearchObject().getBagType()) + "/" + BDTools.getSelectString(BaseData.jsfs_data, rcbrr.getSearchObject().getPayType()) + "  " + BDTools.getSelectString(BaseData.yclx_data, rcbrr.getSearchObject().getUseVehicleType()) + "/" + BDTools.getSelectString(BaseData.chechang_data, rcbrr.getSearchObject().getVehicleLength()) + "/" + BDTools.getSelectString(BaseData.chexing_data, rcbrr.getSearchObject().getVehicleType());
        hyxqZcyq.setText(zcyq);
        // The user mipmap is shown while the avatar loads and also replaces it if loading fails.
        GlideApp.with(this).load(rcbrr.getSearchObject().getAppointCompanyInfoVo().getAvatar()).placeholder(R.mipmap.user).error(R.mipmap.user).into(hyxq_hztx_img);
        hyxq_hzgsmc.setText("" + rcbrr.getSearchObject().getAppointCompanyInfoVo().getCompanyName());
        hyxq_jysl_hpl.setText("交易" + rcbrr.getSearchObject().getAppointCompanyInfoVo().getOrdernum() + " 好评率" + rcbrr.getSearchObject().getAppointCompanyInfoVo().getGoodRate() + "%");
        // The booking-state check runs last, after all fields are filled, and may switch the
        // button to its booked state.
        getData();
    }

    /**
     * 是否已经预约，已经预约的话按钮就不能点击
     */
    public void getData() {
        // Without logged-in user info there is no user id to send, so a toast is shown and no
        // request is made.
        if (AppApplication.info == null) {
            toast("网络忙，请重启App重试");
            return;
        }
        try {
            // GET request carrying the token, the user id and the listing's goodId; when the token
            // is null or empty, the literal text "null" is sent in its place.
            EasyHttp.get(this).api(new GetHuoYuanXiangQingApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null").setUserId(AppApplication.info.getId()).setgoodId(rcbrr.getSearchObject().getGoodId())).request(new HttpCallback<ResultClassBean>(this) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSucceed(ResultClassBean data) {
                    // OnTokenInvalid.doIt inspects the response for an invalid token; when it
                    // returns true, nothing else is done with this response.
                    if (OnTokenInvalid.doIt(HuoYuanXiangQingSiJiZhaoHuoActivity.this, data)) return;
                    // The button is locked and relabeled only when the code is 200 and
                    // appointState is 1; any other response leaves it clickable.
                    if (data.getCode() == 200 && data.getResult().getAppointState() == 1) {
                        hyxq_yuyue.setClickable(false);
                        hyxq_yuyue.setText("已预约");
                    } else {
                        hyxq_yuyue.setClickable(true);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    super.onFail(e);
                    // Only failures whose text contains CancelException get the extra connection
                    // toast; other failures are handled by super.onFail alone.
                    if (e.toString().contains("CancelException")) {
                        toast("服务器连接异常");
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (hyxq_yuyue == view) {
            // Confirmation dialog with a gray cancel button and an accent-colored confirm button;
            // only confirming triggers doSth, and cancelling does nothing.
            new MessageDialog.Builder(getActivity()).setTitle("确认预约").setMessage("您确认预约该资源吗？").setConfirm("确定").setTextColor(R.id.tv_ui_cancel, getResources().getColor(R.color.gray)).setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color)).setCancel("取消").setListener(new MessageDialog.OnListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                    doSth();
                }

                @Override
                public void onCancel(BaseDialog dialog) {

                }
            }).show();
        } else if (hyxq_call == view) {
            // Dials the owner's mobile number from the listing's company info.
            ToolUtils.callPhone("" + rcbrr.getSearchObject().getAppointCompanyInfoVo().getMobile(), this);
        }
    }

    /**
     * 确认预约
     */
    public void doSth() {
        // Same guard as getData: the booking needs the logged-in user's id.
        if (AppApplication.info == null) {
            toast("网络忙，请重启App重试");
            return;
        }
        try {
            // POST carrying the token (or "null"), the user id, and the listing's companyUserId,
            // driverUserId and goodId.
            EasyHttp.post(this).api(new DoYuYueApi().setAccessToken(AppApplication.token != null && !AppApplication.token.equals("") ? AppApplication.token : "null").setUserId(AppApplication.info.getId()).setcompanyUserId(rcbrr.getSearchObject().getCompanyUserId()).setdriverUserId(rcbrr.getSearchObject().getDriverUserId()).setgoodId(rcbrr.getSearchObject().getGoodId())).request(new HttpCallback<ResultClassBean>(this) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSucceed(ResultClassBean data) {
                    if (OnTokenInvalid.doIt(HuoYuanXiangQingSiJiZhaoHuoActivity.this, data)) return;
                    // On code 200 the button gets the same locked, relabeled state that getData
                    // sets, so the listing cannot be booked twice from this screen; otherwise the
                    // server message is toasted if present.
                    if (data.getCode() == 200) {
                        toast("预约成功！");
                        hyxq_yuyue.setClickable(false);
                        hyxq_yuyue.setText("已预约");
                    } else {
                        if (data.getMessage() != null)
                            toast(data.getMessage());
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
        } catch (Exception ignored) {
        }
    }
}
