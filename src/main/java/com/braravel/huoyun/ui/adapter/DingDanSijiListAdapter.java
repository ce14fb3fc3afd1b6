/*
 * Binds each order record to a row of a driver's order list. A row shows the route, a status label
 * with up to two action labels chosen by the order state, the price, weight, insurance text, goods
 * subtype, date, and an avatar with party details. The adapter only creates holders. Each holder
 * looks up its views once, and onBindView fills them for one position from getItem. The party
 * block runs after the company block, so when it completes, its avatar and text replace what the
 * company block set.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.View;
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
 * 司机订单列表
 */
public final class DingDanSijiListAdapter extends AppAdapter<ResultClassBean.Result.Records> {

    public DingDanSijiListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public DingDanSijiListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DingDanSijiListAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        /**
         * Field initializers run only after super(...) returns, so each findViewById here sees the
         * views set up from the layout id passed to the AppAdapter.ViewHolder constructor.
         */
        private final AppCompatTextView txt_cfd = findViewById(R.id.txt_cfd);
        private final AppCompatTextView txt_mdd = findViewById(R.id.txt_mdd);
        private final AppCompatTextView txt_state = findViewById(R.id.txt_state);
        private final AppCompatTextView txt_money = findViewById(R.id.txt_money);
        private final AppCompatTextView txt_weight = findViewById(R.id.txt_weight);
        private final AppCompatTextView txt_chexing = findViewById(R.id.txt_chexing);
        private final AppCompatTextView txt_goods = findViewById(R.id.txt_goods);
        private final AppCompatImageView img_photo = findViewById(R.id.img_photo);
        private final AppCompatTextView txt_hyfxm = findViewById(R.id.txt_hyfxm);
        private final AppCompatTextView txt_gsmc = findViewById(R.id.txt_gsmc);
        private final AppCompatTextView txt_date = findViewById(R.id.txt_date);
        private final AppCompatTextView txt_caozuo1 = findViewById(R.id.txt_caozuo1);
        private final AppCompatTextView txt_caozuo2 = findViewById(R.id.txt_caozuo2);

        private ViewHolder() {
            super(R.layout.item_dingdan_fragment_siji_list);
        }

