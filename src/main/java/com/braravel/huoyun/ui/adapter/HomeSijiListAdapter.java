/*
 * Binds each record into an item_home_fragment_siji_list row. The row shows the route with areas,
 * the creation time, total weight, the driver price or a bidding label, the vehicle type, the
 * goods, and the publisher's avatar and details. The holder's views are looked up in field
 * initializers, which Java runs right after the super constructor has inflated the layout. The
 * publisher block chooses between platform info and cargo-owner info using the business flag. It
 * builds an avatar URL from the EasyConfig server host and AppApplication.token, then loads it
 * through Glide as a circular image.
 */
package com.braravel.huoyun.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.http.EasyConfig;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.other.BaseData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class HomeSijiListAdapter extends AppAdapter<ResultClassBean.Result.Records> {

    public HomeSijiListAdapter(Context context) {
        super(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Unlike the cargo-owner home list, this format keeps seconds in the displayed time.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");    //显示的时间格式
    private SimpleDateFormat sdfP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  //获取时间格式


    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        /**
         * These initializers run after super(R.layout.item_home_fragment_siji_list) returns, so
         * the item view already exists when they run.
         */
        private AppCompatTextView txt_cfd=findViewById(R.id.txt_cfd);
        private AppCompatTextView txt_mdd=findViewById(R.id.txt_mdd);
        private AppCompatTextView txt_date=findViewById(R.id.txt_date);
        private AppCompatTextView txt_danjia=findViewById(R.id.txt_danjia);
        private AppCompatTextView txt_weight=findViewById(R.id.txt_weight);
        private AppCompatTextView txt_cccx=findViewById(R.id.txt_cccx);
        private AppCompatTextView txt_goods=findViewById(R.id.txt_goods);
        private AppCompatImageView img_photo=findViewById(R.id.img_photo);
        private AppCompatTextView txt_jyhp=findViewById(R.id.txt_jyhp);
        private AppCompatTextView txt_gsmc=findViewById(R.id.txt_gsmc);
        private AppCompatImageView img_call=findViewById(R.id.img_call);

        private ViewHolder() {
            super(R.layout.item_home_fragment_siji_list);
        }

        @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
        @Override
        public void onBindView(int position) {

            txt_cfd.setText(getItem(position).getBeginCityName()+"-"+getItem(position).getBeginAreaName());
            txt_mdd.setText(getItem(position).getEndCityName()+"-"+getItem(position).getEndAreaName());
            // A createTime that does not match sdfP leaves txt_date unchanged.
            try {
                Date d = sdfP.parse(getItem(position).getCreateTime());
                txt_date.setText(sdf.format(d));
            }catch (ParseException e){}
            // Despite its name, txt_danjia shows the total weight. String.valueOf plus BigDecimal
            // trims trailing zeros, so 12.5 shows as "12.5吨". toPlainString keeps 100.0 as "100"
            // instead of the "1E+2" that stripTrailingZeros alone would print.
            txt_danjia.setText(new java.math.BigDecimal(String.valueOf(getItem(position).getTotalGoodWeight())).stripTrailingZeros().toPlainString()+"吨");
            // A pricingMethod of "1" is fixed pricing and uses the driver price. Any other value
            // is treated as bidding and shows only "竞价".
            if(getItem(position).getPricingMethod().equals("1")) {   //定价
                double driverUnitPrice = getItem(position).getDriverUnitPrice();
                String price = new java.math.BigDecimal(String.valueOf(driverUnitPrice)).stripTrailingZeros().toPlainString() + "元/吨";
                txt_weight.setText(price);
                String priceType = getItem(position).getPricingType();
                // A pricingType of "1" shows the per-ton driver price. Any other value replaces it
                // with the driver total price in yuan, trimmed the same way.
                if (priceType.equals("1")) {
                    txt_weight.setText(price);
                } else {
                    txt_weight.setText(new java.math.BigDecimal(String.valueOf(getItem(position).getDriverTotalPrice())).stripTrailingZeros().toPlainString() + "元");
                }
            }else{  //竞价
                txt_weight.setText("竞价");
            }
            String str_cccx=getItem(position).getUseVehicleType();
            // The loop has no break, so if several entries match, the last one wins. If none
            // match, txt_cccx keeps its previous text.
            for (ResultListBean.Result item:BaseData.yclx_data) {
                if((item.getValue()).equals(str_cccx)){
                    txt_cccx.setText(item.getDescription());
                }
            }
            txt_goods.setText(getItem(position).getGoodSubType());

            // Any exception here, such as a missing info object, is swallowed. It skips the rest
            // of the publisher text and the avatar load for this row.
            try{
                String img="";
                // A business value of "1" means a logistics company, which uses getPlatformInfoVo.
                // Any other value uses getCargoOwnerInfoVo.
                if(getItem(position).getBusiness().equals("1")) {  //物流企业
                    // The avatar URL is the host, then "freight/file/view/", then the avatar id,
                    // then a query carrying the current AppApplication.token and preview=true.
                    img=EasyConfig.getInstance().getServer().getHost()+"freight/file/view/" +
                            getItem(position).getPlatformInfoVo().getAvatar()+"?accessToken="+
                            AppApplication.token+"&preview=true";
                    txt_jyhp.setText(getItem(position).getPlatformInfoVo().getCompanyName());
                    txt_gsmc.setText(getItem(position).getPlatformInfoVo().getAbbreviation()+" "+
                            getItem(position).getPlatformInfoVo().getCompanyPhone());
                }else{  //货主
                    img=EasyConfig.getInstance().getServer().getHost()+"freight/file/view/" +
                            getItem(position).getCargoOwnerInfoVo().getAvatar()+"?accessToken="+
                            AppApplication.token+"&preview=true";
                    txt_jyhp.setText(getItem(position).getCargoOwnerInfoVo().getCompanyName());
                    // For example, orderNum 12 and goodRate 98 give "成交12 好评率98%".
                    txt_gsmc.setText("成交"+getItem(position).getCargoOwnerInfoVo().getOrderNum()+" "+"好评率"+
                            getItem(position).getCargoOwnerInfoVo().getGoodRate()+"%");
                }

                // Glide is given the application context, so the load follows the application
                // lifecycle rather than the screen's. The user icon is shown while loading and on
                // error. CenterCrop fills the view's bounds before CircleCrop masks the result to
                // a circle.
                GlideApp.with(getContext().getApplicationContext())
                        .load(img)
                        .placeholder(R.mipmap.user) // 当图片加载时，默认图
                        .error(R.mipmap.user)
                        .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                        .into(img_photo);
            }catch (Exception e){
            }

        }

        /**
         * Returns the description of the first entry whose value equals vt, or "" if none matches.
         */
        private String getcccx(String vt,List<ResultListBean.Result> lr){
            for(int i=0;i<lr.size();i++){
                ResultListBean.Result r=lr.get(i);
                if(r.getValue().equals(vt)){
                    return r.getDescription();
                }
            }
            return "";
        }

    }
}
