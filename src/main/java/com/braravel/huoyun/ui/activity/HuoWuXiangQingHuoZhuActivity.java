/*
 * Shows the full details of one freight record passed to the screen under the extra key "data".
 * The screen covers the route, the cargo and vehicle requirements, the shipping company, the
 * carrier, the driver and the receiver, and has a call button for each party. initView stores the
 * record in rcbrr and looks up every view. initData then fills the views from rcbrr, so initView
 * must have run first. onClick maps each call icon to a phone number and passes it to
 * ToolUtils.callPhone.
 */
package com.braravel.huoyun.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.other.BDTools;
import com.braravel.huoyun.other.BaseData;
import com.braravel.huoyun.other.ToolUtils;

public final class HuoWuXiangQingHuoZhuActivity extends AppActivity {

    /**
     * Set in initView, then read by initData and onClick without a null check, so the "data" extra
     * must be present.
     */
    ResultClassBean.Result.Records rcbrr;
    /**
     * These four fields use the same ids as sjjd_cfd_ssq through sjjd_mdd_xxdz, so each pair
     * refers to the same view, and initData writes the route text through this set.
     */
    private AppCompatTextView sjjdCfdSsq;
    private AppCompatTextView sjjdCfdXxdz;
    private AppCompatTextView sjjdMddSsq;
    private AppCompatTextView sjjdMddXxdz;
    private AppCompatImageView huoyuan_photo;
    private AppCompatTextView huoyuan_thlxr;
    private AppCompatTextView huoyuan_gsmc;
    private AppCompatImageView huoyuan_call;
    private AppCompatTextView sjjd_cfd_ssq;
    private AppCompatTextView sjjd_cfd_xxdz;
    private AppCompatTextView sjjd_mdd_ssq;
    private AppCompatTextView sjjd_mdd_xxdz;
    private AppCompatTextView sjjd_hwmc;
    private AppCompatTextView sjjd_yfdj;
    private AppCompatTextView sjjd_yxhs;
    private AppCompatTextView sjjd_pzsl;
    private AppCompatTextView sjjd_bzxx;
    private AppCompatTextView sjjd_hybh;
    private AppCompatTextView sjjd_zcyq;

    private AppCompatTextView yunshu_cph;
    private AppCompatTextView yunshu_cccx;
    private AppCompatImageView yunshu_call;
    /**
     * Hidden by initData when the order state is -1.
     */
    private CardView shouhuo_layer;
    private AppCompatTextView shouhuo_name;
    private AppCompatImageView shouhuo_call;

    private AppCompatImageView chengyun_photo;
    private AppCompatTextView chengyun_gsmc;
    private AppCompatTextView chengyun_name;
    private AppCompatTextView chengyun_dianhua;
    private AppCompatImageView chengyun_call;

    private AppCompatImageView yunshu_photo;
    private AppCompatTextView yunshu_name;

    @Override
    protected int getLayoutId() {
        return R.layout.huowuxiangqing_huozhu_activity;
    }

    @Override
    protected void initView() {
        // Returns whatever object was stored under "data", and it is treated as a Records
        // instance.
        rcbrr = getSerializable("data");

        sjjdCfdSsq = findViewById(R.id.sjjd_cfd_ssq);
        sjjdCfdXxdz = findViewById(R.id.sjjd_cfd_xxdz);
        sjjdMddSsq = findViewById(R.id.sjjd_mdd_ssq);
        sjjdMddXxdz = findViewById(R.id.sjjd_mdd_xxdz);



        huoyuan_photo = findViewById(R.id.huoyuan_photo);
        huoyuan_thlxr = findViewById(R.id.huoyuan_thlxr);
        huoyuan_gsmc = findViewById(R.id.huoyuan_gsmc);
        huoyuan_call = findViewById(R.id.huoyuan_call);

        sjjd_cfd_ssq = findViewById(R.id.sjjd_cfd_ssq);
        sjjd_cfd_xxdz = findViewById(R.id.sjjd_cfd_xxdz);
        sjjd_mdd_ssq = findViewById(R.id.sjjd_mdd_ssq);
        sjjd_mdd_xxdz = findViewById(R.id.sjjd_mdd_xxdz);
        sjjd_hwmc = findViewById(R.id.sjjd_hwmc);
        sjjd_yfdj = findViewById(R.id.sjjd_yfdj);
        sjjd_yxhs = findViewById(R.id.sjjd_yxhs);
        sjjd_pzsl = findViewById(R.id.sjjd_pzsl);
        sjjd_bzxx = findViewById(R.id.sjjd_bzxx);
        sjjd_hybh = findViewById(R.id.sjjd_hybh);
        sjjd_zcyq = findViewById(R.id.sjjd_zcyq);

        chengyun_photo =findViewById(R.id.chengyun_photo);
        chengyun_gsmc = findViewById(R.id.chengyun_gsmc);
        chengyun_name =findViewById(R.id.chengyun_name);
        chengyun_dianhua = findViewById(R.id.chengyun_dianhua);
        chengyun_call = findViewById(R.id.chengyun_call);

        yunshu_photo = findViewById(R.id.yunshu_photo);
        yunshu_name = findViewById(R.id.yunshu_name);
        yunshu_cph = findViewById(R.id.yunshu_cph);
        yunshu_cccx = findViewById(R.id.yunshu_cccx);
        yunshu_call = findViewById(R.id.yunshu_call);

        shouhuo_layer = findViewById(R.id.shouhuo_layer);
        shouhuo_name = findViewById(R.id.shouhuo_name);
        shouhuo_call = findViewById(R.id.shouhuo_call);
        // Only these four icons get click handling, and all of them go through onClick.
        setOnClickListener(huoyuan_call,chengyun_call,yunshu_call,shouhuo_call);
    }

