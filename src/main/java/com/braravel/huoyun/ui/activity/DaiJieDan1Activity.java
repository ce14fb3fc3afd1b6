/*
 * Shows one order passed in through the intent extra "data" and lets the driver reject or accept
 * it. initView binds the views and sends clicks on five of them to onClick; initData copies the
 * record's fields into text views, turns stored codes into labels through the BaseData lists, and
 * loads two round avatars with Glide. The record is kept in rr, which onClick and doIt read later,
 * so initData must run first. Accepting must pass verify before its confirm dialog; both actions
 * end in doIt, which posts the new state and, on code 200, sets result 6 and closes the screen.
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
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.http.response.ResultRecord;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.dialog.MessageDialog;

import java.math.BigDecimal;
import java.util.List;

/**
 * desc   : 代接单资源详情1
 */
public class DaiJieDan1Activity extends AppActivity{
    private TitleBar title;
    private AppCompatImageView ydxq_hztx_img,ydxq_sjtx_img;
    private AppCompatImageView ydxq_call;
    private AppCompatTextView ydxq_hzgsmc,ydxq_jysl_hpl;
    private AppCompatTextView tv_ydxq_sjname,tv_ydxq_drivercode;
    private AppCompatTextView ydxq_cfd_ssq,ydxq_cfd_xxdz;
    private AppCompatTextView ydxq_mdd_ssq,ydxq_mdd_xxdz;
    private AppCompatTextView ydxq_hybh,ydxq_date,ydxq_hwmc,ydxq_pzds,ydxq_yfdjl;
    private AppCompatTextView tv_ydxq_zyfw,tv_ydxq_qsfw,tv_ydxq_zysx,tv_ydxq_yssx,tv_ydxq_usevehicletype,tv_ydxq_bagype,tv_ydxq_jsfs,tv_ydxq_invoicing,tv_ydxq_pztj,tv_ydxq_pzjs;
    private AppCompatTextView ydxq_hpdj,ydxq_yxhs;
    private AppCompatTextView ydxq_bzxx;
    private AppCompatTextView tv_ydxq_thfxx_gsm,tv_ydxq_thfxx_phone,tv_ydxq_shfxx_gsm,tv_ydxq_shfxx_phone;
    private AppCompatTextView caozuo1,caozuo2;
    private LinearLayout ll_thfxx;
    private AppCompatTextView tv_ydxq_deiverlengthtype;
    private CardView cv_djd_ysf;
    private LinearLayout ll_djd_jd;

    @Override
    protected int getLayoutId() {
        // Every id looked up in initView must exist in this layout; a missing one leaves its field
        // null and its later setText throws inside the try of initData.
        return R.layout.daijiedan_activity;
    }

