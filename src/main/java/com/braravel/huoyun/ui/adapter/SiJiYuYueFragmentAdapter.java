/*
 * Lists driver appointment records: each row shows route, booking status, price, weight, vehicle,
 * goods name and the appointing company's avatar, order count, good rate and name. Vehicle length
 * and type codes become text by lookup in the shared BaseData.chechang_data and chexing_data
 * lists. The status wording depends on both the record's appointState and an adapter-wide flag set
 * through setFlag.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.other.BaseData;

import java.util.List;

public final class SiJiYuYueFragmentAdapter extends AppAdapter<ResultClassBean.Result.Records> {

    /**
     * Mode flag read on every bind: 0 shows every row as booked, and 1 lets the record's
     * appointState decide.
     */
    private int flag = 0;

    public SiJiYuYueFragmentAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }


    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private  AppCompatTextView goods_cfd ;// 出发地
        private  AppCompatTextView goods_mdd;// 目的地
        private  AppCompatTextView goods_state ;// 预约状态
        private  AppCompatTextView goods_money;// 运费价格
        private  AppCompatTextView goods_weight;// 预估重量
        private  AppCompatTextView goods_chexing ;// 车型
        private  AppCompatTextView goods_name;// 物品名称

        // 公司
        private  AppCompatImageView gs_photo;// 头像
        private  AppCompatTextView gs_jyhhpl;// 交易好评率
        private  AppCompatTextView gs_gsmc;// 公司名称

        private ViewHolder() {
            super(R.layout.item_yuyue_siji_list);
             goods_cfd = findViewById(R.id.goods_cfd);
             goods_mdd= findViewById(R.id.goods_mdd);
             goods_state= findViewById(R.id.goods_state);
             goods_money= findViewById(R.id.goods_money);
             goods_weight= findViewById(R.id.goods_weight);
             goods_chexing= findViewById(R.id.goods_chexing);
             goods_name= findViewById(R.id.goods_name);

            gs_photo= findViewById(R.id.gs_photo);
            gs_jyhhpl= findViewById(R.id.gs_jyhhpl);
            gs_gsmc= findViewById(R.id.gs_gsmc);



        }

        @Override
        public void onBindView(int position) {
            goods_cfd.setText(getItem(position).getBeginAreaName());
            goods_mdd.setText(getItem(position).getEndAreaName());
            // With flag 0 the row reads as booked whatever the state; with flag 1, state 1 reads
            // as booked in the accent colour and state 0 as awaiting acceptance in gray. Other
            // combinations leave the text and colour unchanged.
            if (flag == 0||getItem(position).getAppointState()==1){
                goods_state.setText("已预约");
                goods_state.setTextColor(getResources().getColor(R.color.common_accent_color));
            }else if (flag == 1&&getItem(position).getAppointState()==0){
                goods_state.setText("待接受预约");
                goods_state.setTextColor(getResources().getColor(R.color.gray));
            }

            // Unit price and weight are appended to fixed units, e.g. 120 and 30 show "120元/吨" and
            // "30吨".
            goods_money.setText(getItem(position).getGoodsUnitPrice()+"元/吨");
            goods_weight.setText(getItem(position).getGoodWeight()+"吨");
            // Joins the two lookups as "length/type"; a code missing from its list contributes an
            // empty string, so two misses show just "/".
            goods_chexing.setText(getcccx(getItem(position).getVehicleLength(),BaseData.chechang_data)+"/"+getcccx(getItem(position).getVehicleType(),BaseData.chexing_data));
            goods_name.setText(getItem(position).getGoodSubType());

            // The user icon stands in while the avatar loads and when loading fails.
            GlideApp.with(getContext()).load(getItem(position).getAppointCompanyInfoVo().getAvatar()).placeholder(R.mipmap.user).error(R.mipmap.user).into(gs_photo);
            // Builds one line from the order count and the good rate with a percent sign, e.g. 15
            // and 98 give "交易15 好评率98%".
            gs_jyhhpl.setText("交易"+getItem(position).getAppointCompanyInfoVo().getOrdernum()+" 好评率"+getItem(position).getAppointCompanyInfoVo().getGoodRate()+"%");
            gs_gsmc.setText(getItem(position).getAppointCompanyInfoVo().getCompanyName());

        }


        /**
         * Linear search that returns the description of the first entry whose value equals the
         * given code, or an empty string if none matches.
         */
        private String getcccx(String value, List<ResultListBean.Result> data) {
            for (int i = 0; i < data.size(); i++) {
                ResultListBean.Result obj = data.get(i);
                if (obj.getValue().equals(value)) {
                    return obj.getDescription();
                }
            }
            return "";

        }
    }

    /**
     * Only rows bound after this call see the new flag; rows already on screen change only when
     * they are rebound.
     */
    public void setFlag(int flag){
        this.flag = flag;
    }
}