    @Override
    protected void initData() {
        // Order state -1 only hides the receiver card; the receiver name is still set further
        // down.
        if (rcbrr.getOrderState()==-1){
            shouhuo_layer.setVisibility(View.GONE);
        }
        // Builds "province/city/area" text, such as "A/B/C", and string concatenation shows any
        // null part as "null".
        sjjdCfdSsq.setText( rcbrr.getBeginProvinceName() + "/" +rcbrr. getBeginCityName() + "/" + rcbrr.getBeginAreaName());
        sjjdCfdXxdz.setText(rcbrr.getBeginAddress());
        sjjdMddSsq.setText(rcbrr. getEndProvinceName() + "/" +rcbrr.getEndCityName() + "/" + rcbrr.getEndAreaName());
        sjjdMddXxdz.setText(rcbrr.getEndAddress());
        // Company info is optional here: when it is null, the photo keeps its layout default and
        // the company name stays unset.
        if(rcbrr.getCompanyInfoVo() != null ) {
        GlideApp.with(getContext())
                .load(rcbrr.getCompanyInfoVo().getAvatar())
                .placeholder(R.mipmap.user)
                .error(R.mipmap.user)
                .into(huoyuan_photo);
        huoyuan_gsmc.setText(rcbrr.getCompanyInfoVo().getCompanyName());
        }
        huoyuan_thlxr.setText(rcbrr.getExtractName());
        sjjd_hwmc.setText(rcbrr.getGoodSubType());
        // Appends the per-ton unit, so a price of 50 is shown as "50元/吨".
        sjjd_yfdj.setText(rcbrr.getFreightUnitPrice()+"元/吨");
        // For example, 0.5 and 3000 are shown as "0.5吨 · 3000元/吨".
        sjjd_yxhs.setText(rcbrr.getCargoDamage()+"吨 · "+rcbrr.getGoodsUnitPrice()+"元/吨");
        sjjd_pzsl.setText(rcbrr.getGoodWeight()+"吨");
        // Prefixing "" turns the value into text, and a null content is shown as "null".
        sjjd_bzxx.setText(""+rcbrr.getContent());
        //        货源编号  textView
        sjjd_hybh.setText(""+rcbrr.getGoodNo());
//        货源车辆要求
        String zcyq = BDTools.getSelectString(BaseData.zxfs_data,rcbrr.getBagType()) +"/"+ BDTools.getSelectString(BaseData.jsfs_data,rcbrr.getPayType()) + "  "+ BDTools.getSelectString(BaseData.yclx_data,rcbrr.getUseVehicleType()) + "/"+ BDTools.getSelectString(BaseData.chechang_data,rcbrr.getVehicleLength()) + "/"+BDTools.getSelectString(BaseData.chexing_data,rcbrr.getVehicleType());
        // zcyq is bag type/pay type, then two spaces, then use-vehicle type/length/vehicle type,
        // with each code turned into display text by BDTools.getSelectString against its BaseData
        // table.
        sjjd_zcyq.setText(zcyq);


        // The carrier card does not come from the record: it shows a fixed logo and company name
        // plus the nickname and customer number held in BaseData.jichu_data.
        GlideApp.with(getContext())
                .load(R.mipmap.logo)
                .placeholder(R.mipmap.logo)
                .error(R.mipmap.logo)
                .centerCrop()
                .into(chengyun_photo);
        chengyun_gsmc.setText("样例物流集团");
        chengyun_name.setText(BaseData.jichu_data.getNickName());
        chengyun_dianhua.setText(BaseData.jichu_data.getCustomer());

        // getDriverInfoVo is used without a null check here and in onClick, so the record must
        // carry driver info.
        GlideApp.with(getContext())
                .load(rcbrr.getDriverInfoVo().getAvatar())
                .placeholder(R.mipmap.user)
                .error(R.mipmap.user)
                .into(yunshu_photo);
        yunshu_name.setText( rcbrr.getDriverInfoVo().getNickName());
        yunshu_cph.setText(rcbrr.getDriverInfoVo().getDriverCode());
        // Driver vehicle length and type are looked up in the same tables as the requirement line
        // above.
        yunshu_cccx.setText(BDTools.getSelectString(BaseData.chechang_data,rcbrr.getDriverInfoVo().getVehicleLength())+ "/" + BDTools.getSelectString(BaseData.chexing_data,rcbrr.getDriverInfoVo().getVehicleType()));

        shouhuo_name.setText("收货方："+rcbrr.getTakeName());

    }
    @SingleClick
    @Override
    public void onClick(View view) {
        // Matches the clicked view by identity against the stored icon fields.
        if(huoyuan_call == view){
            // With no company info, a tap on this icon does nothing.
            if(rcbrr.getCompanyInfoVo() != null) {
                ToolUtils.callPhone(rcbrr.getCompanyInfoVo().getMobile(),this);
            }
        }else if(chengyun_call == view){
            // Dials the same customer number that is shown in chengyun_dianhua.
            ToolUtils.callPhone(BaseData.jichu_data.getCustomer(),this);
        }else if(yunshu_call == view){
            ToolUtils.callPhone(rcbrr.getDriverInfoVo().getMobile(),this);
        }
        // This is a separate if instead of an else-if, but the icons are distinct views, so one
        // tap matches at most one branch.
        if(shouhuo_call == view){
            ToolUtils.callPhone(rcbrr.getTakePhone(),this);
        }
    }
}
