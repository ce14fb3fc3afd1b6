/*
 * Shows one freight order's details in a single screen, passed in as a serialized record under the
 * key "data". initView reads that record and binds every view; initData then fills the loading and
 * unloading addresses, the cargo and vehicle requirements, the carrier and driver sections and the
 * receiver name. It must run after initView, because it reads both the record and the bound views.
 * onClick dials the shipper, the carrier or the receiver, depending on which of the three call
 * icons was tapped.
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

public final class HuoWuXiangQingSiJiActivity extends AppActivity {

    //司机接单------------------------------------------------------------------------------
    private AppCompatTextView
            sjjdCfdSsq,sjjdCfdXxdz,//装货地
            sjjdMddSsq,sjjdMddXxdz//卸货地
            ;

    //货源信息-----------------------------------------------------------------------------
    private AppCompatImageView huoyuan_photo;//货主头像
    private AppCompatTextView huoyuan_thlxr,//提货联系人
            huoyuan_gsmc//公司名称
            ;
    private AppCompatImageView huoyuan_call;//拨打电话
    /**
     * These ids match the sjjdCfdSsq group above, so both fields hold the same TextView and text
     * set through either shows in the same place.
     */
    private AppCompatTextView sjjd_cfd_ssq,
            sjjd_cfd_xxdz,//装货地
            sjjd_mdd_ssq,
            sjjd_mdd_xxdz,//卸货地
            sjjd_hwmc,
            sjjd_yfdj,
            sjjd_yxhs,
            sjjd_hwsl,
            sjjd_bzxx,
            sjjd_hybh,
            sjjd_zcyq
            ;

    //承运 信息-----------------------------------------------------
    private AppCompatImageView chengyun_photo;//承运头像
    private AppCompatTextView chengyun_gsmc,//承运公司名称
            chengyun_name,//承运人
            chengyun_dianhua//电话
            ;
    private AppCompatImageView chengyun_call;//拨打电话


    //运输 信息-----------------------------------------------------
    private AppCompatImageView yunshu_photo;//司机头像
    private AppCompatTextView yunshu_name,
            yunshu_cph,//车牌号
            yunshu_cccx//厢长车型
            ;   

    //收货人-------------------------------------------
    private CardView shouhuo_layer;
    private AppCompatTextView shouhuo_name;
    private AppCompatImageView shouhuo_call;//拨打电话




    /**
     * Order record read from the launching intent in initView; every later read in this class
     * assumes it is non-null.
     */
    ResultClassBean.Result.Records rcbrr;

    @Override
    protected int getLayoutId() {
        return R.layout.huowuxiangqing_siji_activity;
    }

    @Override
    protected void initView() {
        //准备数据
        rcbrr= getSerializable("data");

        sjjdCfdSsq=findViewById(R.id.sjjd_cfd_ssq);
        sjjdCfdXxdz=findViewById(R.id.sjjd_cfd_xxdz);
        sjjdMddSsq=findViewById(R.id.sjjd_mdd_ssq);
        sjjdMddXxdz=findViewById(R.id.sjjd_mdd_xxdz);

        //货源信息
        huoyuan_photo=findViewById(R.id.huoyuan_photo);//货主头像photo
        huoyuan_thlxr=findViewById(R.id.huoyuan_thlxr);//提货联系人
        huoyuan_gsmc=findViewById(R.id.huoyuan_gsmc);//公司名称huoyuan_gsmc
        huoyuan_call=findViewById(R.id.huoyuan_call);//拨打电话

        sjjd_cfd_ssq=findViewById(R.id.sjjd_cfd_ssq);//装货地
        sjjd_cfd_xxdz=findViewById(R.id.sjjd_cfd_xxdz);
        sjjd_mdd_ssq=findViewById(R.id.sjjd_mdd_ssq);//卸货地
        sjjd_mdd_xxdz=findViewById(R.id.sjjd_mdd_xxdz);
        sjjd_hwmc=findViewById(R.id.sjjd_hwmc);
        sjjd_yfdj=findViewById(R.id.sjjd_yfdj);
        sjjd_yxhs=findViewById(R.id.sjjd_yxhs);
        sjjd_hwsl=findViewById(R.id.sjjd_hwsl);
        sjjd_bzxx=findViewById(R.id.sjjd_bzxx);
        sjjd_hybh=findViewById(R.id.sjjd_hybh);
        sjjd_zcyq=findViewById(R.id.sjjd_zcyq);

        //承运 信息
        chengyun_photo=findViewById(R.id.chengyun_photo);//承运头像
        chengyun_gsmc=findViewById(R.id.chengyun_gsmc);//承运公司名称
        chengyun_name=findViewById(R.id.chengyun_name);
        chengyun_dianhua=findViewById(R.id.chengyun_dianhua);//电话
        chengyun_call=findViewById(R.id.chengyun_call);//拨打电话

        //运输 信息
        yunshu_photo=findViewById(R.id.yunshu_photo);//司机头像
        yunshu_name=findViewById(R.id.yunshu_name);
        yunshu_cph=findViewById(R.id.yunshu_cph);
        yunshu_cccx=findViewById(R.id.yunshu_cccx);
        //收货人
        shouhuo_layer=findViewById(R.id.shouhuo_layer);
        shouhuo_name=findViewById(R.id.shouhuo_name);//收货人
        shouhuo_call=findViewById(R.id.shouhuo_call);//拨打电话

        setOnClickListener(huoyuan_call,chengyun_call,shouhuo_call);

    }

    @Override
    protected void initData() {
        // An order state of -1 hides the whole receiver card, including its call button.
        if(rcbrr.getOrderState()==-1){
            shouhuo_layer.setVisibility(View.GONE);
        }
        // Joins province, city and area with slashes, such as "A/B/C"; a null part would show as
        // the text "null".
        sjjdCfdSsq.setText(rcbrr.getBeginProvinceName()+"/"+rcbrr.getBeginCityName()+"/"+rcbrr.getBeginAreaName());
        sjjdCfdXxdz.setText(rcbrr.getBeginAddress());
        sjjdMddSsq.setText(rcbrr.getEndProvinceName()+"/"+rcbrr.getEndCityName()+"/"+rcbrr.getEndAreaName());
        sjjdMddXxdz.setText(rcbrr.getEndAddress());
        //货源信息
        if (rcbrr.getCompanyInfoVo()!=null){
            // Placeholder and error both use the user icon, so a missing or failing avatar URL
            // still shows a default image.
            GlideApp.with(getContext()).load(rcbrr.getCompanyInfoVo().getAvatar()).placeholder(R.mipmap.user).error(R.mipmap.user).into(huoyuan_photo);
            huoyuan_gsmc.setText(rcbrr.getCompanyInfoVo().getCompanyName());
        }
        huoyuan_thlxr.setText(rcbrr.getExtractName());
        sjjd_hwmc.setText(rcbrr.getGoodSubType());
        sjjd_yfdj.setText(rcbrr.getFreightUnitPrice()+"元/吨");
        // Combines the cargo damage figure and the goods unit price, so 0.5 and 300 give "0.5吨 ·
        // 300元/吨".
        sjjd_yxhs.setText(rcbrr.getCargoDamage()+"吨"+" · "+rcbrr.getGoodsUnitPrice()+"元/吨");
        sjjd_hwsl.setText(rcbrr.getGoodWeight()+"吨");

        // Concatenating with an empty string turns a non-String value into text, and a null value
        // into "null".
        sjjd_bzxx.setText(""+rcbrr.getContent());
        sjjd_hybh.setText(""+rcbrr.getGoodNo());
        // Each code goes to BDTools.getSelectString together with its BaseData table, and the
        // results are joined. Bag type and pay type are separated by a slash, then two spaces,
        // then vehicle use type, length and type, separated by slashes.
        String s=BDTools.getSelectString(BaseData.zxfs_data,rcbrr.getBagType())+"/"+BDTools.getSelectString(BaseData.jsfs_data,rcbrr.getPayType())
                +"  "+BDTools.getSelectString(BaseData.yclx_data,rcbrr.getUseVehicleType())+"/"+BDTools.getSelectString(BaseData.chechang_data,rcbrr.getVehicleLength())
                +"/"+BDTools.getSelectString(BaseData.chexing_data,rcbrr.getVehicleType());
        sjjd_zcyq.setText(s);
        // The carrier section is not taken from the order: it shows the app logo, a fixed company
        // label, and the nickname and customer number from BaseData.jichu_data.
        GlideApp.with(getContext()).load(R.mipmap.logo).placeholder(R.mipmap.logo).error(R.mipmap.logo).centerCrop().into(chengyun_photo);
        chengyun_gsmc.setText("示例承运商");
        chengyun_name.setText(BaseData.jichu_data.getNickName());
        chengyun_dianhua.setText(BaseData.jichu_data.getCustomer());

        //运输信息
        GlideApp.with(getContext()).load(rcbrr.getDriverInfoVo().getAvatar()).placeholder(R.mipmap.user).error(R.mipmap.user).into(yunshu_photo);
        yunshu_name.setText(rcbrr.getDriverInfoVo().getNickName());
        yunshu_cph.setText(rcbrr.getDriverInfoVo().getDriverCode());
        yunshu_cccx.setText(BDTools.getSelectString(BaseData.chechang_data,rcbrr.getDriverInfoVo().getVehicleLength())
                +"/"+BDTools.getSelectString(BaseData.chexing_data,rcbrr.getDriverInfoVo().getVehicleType()));

        shouhuo_name.setText("收货方："+rcbrr.getTakeName());

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Views are matched by reference against the bound call icons. A tap on the shipper icon
        // does nothing when the order has no company block.
        if(huoyuan_call==v){
            if (rcbrr.getCompanyInfoVo()!=null){
                ToolUtils.callPhone(rcbrr.getCompanyInfoVo().getMobile(),this);
            }
        }else if(chengyun_call==v){
            // Dials the same customer number that initData shows as the carrier phone.
            ToolUtils.callPhone(BaseData.jichu_data.getCustomer(),this);
        }else if(shouhuo_call==v){
            ToolUtils.callPhone(rcbrr.getTakePhone(),this);
        }
    }
}
