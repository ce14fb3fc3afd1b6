/*
 * Binds the cargo-owner settlement-centre records into item_jszx_huozhu_list rows. Each row shows
 * the route with areas, goods type, driver unit price, loaded and unloaded weights, the
 * counterparty's avatar and details, the raw creation time and the amount. The holder finds its
 * views in field initializers that run after the super constructor inflates the layout. The
 * counterparty is chosen by the business flag, either platform info or the settling user's info.
 * Its avatar URL is built from the EasyConfig host and AppApplication.token and loaded as a circle
 * through Glide.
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
import com.hjq.http.EasyLog;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;

import java.util.List;

public final class HuoZhuJSZX1Adapter extends AppAdapter<ResultClassBean.Result.Records> {

    /**
     * Starts at 0 and changes only through setFlag.
     */
    private int flag=0;

    public HuoZhuJSZX1Adapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    public void setFlag(int flag){
        this.flag=flag;
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private AppCompatTextView txt_cfd=findViewById(R.id.txt_cfd);
        private AppCompatTextView txt_mdd=findViewById(R.id.txt_mdd);
        private AppCompatTextView txt_state=findViewById(R.id.txt_state);
        private AppCompatTextView txt_money=findViewById(R.id.txt_money);
        private AppCompatTextView txt_weight=findViewById(R.id.txt_weight);
        private AppCompatTextView txt_chexing=findViewById(R.id.txt_chexing);
        private AppCompatTextView txt_goods=findViewById(R.id.txt_goods);
        private AppCompatImageView img_photo=findViewById(R.id.img_photo);
        private AppCompatTextView txt_siji=findViewById(R.id.txt_siji);
        private AppCompatTextView txt_chepaihao=findViewById(R.id.txt_chepaihao);
        private AppCompatTextView txt_date=findViewById(R.id.txt_date);
        private AppCompatTextView txt_jsje=findViewById(R.id.txt_jsje);
        private ViewHolder() {
            super(R.layout.item_jszx_huozhu_list);
        }

        @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
        @Override
        public void onBindView(int position) {
            txt_cfd.setText(getItem(position).getBeginCityName()+"-"+getItem(position).getBeginAreaName());
            txt_mdd.setText(getItem(position).getEndCityName()+"-"+getItem(position).getEndAreaName());

            // View ids do not match their contents: txt_money holds the goods subtype, txt_weight
            // the unit price, txt_chexing the loaded weight and txt_goods the unloaded weight.
            txt_money.setText(getItem(position).getGoodSubType());
            txt_weight.setText(new java.math.BigDecimal(String.valueOf(getItem(position).getDriverUnitPrice())).stripTrailingZeros().toPlainString()+"元/吨");
            // ↑ marks transGoodWeight and ↓ marks realGoodWeight. Both are trimmed through
            // BigDecimal, so 30.0 shows as "↑30吨".
            txt_chexing.setText("↑"+new java.math.BigDecimal(String.valueOf(getItem(position).getTransGoodWeight())).stripTrailingZeros().toPlainString()+"吨");
            txt_goods.setText("↓"+new java.math.BigDecimal(String.valueOf(getItem(position).getRealGoodWeight())).stripTrailingZeros().toPlainString()+"吨");

            try{
                String img="";
                // A business value of "1" reads getPlatformInfoVo. Anything else reads
                // getCompanySettleUserVo and shows its order count and good rate, e.g. "成交5
                // 好评率100%".
                if(getItem(position).getBusiness().equals("1")) {  //物流企业
                    img=EasyConfig.getInstance().getServer().getHost()+"freight/file/view/" +
                            getItem(position).getPlatformInfoVo().getAvatar()+"?accessToken="+
                            AppApplication.token+"&preview=true";
                    txt_siji.setText(getItem(position).getPlatformInfoVo().getCompanyName());
                    txt_chepaihao.setText(getItem(position).getPlatformInfoVo().getAbbreviation()+" "+
                            getItem(position).getPlatformInfoVo().getCompanyPhone());
                }else{  //货主
                    img=EasyConfig.getInstance().getServer().getHost()+"freight/file/view/" +
                            getItem(position).getCompanySettleUserVo().getAvatar()+"?accessToken="+
                            AppApplication.token+"&preview=true";
                    txt_siji.setText(getItem(position).getCompanySettleUserVo().getCompanyName());
                    txt_chepaihao.setText("成交"+getItem(position).getCompanySettleUserVo().getOrderNum()+" "+"好评率"+
                            getItem(position).getCompanySettleUserVo().getGoodRate()+"%");
                }

                GlideApp.with(getContext().getApplicationContext())
                        .load(img)
                        .placeholder(R.mipmap.user) // 当图片加载时，默认图
                        .error(R.mipmap.user)
                        .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                        .into(img_photo);
            }catch (Exception e){
                // The failure is logged under the tag "asdf" and binding continues, so the date
                // and amount below are still set.
                EasyLog.print("asdf",e.toString());
            }
            // createTime is shown exactly as received, with no parsing or reformatting.
            txt_date.setText(getItem(position).getCreateTime());
            // The amount is concatenated directly, without the BigDecimal trimming applied to the
            // weights and price.
            txt_jsje.setText(getItem(position).getAmount()+" 元");

        }

        /**
         * Returns the description of the first entry whose value equals vt, or "" when no entry
         * matches.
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
