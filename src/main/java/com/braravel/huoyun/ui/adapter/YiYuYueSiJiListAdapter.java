/*
 * Binds driver records into rows showing name, plate code, vehicle length and type, avatar,
 * good-rate label and address. Each ViewHolder looks up its views once in its constructor, and
 * onBindView reads the item at a position and fills them. getcccx turns the length and type codes
 * into descriptions taken from the BaseData tables.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.widget.tools.UIUtils;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.other.BaseData;

import java.util.List;

public final class YiYuYueSiJiListAdapter extends AppAdapter<ResultClassBean.Result.DriverVos> {

    public YiYuYueSiJiListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView siji_name;

        private final AppCompatTextView siji_chepaihao;
        private final AppCompatTextView siji_chexing;

        private final AppCompatImageView siji_photo;

        private final AppCompatTextView siji_haoping;
        private final AppCompatTextView siji_weizhi;

        private final AppCompatImageView siji_call;
        private final View line;

        private ViewHolder() {
            super(R.layout.item_yiyuyuesiji_list);
            siji_name = findViewById(R.id.siji_name);
            siji_chepaihao = findViewById(R.id.siji_chepaihao);
            siji_chexing = findViewById(R.id.siji_chexing);
            siji_photo = findViewById(R.id.siji_photo);
            siji_haoping = findViewById(R.id.siji_haoping);
            siji_weizhi = findViewById(R.id.siji_weizhi);
            siji_call = findViewById(R.id.siji_call);
            line = findViewById(R.id.line);
        }

        @Override
        public void onBindView(int position) {
            siji_name.setText(""+getItem(position).getNickName());
            siji_chepaihao.setText(""+getItem(position).getDriverCode());
            // Concatenating the length onto an empty string makes it a String for getcccx. A code
            // with no match gives an empty part, so the cell can read "/" followed by the type
            // description alone.
            siji_chexing.setText(getcccx(""+getItem(position).getVehicleLength(),BaseData.chechang_data)+"/"+ getcccx(getItem(position).getVehicleType(),BaseData.chexing_data));
            GlideApp.with(getContext()).load(getItem(position).getAvatar()).placeholder(R.mipmap.user).error(R.mipmap.user).into(siji_photo);
            // The rate is shown between a label prefix and a percent sign.
            siji_haoping.setText("好评率"+getItem(position).getGoodRate()+"%");
            // Attaches the location icon to the address view on every bind, before its text is
            // set.
            UIUtils.setTextViewDrawable(getContext(), siji_weizhi, R.mipmap.common_dingwei, 12, 12, true, false, false, false);
            siji_weizhi.setText(""+getItem(position).getAddress());
            // The divider is hidden only under the last row: with 5 items, position 4 equals
            // getCount() - 1. Both branches are set so that a holder once bound to the last row
            // shows its line again when it is bound to another position.
            if((getCount() -1) == position){
                line.setVisibility(View.GONE);
            }else{
                line.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Scans lr in order and returns the description of the first entry whose value equals vt.
         * It returns an empty string when nothing matches or lr is empty.
         */
        private String getcccx(String vt, List<ResultListBean.Result> lr){
            for(int i=0;i<lr.size();i++){
                ResultListBean.Result r = lr.get(i);
                if(r.getValue().equals(vt)){
                    return r.getDescription();
                }
            }
            return "";
        }
    }
}