        @Override
        public void onBindView(int position) {
            // Each route line is the city and area joined by a hyphen; string concatenation turns
            // a null part into the text null.
            txt_cfd.setText(getItem(position).getBeginCityName()+"-"+getItem(position).getBeginAreaName());
            txt_mdd.setText(getItem(position).getEndCityName()+"-"+getItem(position).getEndAreaName());
            // Each known state sets the visibility of both action views, because reused holders
            // would otherwise keep the previous row's state. An order state outside -1 to 7
            // matches no case and leaves all three views as they were.
            switch (getItem(position).getOrderState()) {
                case -1:
                    txt_state.setText("已取消");
                    txt_caozuo1.setVisibility(View.VISIBLE);
                    txt_caozuo1.setText("已取消");
                    txt_caozuo2.setVisibility(View.GONE);
                    break;
                case 0:
                    txt_state.setText("待接单");
                    txt_caozuo1.setText("拒绝");
                    txt_caozuo2.setText("接单");
                    txt_caozuo1.setVisibility(View.VISIBLE);
                    txt_caozuo2.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    txt_state.setText("待装货");
                    txt_caozuo1.setText("取消订单");
                    txt_caozuo2.setText("确认装货");
                    txt_caozuo1.setVisibility(View.VISIBLE);
                    txt_caozuo2.setVisibility(View.VISIBLE);
                    break;
                // State 2 hides the first action, so only the second action's text needs setting.
                case 2:
                    txt_state.setText("运输中");
                    txt_caozuo2.setText("确认卸货");
                    txt_caozuo1.setVisibility(View.GONE);
                    txt_caozuo2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    txt_state.setText("待审核");
                    txt_caozuo1.setText("待审核");
                    txt_caozuo1.setVisibility(View.VISIBLE);
                    txt_caozuo2.setVisibility(View.GONE);
                    break;
                case 4:
                    txt_state.setText("待审核");
                    txt_caozuo1.setText("待平台审核");
                    txt_caozuo1.setVisibility(View.VISIBLE);
                    txt_caozuo2.setVisibility(View.GONE);
                    break;
                // States 5, 6 and 7 fall through to one shared display.
                case 5:
                case 6:
                case 7:
                    txt_state.setText("已签收");
                    txt_caozuo2.setText("去评价");
                    txt_caozuo1.setVisibility(View.GONE);
                    txt_caozuo2.setVisibility(View.VISIBLE);
                    break;
            }
            txt_date.setText(getItem(position).getCreateTime());

            // BigDecimal parses the printed form from String.valueOf, and stripTrailingZeros plus
            // toPlainString trims the number without scientific notation. For example, 120.50
            // gives 120.5 and 100.0 gives 100 rather than 1E+2.
            txt_money.setText(new BigDecimal(String.valueOf(getItem(position).getDriverUnitPrice())).stripTrailingZeros().toPlainString()+"元/吨");
            String weightVal = new BigDecimal(String.valueOf(getItem(position).getGoodWeight())).stripTrailingZeros().toPlainString();
            txt_weight.setText(weightVal + "吨");
            // Only the string 1 selects the first insurance label, and any other value selects the
            // second. This check sits outside the try blocks, so a null value would throw out of
            // onBindView.
            if (getItem(position).getIsInsure().equals("1")) {
                txt_chexing.setText("未投保");
            }else {
                txt_chexing.setText("已投保");
            }
            txt_goods.setText(getItem(position).getGoodSubType());
            // Without company info, a local image is shown and the second line is cleared. The
            // party block below overwrites both if it completes.
            if (getItem(position).getCompanyInfoVo() == null){
                GlideApp.with(getContext()).load(R.mipmap.common_yonghu)
                        .placeholder(R.mipmap.user)
                        .error(R.mipmap.user).into(img_photo);
                txt_gsmc.setText("");
            }else {
                // Exceptions while loading the company avatar or name are swallowed, leaving
                // whatever was already set.
                try {
                    GlideApp.with(getContext()).load(getItem(position).getCompanyInfoVo().getAvatar())
                            .placeholder(R.mipmap.user)
                            .error(R.mipmap.user).into(img_photo);
                    txt_gsmc.setText(getItem(position).getCompanyInfoVo().getCompanyName());
                } catch (Exception e) {
                }
            }

            // A business value of 1 fills the avatar and both lines from the platform info; any
            // other value uses the cargo owner info. The avatar URL is built from the configured
            // server host, the file-view path, the avatar value, the app token as an accessToken
            // query parameter, and preview=true.
            try {
                String avatar;
                if (getItem(position).getBusiness().equals("1")) {
                    avatar = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + getItem(position).getPlatformInfoVo().getAvatar() + "?accessToken=" + AppApplication.token + "&preview=true";
                    txt_hyfxm.setText(getItem(position).getPlatformInfoVo().getCompanyName());
                    txt_gsmc.setText(getItem(position).getPlatformInfoVo().getAbbreviation()+" "+getItem(position).getPlatformInfoVo().getCompanyPhone());
                }else {
                    avatar = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + getItem(position).getCargoOwnerInfoVo().getAvatar() + "?accessToken=" + AppApplication.token + "&preview=true";
                    txt_hyfxm.setText(getItem(position).getCargoOwnerInfoVo().getCompanyName());
                    // Shows the order count and good rate; for example, 12 and 98 give 成交12
                    // 好评率98%.
                    txt_gsmc.setText("成交" + getItem(position).getCargoOwnerInfoVo().getOrderNum() + " 好评率" + getItem(position).getCargoOwnerInfoVo().getGoodRate() + "%");
                }
                // The request uses the application context. CenterCrop then CircleCrop fills the
                // image square before cutting it round. Any exception in this block, such as
                // absent platform or owner info, is swallowed, and the lines already set stay.
                GlideApp.with(getContext().getApplicationContext())
                        .load(avatar)
                        .placeholder(R.mipmap.user)
                        .error(R.mipmap.user)
                        .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                        .into(img_photo);
            }catch (Exception e){

            }
        }

        /**
         * Scans the list in order and returns the description of the first entry whose value
         * equals cx. It returns an empty string when none matches or the list is empty, and an
         * entry with a null value throws.
         */
        private String getcccx(String cx,List<ResultListBean.Result> list){
            for(int i=0;i<list.size();i++){
                ResultListBean.Result result = list.get(i);
                if (result.getValue().equals(cx)){
                    return result.getDescription();
                }
            }
            return "";
        }
    }
}
