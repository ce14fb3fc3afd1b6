/*
 * Shows one freight order to a driver and lets them accept or reject it. initView must run before
 * initData: it reads the order passed under the "data" key and binds the views, and initData then
 * fills the route, cargo, company, carrier and driver sections from that order. onClick sends the
 * two call buttons to the phone dialer and the two action buttons to confirmation dialogs.
 * Confirming either dialog calls doIt, which posts the new order state and, on code 200, sets
 * result 6 and finishes the page.
 */
package com.braravel.huoyun.ui.activity.siji;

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
import com.braravel.huoyun.http.request.ChangeDingDanZhuangTaiApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.other.BDTools;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.dialog.MessageDialog;

/**
 * 司机接单页面
 */
public final class SiJiJieDanActivity extends AppActivity{
    /**
     * Order shown on this page. It is set only in initView, and initData, onClick and doIt all
     * dereference it without a null check.
     */
    ResultClassBean.Result.Records orderRecord;
    private AppCompatTextView sjjdCfdSsq;
    private AppCompatTextView sjjdCfdXxdz;
    private AppCompatTextView sjjdMddSsq;
    private AppCompatTextView sjjdMddXxdz;
    private AppCompatImageView huoyuan_photo;
    private AppCompatImageView huoyuan_call;
    private AppCompatTextView huoyuan_thlxr;
    private AppCompatTextView huoyuan_gsmc;
    private AppCompatTextView sjjd_cfd_ssq;
    private AppCompatTextView sjjd_cfd_xxdz;
    private AppCompatTextView sjjd_mdd_ssq;
    private AppCompatTextView sjjd_mdd_xxdz;
    private AppCompatTextView sjjd_hwmc;
    private AppCompatTextView sjjd_yfdj;
    private AppCompatTextView sjjd_yxhs;
    private AppCompatTextView sjjd_hwsl;
    private AppCompatTextView sjjd_bzxx;
    private AppCompatTextView sjjd_hybh;
    private AppCompatTextView sjjd_zcyq;
    private AppCompatImageView chengyun_photo;
    private AppCompatTextView chengyun_gsmc;
    private AppCompatTextView chengyun_name;
    private AppCompatTextView chengyun_dianhua;
    private AppCompatImageView chengyun_call;
    private AppCompatImageView yunshu_photo;
    private AppCompatTextView yunshu_name;
    private AppCompatTextView yunshu_cph;
    private AppCompatTextView yunshu_cccx;
    private AppCompatTextView caozuo1;
    private AppCompatTextView caozuo2;

    @Override
    protected int getLayoutId() {
        return R.layout.sijijiedan_activity;
    }

    @Override
    protected void initView() {
        // Reads the order the caller passed under "data". Because initData reads this field, it
        // has to be loaded here first.
        orderRecord=getSerializable("data");
        sjjdCfdSsq=findViewById(R.id.sjjd_cfd_ssq);
        sjjdCfdXxdz=findViewById(R.id.sjjd_cfd_xxdz);
        sjjdMddSsq=findViewById(R.id.sjjd_mdd_ssq);
        sjjdMddXxdz=findViewById(R.id.sjjd_mdd_xxdz);
        huoyuan_photo=findViewById(R.id.huoyuan_photo);
        huoyuan_thlxr=findViewById(R.id.huoyuan_thlxr);
        huoyuan_gsmc=findViewById(R.id.huoyuan_gsmc);
        huoyuan_call=findViewById(R.id.huoyuan_call);
        sjjd_cfd_ssq=findViewById(R.id.sjjd_cfd_ssq);
        sjjd_cfd_xxdz=findViewById(R.id.sjjd_cfd_xxdz);
        sjjd_mdd_ssq=findViewById(R.id.sjjd_mdd_ssq);
        sjjd_mdd_xxdz=findViewById(R.id.sjjd_mdd_xxdz);
        sjjd_hwmc=findViewById(R.id.sjjd_hwmc);
        sjjd_yfdj=findViewById(R.id.sjjd_yfdj);
        sjjd_yxhs=findViewById(R.id.sjjd_yxhs);
        sjjd_hwsl=findViewById(R.id.sjjd_hwsl);
        sjjd_bzxx=findViewById(R.id.sjjd_bzxx);
        sjjd_hybh=findViewById(R.id.sjjd_hybh);
        sjjd_zcyq=findViewById(R.id.sjjd_zcyq);
        chengyun_photo=findViewById(R.id.chengyun_photo);
        chengyun_gsmc=findViewById(R.id.chengyun_gsmc);
        chengyun_name=findViewById(R.id.chengyun_name);
        chengyun_dianhua=findViewById(R.id.chengyun_dianhua);
        chengyun_call=findViewById(R.id.chengyun_call);
        yunshu_photo=findViewById(R.id.yunshu_photo);
        yunshu_name=findViewById(R.id.yunshu_name);
        yunshu_cph=findViewById(R.id.yunshu_cph);
        yunshu_cccx=findViewById(R.id.yunshu_cccx);
        caozuo1=findViewById(R.id.caozuo1);
        caozuo2=findViewById(R.id.caozuo2);
        // onClick tells these four views apart by reference, so any view that should react to taps
        // must be registered here.
        setOnClickListener(huoyuan_call,chengyun_call,caozuo1,caozuo2);
    }

