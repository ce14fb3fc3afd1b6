/*
 * Binds appointment rows into item_yuyue_huozhu_list: begin and end area, a status label, goods
 * price and weight, vehicle length and type text, the goods subtype, and the appointed driver's
 * avatar, nickname and summary line. The status label depends on the single adapter-wide flag, so
 * setFlag has to be called before rows are bound, or the list bound again, for the labels to
 * match. getcccx turns the coded vehicle length and type into text by looking them up in the
 * shared lists BaseData.chechang_data and BaseData.chexing_data.
 */
package com.braravel.huoyun.ui.adapter;

import android.annotation.SuppressLint;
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

/**
 * desc   : 货主预约列表 适配器
 */
public final class HuoZhuYuYueFragmentAdapter extends AppAdapter<ResultClassBean.Result.Records> {
    /**
     * Defaults to 0, so until setFlag(1) every row gets the accent-colored label.
     */
    private int flag = 0;

    public HuoZhuYuYueFragmentAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final AppCompatTextView siji_cfd;
        private final AppCompatTextView siji_mdd;
        private final AppCompatTextView siji_state;
        private final AppCompatTextView siji_money;
        private final AppCompatTextView siji_weight;
        private final AppCompatTextView siji_chexing;
        private final AppCompatTextView siji_goods;
        private final AppCompatImageView siji_photo;
        private final AppCompatTextView siji_name;
        private final AppCompatTextView siji_shuxing;

        private ViewHolder() {
            super(R.layout.item_yuyue_huozhu_list);
            siji_cfd = findViewById(R.id.siji_cfd);
            siji_mdd = findViewById(R.id.siji_mdd);
            siji_state = findViewById(R.id.siji_state);
            siji_money = findViewById(R.id.siji_money);
            siji_weight = findViewById(R.id.siji_weight);
            siji_chexing = findViewById(R.id.siji_chexing);
            siji_goods = findViewById(R.id.siji_goods);
            siji_photo = findViewById(R.id.siji_photo);
            siji_name = findViewById(R.id.siji_name);
            siji_shuxing = findViewById(R.id.siji_shuxing);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            siji_cfd.setText(getItem(position).getBeginAreaName());
            siji_mdd.setText(getItem(position).getEndAreaName());
            // One flag covers the whole adapter, so all rows show the same label: 1 gives "待接受" in
            // gray, any other value "已预约" in the accent color.
            if (flag == 1) {
                siji_state.setText("待接受");
                siji_state.setTextColor(getResources().getColor(R.color.gray));
            } else {
                siji_state.setText("已预约");
                siji_state.setTextColor(getResources().getColor(R.color.common_accent_color));
            }
            // Price and weight are concatenated as returned, with no trimming of trailing zeros.
            siji_money.setText(getItem(position).getGoodsUnitPrice() + "元/吨");
            siji_weight.setText(getItem(position).getGoodWeight() + "吨");
            // Length and type are looked up in separate lists and joined with "/"; a code with no
            // match leaves its side empty, e.g. only the type matching gives "/<type>".
            siji_chexing.setText(getcccx(getItem(position).getVehicleLength(), BaseData.chechang_data) + "/" + getcccx(getItem(position).getVehicleType(), BaseData.chexing_data));
            siji_goods.setText(getItem(position).getGoodSubType());
            // The avatar value goes to Glide as it is, with no host or token added; a null
            // appointed-driver info throws here, since nothing catches it.
            GlideApp.with(getContext()).load(getItem(position).getAppointDriverInfoVo().getAvatar()).placeholder(R.mipmap.user).error(R.mipmap.user).into(siji_photo);
            siji_name.setText(getItem(position).getAppointDriverInfoVo().getNickName());
            // Driver code, a space, length/type text, then the good rate, e.g. "<code>
            // <length>/<type> 好评率95%".
            siji_shuxing.setText(getItem(position).getAppointDriverInfoVo().getDriverCode() + " " + getcccx(getItem(position).getAppointDriverInfoVo().getVehicleLength(), BaseData.chechang_data) + "/" + getcccx(getItem(position).getAppointDriverInfoVo().getVehicleType(), BaseData.chexing_data) + " 好评率" + getItem(position).getAppointDriverInfoVo().getGoodRate() + "%");
        }

        //按值查找车型或车长描述
        private String getcccx(String vlaue, List<ResultListBean.Result> data) {
            String desc = "";
            ResultListBean.Result mdata;
            // Returns the description of the first entry whose value equals vlaue, or "" when none
            // does; a null list or a null entry value throws.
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
        // Rows on screen keep their label until they are bound again.
        this.flag = flag;
    }
}