    @Override
    protected void initView() {
        title=findViewById(R.id.title);
        ydxq_hztx_img=findViewById(R.id.ydxq_hztx_img);
        ydxq_sjtx_img=findViewById(R.id.ydxq_sjtx_img);
        ydxq_call=findViewById(R.id.ydxq_call);
        ydxq_hzgsmc=findViewById(R.id.ydxq_hzgsmc);
        ydxq_jysl_hpl=findViewById(R.id.ydxq_jysl_hpl);
        tv_ydxq_sjname=findViewById(R.id.tv_ydxq_sjname);
        tv_ydxq_drivercode=findViewById(R.id.tv_ydxq_drivercode);
        ydxq_cfd_ssq=findViewById(R.id.ydxq_cfd_ssq);
        ydxq_cfd_xxdz=findViewById(R.id.ydxq_cfd_xxdz);
        ydxq_mdd_ssq=findViewById(R.id.ydxq_mdd_ssq);
        ydxq_mdd_xxdz=findViewById(R.id.ydxq_mdd_xxdz);
        ydxq_hybh=findViewById(R.id.ydxq_hybh);
        ydxq_date=findViewById(R.id.ydxq_date);
        ydxq_hwmc=findViewById(R.id.ydxq_hwmc);
        ydxq_pzds=findViewById(R.id.ydxq_pzds);
        ydxq_yfdjl=findViewById(R.id.ydxq_yfdjl);
        tv_ydxq_zyfw=findViewById(R.id.tv_ydxq_zyfw);
        tv_ydxq_qsfw=findViewById(R.id.tv_ydxq_qsfw);
        tv_ydxq_zysx=findViewById(R.id.tv_ydxq_zysx);
        tv_ydxq_yssx=findViewById(R.id.tv_ydxq_yssx);
        tv_ydxq_usevehicletype=findViewById(R.id.tv_ydxq_usevehicletype);
        tv_ydxq_bagype=findViewById(R.id.tv_ydxq_bagype);
        tv_ydxq_jsfs=findViewById(R.id.tv_ydxq_jsfs);
        tv_ydxq_invoicing=findViewById(R.id.tv_ydxq_invoicing);
        tv_ydxq_pztj=findViewById(R.id.tv_ydxq_pztj);
        tv_ydxq_pzjs=findViewById(R.id.tv_ydxq_pzjs);
        ydxq_hpdj=findViewById(R.id.ydxq_hpdj);
        ydxq_yxhs=findViewById(R.id.ydxq_yxhs);
        ydxq_bzxx=findViewById(R.id.ydxq_bzxx);
        tv_ydxq_thfxx_gsm=findViewById(R.id.tv_ydxq_thfxx_gsm);
        tv_ydxq_thfxx_phone=findViewById(R.id.tv_ydxq_thfxx_phone);
        tv_ydxq_shfxx_gsm=findViewById(R.id.tv_ydxq_shfxx_gsm);
        tv_ydxq_shfxx_phone=findViewById(R.id.tv_ydxq_shfxx_phone);
        caozuo1=findViewById(R.id.caozuo1);
        caozuo2=findViewById(R.id.caozuo2);
        ll_djd_jd=findViewById(R.id.ll_djd_jd);
        ll_thfxx=findViewById(R.id.ll_thfxx);
        cv_djd_ysf=findViewById(R.id.cv_djd_ysf);
        tv_ydxq_deiverlengthtype=findViewById(R.id.tv_ydxq_deiverlengthtype);

        // These five views are told apart by reference in onClick; the other bound views only
        // display text.
        setOnClickListener(tv_ydxq_thfxx_phone,tv_ydxq_shfxx_phone,ydxq_call,caozuo1,caozuo2);
    }
    /**
     * Set once in initData from the caller's extra and read again by onClick and doIt when the
     * user acts.
     */
    ResultRecord.Result rr;
    @Override
    protected void initData() {
     // The whole fill runs in one try, so an exception partway, such as a null code string or a
     // null driver info object, stops the fill there and leaves every later view with its layout
     // text, with nothing shown to the user.
     try {
         title.setTitle("运单详情");
         ll_djd_jd.setVisibility(View.GONE);

         rr = getSerializable("data");
         String invoicing = rr.getInvoicing();
         // "1" shows 开票, "2" shows 不开票, and any other code clears the text; a null code throws on
         // equals and ends the try.
         if(invoicing.equals("1")){
             tv_ydxq_invoicing.setText("开票");
         }else if(invoicing.equals("2")){
             tv_ydxq_invoicing.setText("不开票");
         }else {
             tv_ydxq_invoicing.setText("");
         }
         // 用车类型
         String useVehicleType=rr.getUseVehicleType();
         List<ResultListBean.Result> list = BaseData.yclx_data;
         // The scan has no break, so when several entries share a value the last description wins;
         // when none match, the view keeps its layout text. The loops for 装卸方式 and 结算方式 below work
         // the same way.
         for(ResultListBean.Result r:list){
             if(r.getValue().equals(useVehicleType)){
                 tv_ydxq_usevehicletype.setText(r.getDescription());
             }
         }
         // 装卸方式
         String bagType=rr.getBagType();
         list = BaseData.zxfs_data;
         for(ResultListBean.Result r:list){
             if(r.getValue().equals(bagType)){
                 tv_ydxq_bagype.setText(r.getDescription());
             }
         }
         // 结算方式
         String driverPayType=rr.getDriverPayType();
         list = BaseData.jsfs_data;
         for(ResultListBean.Result r:list){
             if(r.getValue().equals(driverPayType)){
                 tv_ydxq_jsfs.setText(r.getDescription());
             }
         }
         //车长、车型
         String vehicleLength=rr.getDriverInfoVo().getVehicleLength();
         list=BaseData.chechang_data;
         for(ResultListBean.Result r:list){
             if(r.getValue().equals(vehicleLength)){
                 vehicleLength=r.getDescription();
             }
         }
         String vehicleType=rr.getDriverInfoVo().getVehicleType();
         List<ResultListBean.Result> list1 = BaseData.chexing_data;
         for(ResultListBean.Result r:list1){
             if(r.getValue().equals(vehicleType)){
                 vehicleType=r.getDescription();
             }
         }
         // Length and type are joined with a slash into the single 车长/车型 view.
         tv_ydxq_deiverlengthtype.setText(vehicleLength+"/"+vehicleType);



         tv_ydxq_sjname.setText(rr.getDriverInfoVo().getNickName());
         tv_ydxq_drivercode.setText(rr.getDriverInfoVo().getDriverCode());
         // City and area names are concatenated with no separator.
         ydxq_cfd_ssq.setText(rr.getBeginCityName()+rr.getBeginAreaName());
         ydxq_cfd_xxdz.setText(rr.getBeginAddress());
         ydxq_mdd_ssq.setText(rr.getEndCityName()+rr.getEndAreaName());
         ydxq_mdd_xxdz.setText(rr.getEndAddress());
         ydxq_hybh.setText(rr.getOrderNo());
         ydxq_date.setText(rr.getCreateTime());
         ydxq_hwmc.setText(rr.getGoodSubType());

         // Each number goes through String.valueOf and BigDecimal so stripTrailingZeros can drop
         // zeros: 12.50 becomes "12.5", and 100, which strips to 1E+2, prints as "100" through
         // toPlainString. A boxed null gives the text "null", which BigDecimal rejects, ending the
         // try.
         ydxq_pzds.setText(new BigDecimal(String.valueOf(rr.getTransGoodWeight())).stripTrailingZeros().toPlainString() + " ");
         ydxq_hpdj.setText(new BigDecimal(String.valueOf(rr.getGoodsUnitPrice())).stripTrailingZeros().toPlainString() +  " 元/吨");
         ydxq_yxhs.setText(new BigDecimal(String.valueOf(rr.getCargoDamage())).stripTrailingZeros().toPlainString() +  " 吨");
         // A null volume shows "0 m³"; otherwise the formatted value is shown and then replaced by
         // "0 m³" whenever its numeric value is zero, so "0.000" also displays as 0.
         if(rr.getVolume()==null){
             tv_ydxq_pztj.setText("0 m³");
         }else {
             tv_ydxq_pztj.setText(new BigDecimal(String.valueOf(rr.getVolume())).stripTrailingZeros().toPlainString() +  " m³");
             if(new Double(rr.getVolume()).doubleValue()==0){
                 tv_ydxq_pztj.setText("0 m³");
             }
         }
         // Pieces follow the same null and zero handling as volume, with the unit 件.
         if(rr.getPiece()==null){
             tv_ydxq_pzjs.setText("0 件");
         }else {
             tv_ydxq_pzjs.setText(new BigDecimal(String.valueOf(rr.getPiece())).stripTrailingZeros().toPlainString() +  " 件");
             if(new Double(rr.getPiece()).doubleValue()==0){
                 tv_ydxq_pzjs.setText("0 件");
             }
         }
         // Loading and unloading ranges are shown in km and the two time limits below in hours,
         // using the same BigDecimal formatting.
         tv_ydxq_zyfw.setText(new BigDecimal(String.valueOf(rr.getPretendEnclosure())).stripTrailingZeros().toPlainString() +  " km");
         tv_ydxq_qsfw.setText(new BigDecimal(String.valueOf(rr.getDischargeEnclosure())).stripTrailingZeros().toPlainString() +  " km");
         tv_ydxq_zysx.setText(new BigDecimal(String.valueOf(rr.getLoadingTime())).stripTrailingZeros().toPlainString() +  " 小时");
         tv_ydxq_yssx.setText(new BigDecimal(String.valueOf(rr.getPrescription())).stripTrailingZeros().toPlainString() +  " 小时");
         ydxq_bzxx.setText(rr.getContent());
         tv_ydxq_thfxx_gsm.setText(rr.getExtractName());
         tv_ydxq_thfxx_phone.setText(rr.getExtractPhone());
         tv_ydxq_shfxx_gsm.setText(rr.getTakeName());
         tv_ydxq_shfxx_phone.setText(rr.getTakePhone());

         // A null business code throws here and ends the try before the avatars load.
         String business=rr.getBusiness();
         String ydxq_hztx_img_url = null;
         String ydxq_sjtx_img_url=null;
         // Business "1" fills the header from the platform info, showing abbreviation and company
         // phone; any other code uses the cargo owner info and shows order count and rating, e.g.
         // 25 and 98 give "交易25  好评率98%".
         if(business.equals("1")){
             // Image URL is server host plus "freight/file/view/" plus the avatar id, with the
             // access token and a preview flag as query parameters; string concatenation turns a
             // null token or avatar into the text "null".
             ydxq_hztx_img_url=EasyConfig.getInstance()  .getServer().getHost()+ "freight/file/view/"+rr.getPlatformInfoVo().getAvatar()+"?accessToken=" + AppApplication.token+"&preview=true";
             ydxq_jysl_hpl.setText(rr.getPlatformInfoVo().getAbbreviation()+"  "+rr.getPlatformInfoVo().getCompanyPhone());
             ydxq_hzgsmc.setText(""+rr.getPlatformInfoVo().getCompanyName());
         }else {
             ydxq_hztx_img_url=EasyConfig.getInstance()  .getServer().getHost()+ "freight/file/view/"+rr.getCargoOwnerInfoVo().getAvatar()+"?accessToken=" + AppApplication.token+"&preview=true";
             ydxq_jysl_hpl.setText("交易"+rr.getCargoOwnerInfoVo().getOrderNum()+"  好评率"+rr.getCargoOwnerInfoVo().getGoodRate()+"%");
             ydxq_hzgsmc.setText(""+rr.getCargoOwnerInfoVo().getCompanyName());

         }
         ydxq_yfdjl.setText(new BigDecimal(String.valueOf(rr.getDriverUnitPrice())).stripTrailingZeros().toPlainString() +  " ");
         // Driver avatar uses the same URL pattern; both images are center-cropped, then cut to a
         // circle, with the user mipmap shown while loading and on failure.
         ydxq_sjtx_img_url=EasyConfig.getInstance()  .getServer().getHost()+ "freight/file/view/"+rr.getDriverInfoVo().getAvatar()+"?accessToken=" + AppApplication.token+"&preview=true";
         // 货主头像
         GlideApp.with(this)
                 .load(ydxq_hztx_img_url)
                 .placeholder(R.mipmap.user)
                 .error(R.mipmap.user)
                 .transform(new MultiTransformation<>(
                         new CenterCrop(),
                         new CircleCrop()))
                 .into(ydxq_hztx_img);
         // 司机头像
         GlideApp.with(this)
                 .load(ydxq_sjtx_img_url)
                 .placeholder(R.mipmap.user)
                 .error(R.mipmap.user)
                 .transform(new MultiTransformation<>(
                         new CenterCrop(),
                         new CircleCrop()))
                 .into(ydxq_sjtx_img);
     }catch (Exception e){}
    }



