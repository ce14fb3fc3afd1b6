/*
 * Binds the shipper's order records into list rows. Each row shows the route cities, a status
 * word, one of two action labels, the price per ton, the weight, the vehicle length and type, the
 * goods subtype and the creation time. The order state picks the status text and decides which
 * action label is visible. Vehicle length and type codes are turned into readable text by
 * searching the shared lookup lists in BaseData. When a driver is attached, the row also shows the
 * driver's avatar, nickname and vehicle number. Without a driver it falls back to a default icon
 * and blank text.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.other.BaseData;

import java.util.List;

public final class DingDanHuoZhuListAdapter extends AppAdapter<ResultClassBean.Result.Records> {

    public DingDanHuoZhuListAdapter(Context context) {
        super(context);
    }

    @Override
    public DingDanHuoZhuListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new DingDanHuoZhuListAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        /**
         * Field initializers run after the super constructor returns. That constructor has already
         * inflated the item layout, so these lookups find their views before the constructor body
         * runs.
         */
        private AppCompatTextView txt_cfd = findViewById(R.id.txt_cfd);
        private AppCompatTextView txt_mdd= findViewById(R.id.txt_mdd);
        private AppCompatTextView txt_state= findViewById(R.id.txt_state);

        private AppCompatTextView txt_money= findViewById(R.id.txt_money);
        private AppCompatTextView txt_weight= findViewById(R.id.txt_weight);
        private AppCompatTextView txt_chexing= findViewById(R.id.txt_chexing);
        private AppCompatTextView txt_goods= findViewById(R.id.txt_goods);
        private AppCompatImageView img_photo = findViewById(R.id.img_photo);
        private AppCompatTextView txt_hyfxm = findViewById(R.id.txt_hyfxm);

        private AppCompatTextView txt_gsmc= findViewById(R.id.txt_gsmc);
        private AppCompatTextView txt_date= findViewById(R.id.txt_date);

        private AppCompatTextView txt_caozuo1= findViewById(R.id.txt_caozuo1);
        private AppCompatTextView txt_caozuo2= findViewById(R.id.txt_caozuo2);

        private ViewHolder() {
            super(R.layout.item_dingdan_fragment_siji_list);
        }

        @Override
        public void onBindView(int position) {
            txt_cfd.setText(getItem(position).getBeginCityName());
            txt_mdd.setText(getItem(position).getEndCityName());
            //订单状态：
            //-1.已取消   0.待接单   1.待装货（取消）   2.运输中   3.待审核   4.待审核   5~7.已签收
            switch (getItem(position).getOrderState()){
                // Each case sets the visibility of both action labels, because reused holders
                // would otherwise keep the previous row's labels. There is no default case. A
                // state outside -1 to 7 therefore leaves the status text and both labels exactly
                // as the last binding of this holder left them. States 3 and 4 share the same
                // status word but differ in their action. In state 3 the shipper confirms the
                // order through the second label. In state 4 the row only shows that the platform
                // is reviewing it.
                case -1:
                    txt_state.setText("已取消");
                    txt_caozuo1.setVisibility(View.VISIBLE);
                    txt_caozuo1.setText("已取消");
                    txt_caozuo2.setVisibility(View.GONE);
                    break;

                case 0:
                    txt_state.setText("待接单");
                    txt_caozuo1.setText("待司机接单");

                    txt_caozuo1.setVisibility(View.VISIBLE);
                    txt_caozuo2.setVisibility(View.GONE);
                    break;
                case 1:
                    txt_state.setText("待装货");
                    txt_caozuo2.setText("取消订单");

                    txt_caozuo1.setVisibility(View.GONE);
                    txt_caozuo2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    txt_state.setText("运输中");
                    txt_caozuo1.setText("待卸货");
                    txt_caozuo2.setVisibility(View.GONE);

                    txt_caozuo1.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    txt_state.setText("待审核");
                    txt_caozuo2.setText("确认订单");
                    txt_caozuo2.setVisibility(View.VISIBLE);

                    txt_caozuo1.setVisibility(View.GONE);
                    break;

                // The status word matches case 3. Only the passive first label separates this
                // state from the one where the shipper must confirm.
                case 4:
                    txt_state.setText("待审核");
                    txt_caozuo1.setText("待平台审核");
                    txt_caozuo1.setVisibility(View.VISIBLE);

                    txt_caozuo2.setVisibility(View.GONE);
                    break;
                // States 5, 6 and 7 fall through to one branch, so they all read as signed with
                // the same review action.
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
            // The value is concatenated with the unit suffix. A price of 120 shows as "120元/吨",
            // and a weight of 30 shows as "30吨".
            txt_money.setText(getItem(position).getGoodsUnitPrice()+"元/吨");
            txt_weight.setText(getItem(position).getGoodWeight()+"吨");
            // Both codes are turned into descriptions and joined with "/". If a length code has no
            // match, the text starts with "/" because an unmatched lookup returns an empty string.
            txt_chexing.setText(getcccx(getItem(position).getVehicleLength(), BaseData.chechang_data)+"/"+getcccx(getItem(position).getVehicleType(),BaseData.chexing_data));
            txt_goods.setText(getItem(position).getGoodSubType());

            // The driver-info object decides the avatar and the blank-versus-filled texts.
            // Placeholder and error images keep the photo slot filled while the image loads or if
            // loading fails.
            if(getItem(position).getDriverInfoVo()==null){
                GlideApp.with(getContext()).load(R.mipmap.common_yonghu).placeholder(R.mipmap.user)
                        .error(R.mipmap.user).into(img_photo);
                txt_gsmc.setText("");
            }else{
                GlideApp.with(getContext()).load(getItem(position).getDriverInfoVo().getAvatar()).placeholder(R.mipmap.user)
                        .error(R.mipmap.user).into(img_photo);
                // This view shows the vehicle number only when a driver is attached.
                txt_gsmc.setText(getItem(position).getVehicleNum());
            }

            // Without a driver the nickname is cleared, so a reused holder does not show an
            // earlier driver's name.
            txt_hyfxm.setText(getItem(position).getDriverInfoVo()==null ? "" : getItem(position).getDriverInfoVo().getNickName());

        }

        /**
         * Scans the list in order and returns the description of the first entry whose value
         * equals the given code. If nothing matches, it returns an empty string.
         */
        private String getcccx(String value, List<ResultListBean.Result> data){
            for (int i=0;i<data.size();i++){
                ResultListBean.Result result = data.get(i);
                if(result.getValue().equals(value)){
                    return result.getDescription();
                }
            }
            return "";
        }
    }
}
