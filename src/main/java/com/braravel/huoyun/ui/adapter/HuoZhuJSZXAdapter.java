/*
 * Binds settlement-center rows into item_jszx_huozhu_list views: the route, the goods subtype, the
 * unit price and both weights as trimmed decimals, a counterpart block with avatar, name and a
 * second line, and finally the creation time and the amount. onCreateViewHolder makes a fresh
 * holder, which looks its views up once in its constructor; onBindView then reads the record at
 * the given position and fills them. The counterpart block comes from the platform info when the
 * record's business is "1" and from the cargo owner info otherwise. Avatar URLs join the server
 * host from EasyConfig with the static AppApplication.token.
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

import java.math.BigDecimal;
import java.util.List;

/**
 * desc   : 货主结算中心 适配器
 */
public final class HuoZhuJSZXAdapter extends AppAdapter<ResultClassBean.Result.Records> {
    /**
     * Starts at 0 and changes only through setFlag.
     */
    private int flag = 0;

    public HuoZhuJSZXAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final AppCompatTextView txt_cfd;
        private final AppCompatTextView txt_mdd;
        private final AppCompatTextView txt_state;
        private final AppCompatTextView txt_money;
        private final AppCompatTextView txt_weight;
        private final AppCompatTextView txt_chexing;
        private final AppCompatTextView txt_goods;

        private final AppCompatImageView img_photo;
        private final AppCompatTextView txt_siji;
        private final AppCompatTextView txt_chepaihao;

        private final AppCompatTextView txt_date;
        private final AppCompatTextView txt_jsje;

        private ViewHolder() {
            super(R.layout.item_jszx_huozhu_list);
            txt_cfd = findViewById(R.id.txt_cfd);
            txt_mdd = findViewById(R.id.txt_mdd);
            txt_state = findViewById(R.id.txt_state);
            txt_money = findViewById(R.id.txt_money);
            txt_weight = findViewById(R.id.txt_weight);
            txt_chexing = findViewById(R.id.txt_chexing);
            txt_goods = findViewById(R.id.txt_goods);

            img_photo = findViewById(R.id.img_photo);
            txt_siji = findViewById(R.id.txt_siji);
            txt_chepaihao = findViewById(R.id.txt_chepaihao);

            txt_date = findViewById(R.id.txt_date);
            txt_jsje = findViewById(R.id.txt_jsje);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            // City and area are joined with a hyphen, so city "A" and area "B" give "A-B"; a null
            // part is printed as "null" by string concatenation.
            txt_cfd.setText(getItem(position).getBeginCityName() + "-" + getItem(position).getBeginAreaName());
            txt_mdd.setText(getItem(position).getEndCityName() + "-" + getItem(position).getEndAreaName());
            txt_money.setText(getItem(position).getGoodSubType());

            // String.valueOf lets BigDecimal parse the value's printed form; stripTrailingZeros
            // drops zeros and toPlainString avoids exponent notation, so 120.0 shows as "120元/吨"
            // rather than "1.2E+2元/吨". Text that is not a number, such as "null", throws
            // NumberFormatException here, outside the try block.
            txt_weight.setText(new BigDecimal(String.valueOf(getItem(position).getDriverUnitPrice())).stripTrailingZeros().toPlainString() + "元/吨");
            // The transported weight gets the ↑ prefix and the same trimming, e.g. 30.50 becomes
            // "↑30.5吨".
            txt_chexing.setText("↑" + new BigDecimal(String.valueOf(getItem(position).getTransGoodWeight())).stripTrailingZeros().toPlainString() + "吨");
            // The real weight gets the ↓ prefix and is formatted the same way.
            txt_goods.setText("↓" + new BigDecimal(String.valueOf(getItem(position).getRealGoodWeight())).stripTrailingZeros().toPlainString() + "吨");
            // Any exception in the counterpart block skips the rest of it; views not yet reached
            // keep whatever a recycled holder held before.
            try {
                String Imgurl = "";
                //业务类型为 1 时显示平台信息，否则显示货主信息
                if (getItem(position).getBusiness().equals("1")) {
                    // The host is joined to "freight/file/view/" with no separator added, so it
                    // must end in '/' for the path to come out right; the avatar id, token and
                    // preview=true follow as they are.
                    Imgurl = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + getItem(position).getPlatformInfoVo().getAvatar() + "?accessToken=" + AppApplication.token + "&preview=true";
                    txt_siji.setText(getItem(position).getPlatformInfoVo().getCompanyName());
                    // The second line is the platform abbreviation, a space, then the company
                    // phone.
                    txt_chepaihao.setText(getItem(position).getPlatformInfoVo().getAbbreviation() + " " + getItem(position).getPlatformInfoVo().getCompanyPhone());

                } else {
                    Imgurl = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + getItem(position).getCargoOwnerInfoVo().getAvatar() + "?accessToken=" + AppApplication.token + "&preview=true";
                    txt_siji.setText(getItem(position).getCargoOwnerInfoVo().getCompanyName());
                    // Order count and good rate, e.g. orderNum 12 and goodRate 98 give "成交12
                    // 好评率98%".
                    txt_chepaihao.setText("成交" + getItem(position).getCargoOwnerInfoVo().getOrderNum() + " 好评率" + getItem(position).getCargoOwnerInfoVo().getGoodRate() + "%");
                }
                // With the application context, Glide ties the request to the app's lifecycle
                // rather than to a screen; the same user image serves as placeholder and error
                // image, and CenterCrop then CircleCrop fill the square before clipping it to a
                // circle.
                GlideApp.with(getContext().getApplicationContext())
                        .load(Imgurl)
                        .placeholder(R.mipmap.user)
                        .error(R.mipmap.user)
                        .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                        .into(img_photo);
            } catch (Exception ignored) {
            }
            txt_date.setText(getItem(position).getCreateTime());
            // The amount is concatenated as returned, without the BigDecimal trimming applied to
            // the price and weights.
            txt_jsje.setText(getItem(position).getAmount() + " 元");
        }

        //按值查找车型或车长描述
        private String getcccx(String vlaue, List<ResultListBean.Result> data) {
            String desc = "";
            ResultListBean.Result mdata;
            // Linear scan that stops at the first entry whose value equals vlaue; with no match or
            // an empty list the result stays "", and an entry with a null value throws on equals.
            for (int i = 0; i < data.size(); i++) {
                mdata = data.get(i);
                if (mdata.getValue().equals(vlaue)) {
                    desc = mdata.getDescription();
                    break;
                }
            }
            return desc;
        }
    }

    public void setFlag(int flag) {
        // Only stores the value; nothing here re-binds rows that are already shown.
        this.flag = flag;
    }
}