    //点击事件，接单 拒绝 打电话
    @Override
    public void onClick(View view) {
        if(view==tv_ydxq_shfxx_phone){
            // Dialog title is the party's name and the number is read back from the text view
            // filled in initData.
            phone(rr.getTakeName(),tv_ydxq_shfxx_phone.getText().toString());
        }
        else if(view==tv_ydxq_thfxx_phone){
            phone(rr.getExtractName(),tv_ydxq_thfxx_phone.getText().toString());
        }
        else if(view==ydxq_call){
          try {
              // The try covers missing platform or owner info; the owner branch dials the owner's
              // mobile, not the company phone shown in the header.
              if(rr.getBusiness().equals("1")){
                  phone(rr.getPlatformInfoVo().getCompanyName(),rr.getPlatformInfoVo().getCompanyPhone());
                }else {
                  phone(rr.getCargoOwnerInfoVo().getCompanyName(),rr.getCargoOwnerInfoVo().getMobile());
              }
          }catch (Exception e){}
        }
        else if(caozuo1==view){
            // Confirming calls doIt with state -1 and an empty tip, so the later toast has no
            // text; cancelling does nothing further.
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
                    }).show();

        }
        else if(caozuo2==view){
            // Verification runs before the dialog, so a driver who fails it never sees the accept
            // confirmation.
            if(!verify()){return;}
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
                    }).show();
        }
    }
    // 接单需要验证 如果认证没通过不让接单
    private boolean verify() {
        // Driver status is checked before vehicle status, so a driver failing both sees only the
        // driver message. Status 0 or 3 opens SiJiRenZheng1Activity, 2 only shows a toast, and any
        // other value, such as 1, moves on to the vehicle check.
        int dervierUserStatus = AppApplication.info.getDriverInfoVo().getDriverUserStatus();
        int registStatus = AppApplication.info.getDriverInfoVo().getRegistStatus();
        if(dervierUserStatus==0 ){toast("请先进行司机认证");startActivity(SiJiRenZheng1Activity.class);return false;}
        else if(dervierUserStatus==2){toast("认证资料正在审核，请耐心等待");return false;}
        else if(dervierUserStatus==3){toast("您的司机认证已过期，请更新最新证件信息");startActivity(SiJiRenZheng1Activity.class);return false;}
        // Vehicle status 0, 3 or 4 opens CheLiangRenZhengActivity, 2 only shows a toast, and any
        // other value passes; e.g. driver status 1 with vehicle status 4 toasts, opens the vehicle
        // screen and returns false.
        if(registStatus==0 ){toast("请先进行车辆认证");startActivity(CheLiangRenZhengActivity.class);return false;}
        else if(registStatus==2){toast(" 认证资料正在审核，请耐心等待");return false;}
        else if(registStatus==3){toast("您的车辆证件已过期，请更新最新证件信息");startActivity(CheLiangRenZhengActivity.class);return false;}
        else if(registStatus==4){toast("您的车辆证件已注销，请更新车辆信息");startActivity(CheLiangRenZhengActivity.class);return false;}
        return true;
    }
    // 拒绝 state=-1，接单 state=1
    private void doIt( int state,final String tip) {
        // A null or empty token is sent as the literal text "null"; the order id is turned into a
        // string, and state is -1 for reject or 1 for accept.
        ChangeDingDanZhuangTaiApi api=new ChangeDingDanZhuangTaiApi()
                .setAccessToken(AppApplication.token==null||AppApplication.token.equals("")?"null": AppApplication.token)
                .setuserId(AppApplication.info.getId())
                .setorderId(""+rr.getId())
                .setstate(state);
        // The request is posted with this activity as its owner, and the response is handled in
        // the callback below.
        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<ResultClassBean>(this){
                    @Override
                    public void onSucceed(ResultClassBean data) {
                        // When OnTokenInvalid.doIt returns true, nothing else in this response is
                        // handled.
                        if(OnTokenInvalid.doIt(DaiJieDan1Activity.this,data)){return;}
                        if(data.getCode()==200){
                            // Reject waits 1000 ms, shows the tip, sets result 6 and finishes the
                            // activity.
                            if(state==-1){
                                postDelayed(()->{
                                    toast(tip);
                                    setResult(6);
                                    finish();
                                },1000);
                            }else {
                                // Accept shows a dialog with no cancel button that cannot be
                                // dismissed by back or outside touch; only its confirm sets result
                                // 6 and finishes, so the screen stays until it is pressed.
                                new MessageDialog.Builder(DaiJieDan1Activity.this)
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
                                        }).show();
                            }
                        }else {
                            // Any code other than 200 shows the server message when present and
                            // leaves the screen open for another try.
                            if(data.getMessage()!=null){toast(data.getMessage());}
                        }
                    }
                });
    }

    /**
     * Builds a call prompt titled with the party name and showing the number; any exception while
     * building it is discarded.
     */
    private void phone(String title,String message) {
        try {
            new MessageDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setConfirm("拨打")
                    .setCancel("取消")
                    .setTextColor(R.id.tv_ui_cancel,getResources().getColor(R.color.blue))
                    .setTextColor(R.id.tv_ui_confirm,getResources().getColor(R.color.blue))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // The number shown as the message is the one passed to
                            // ToolUtils.callPhone.
                            ToolUtils.callPhone(message,DaiJieDan1Activity.this);
                        }
                        @Override
                        public void onCancel(BaseDialog dialog) {
                            // Cancel closes the prompt without dialing.
                            dialog.dismiss();
                        }
                    }).show();
        }catch (Exception e){}
    }
}