    @Override
    protected void initData() {
        // Joins province, city and area with "/", for example "Hebei/Shijiazhuang/Changan".
        // Because this is string concatenation, a null part shows up as the text "null".
        sjjdCfdSsq.setText(orderRecord.getBeginProvinceName()+"/"+orderRecord.getBeginCityName()+"/"+orderRecord.getBeginAreaName());
        sjjdCfdXxdz.setText(orderRecord.getBeginAddress());
        sjjdMddSsq.setText(orderRecord.getEndProvinceName()+"/"+orderRecord.getEndCityName()+"/"+orderRecord.getEndAreaName());
        sjjdMddXxdz.setText(orderRecord.getEndAddress());
        // Company info is optional. When it is absent, the avatar and company name keep their
        // layout defaults, and the call button in onClick also does nothing.
        if (orderRecord.getCompanyInfoVo()!=null){
            GlideApp.with(getContext())
                    .load(orderRecord.getCompanyInfoVo().getAvatar())
                    .placeholder(R.mipmap.user)
                    .error(R.mipmap.user)
                    .into(huoyuan_photo);
            huoyuan_gsmc.setText(orderRecord.getCompanyInfoVo().getCompanyName());
        }

        huoyuan_thlxr.setText(orderRecord.getExtractName());
        sjjd_hwmc.setText(orderRecord.getGoodSubType());
        // Appends the per-ton unit, so a freight unit price of 80 shows as "80元/吨".
        sjjd_yfdj.setText(orderRecord.getFreightUnitPrice()+"元/吨");
        sjjd_yxhs.setText(orderRecord.getCargoDamage()+"吨 · "+orderRecord.getGoodsUnitPrice()+"元/吨");
        // Shows total weight, the weight in brackets, and the count from getRelationship. For
        // example, 30, 10 and 2 show as "30吨(10吨) · 已接2单".
        sjjd_hwsl.setText(orderRecord.getTotalGoodWeight()+"吨("+orderRecord.getGoodWeight()+"吨) · 已接"+orderRecord.getRelationship()+"单");
        // Prefixing "" turns the value into a string for setText; a null value shows as "null".
        sjjd_bzxx.setText(""+orderRecord.getContent());
        sjjd_hybh.setText(""+orderRecord.getGoodNo());
        // Each code is turned into a label through BDTools.getSelectString with its lookup list
        // from BaseData. The result reads as "bag type/pay type", two spaces, then "vehicle
        // use/length/type".
        String zcyq= BDTools.getSelectString(BaseData.zxfs_data,orderRecord.getBagType())+"/"+ BDTools.getSelectString(BaseData.jsfs_data,orderRecord.getPayType())+"  "+
                BDTools.getSelectString(BaseData.yclx_data,orderRecord.getUseVehicleType())+"/"+
                BDTools.getSelectString(BaseData.chechang_data,orderRecord.getVehicleLength())+"/"+
                BDTools.getSelectString(BaseData.chexing_data,orderRecord.getVehicleType());
        sjjd_zcyq.setText(zcyq);
        // The carrier section is filled from app data, not from the order: a fixed logo and name,
        // plus the nickname and customer phone from BaseData.jichu_data. The carrier call button
        // dials that same phone.
        GlideApp.with(getContext())
                .load(R.mipmap.logo)
                .placeholder(R.mipmap.logo)
                .error(R.mipmap.logo)
                .centerCrop()
                .into(chengyun_photo);


        chengyun_gsmc.setText("示例货运服务商");
        chengyun_name.setText(BaseData.jichu_data.getNickName());
        chengyun_dianhua.setText(BaseData.jichu_data.getCustomer());
        // Driver info is read with no null check, unlike company info, so initData expects every
        // order to carry a driver.
        GlideApp.with(getContext())
                .load(orderRecord.getDriverInfoVo().getAvatar())
                .placeholder(R.mipmap.user)
                .error(R.mipmap.user)
                .into(yunshu_photo);
        yunshu_name.setText(orderRecord.getDriverInfoVo().getNickName());
        yunshu_cph.setText(orderRecord.getDriverInfoVo().getDriverCode());
        yunshu_cccx.setText(BDTools.getSelectString(BaseData.chechang_data,orderRecord.getDriverInfoVo().getVehicleLength())+"/"+
        BDTools.getSelectString(BaseData.chexing_data,orderRecord.getDriverInfoVo().getVehicleType()));

    }
    /**
     * Picks the action by comparing the tapped view with the four registered views. A tap on any
     * other view does nothing.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        if(huoyuan_call==view){
            // Dials the company mobile only when company info exists, using the same guard as
            // initData.
            if (orderRecord.getCompanyInfoVo()!=null)ToolUtils.callPhone(orderRecord.getCompanyInfoVo().getMobile(),this);
        }else if(chengyun_call == view){
            ToolUtils.callPhone(BaseData.jichu_data.getCustomer(),this);
        }else if(caozuo1==view){
            // Reject confirmation. Only the confirm button acts, by calling doIt with state -1 and
            // an empty tip; cancel just closes the dialog.
            new MessageDialog.Builder(this)
                    .setTitle("确认拒绝")
                    .setMessage("请确认拒绝此资源的承运服务吗？")
                    .setConfirm("拒绝")
                    .setCancel("再看看")
                    .setTextColor(R.id.tv_ui_cancel,getResources().getColor(R.color.gray))
                    .setTextColor(R.id.tv_ui_confirm,getResources().getColor(R.color.common_accent_color))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            doIt(-1,"");
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    })
                    .show();
        }else if(caozuo2==view){
            // Accept confirmation. Confirming calls doIt with state 1 and the tip "接单成功", which
            // later becomes the title of the success dialog.
            new MessageDialog.Builder(this)
                    .setTitle("确认接单")
                    .setMessage("请确认您的接单信息准确无误，接单后请在订单模块查看进展情况")
                    .setConfirm("接单")
                    .setCancel("再看看")
                    .setTextColor(R.id.tv_ui_cancel,getResources().getColor(R.color.gray))
                    .setTextColor(R.id.tv_ui_confirm,getResources().getColor(R.color.common_accent_color))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            doIt(1,"接单成功");
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    })
                    .show();
        }
    }
    /**
     * Posts the order's new state for the logged-in user. The callers use -1 to reject and 1 to
     * accept. The tip is either shown as a toast or used as a dialog title, depending on the
     * state.
     */
    final void doIt(int state,String tip){

        EasyHttp.post(this)
                .api(new ChangeDingDanZhuangTaiApi()
                        .setAccessToken((AppApplication.token==null||AppApplication.token.equals(""))?"null":AppApplication.token)
                        .setuserId(AppApplication.info.getId())
                        .setorderId(orderRecord.getId()+"")
                        .setstate(state)
                )
                .request(new HttpCallback<ResultClassBean>(this) {
                    @Override
                    public void onSucceed(ResultClassBean data) {
                        // When OnTokenInvalid.doIt returns true, the response has already been
                        // handled as an expired login, so nothing else is processed.
                        if (OnTokenInvalid.doIt(SiJiJieDanActivity.this,data))return;
                        if(data.getCode()==200){
                            // Reject path: waits 1000 ms, shows the tip (empty for a reject), sets
                            // result 6 and closes the page.
                            if(state==-1){
                                postDelayed(()->{
                                    toast(tip);
                                    setResult(6);
                                    finish();
                                },1000);
                            }else{
                                // Accept path: shows a dialog with only a confirm button that
                                // cannot be dismissed. Result 6 and finish happen only when the
                                // driver presses confirm.
                                new MessageDialog.Builder(SiJiJieDanActivity.this)
                                        .setTitle(tip)
                                        .setMessage("请在规定时间内赶往装货地址装货哦！")
                                        .setConfirm("确认")
                                        .setCancel(null)
                                        .setCancelable(false)
                                        .setTextColor(R.id.tv_ui_confirm,getResources().getColor(R.color.black))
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

                        }else{
                            // For any code other than 200, the server message is shown if there is
                            // one. The page stays open, so the driver can try again.
                            if(data.getMessage()!=null)toast(data.getMessage());
                        }


                    }

                    @Override
                    public void onFail(Exception e) {
                        // Keeps the base class failure handling. A failure whose text contains
                        // "CancelException" also shows a connection-error toast.
                        super.onFail(e);
                        if (e.toString().contains("CancelException")) {
                            toast("服务器连接异常");
                        }
                    }
                });
    }
}
