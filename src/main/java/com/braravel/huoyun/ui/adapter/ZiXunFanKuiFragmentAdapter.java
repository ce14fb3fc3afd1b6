/*
 * Binds consultation-feedback rows showing content, problem type, consulting number, a time, and a
 * handle-state label. The integer handle state chooses both the label text and its colour. The
 * adapter also holds an int flag that setFlag overwrites.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.response.ZiXunFanKuiBean;

public final class ZiXunFanKuiFragmentAdapter extends AppAdapter<ZiXunFanKuiBean.result.Content> {

    /**
     * Starts at 0 until setFlag is called.
     */
    private int flag = 0;

    public ZiXunFanKuiFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private AppCompatTextView  item_tv_zxfk_content;
        private AppCompatTextView item_tv_zxfk_problemType;
        private AppCompatTextView item_tv_zxfk_consultingNo;
        private AppCompatTextView item_tv_zxfk_createTime;
        private AppCompatTextView tv_evalute_handleState;

        private ViewHolder() {
            super(R.layout.item_zixunfankui_list);
            item_tv_zxfk_content = findViewById(R.id.item_tv_zxfk_content);
            item_tv_zxfk_problemType = findViewById(R.id.item_tv_zxfk_problemType);
            item_tv_zxfk_consultingNo = findViewById(R.id.item_tv_zxfk_consultingNo);
            item_tv_zxfk_createTime = findViewById(R.id.item_tv_zxfk_createTime);
            tv_evalute_handleState = findViewById(R.id.tv_evalute_handleState);
        }

        @Override
        public void onBindView(int position) {
            item_tv_zxfk_content.setText(getItem(position).getDescribes());
            item_tv_zxfk_problemType.setText(getItem(position).getProblemType());
            item_tv_zxfk_consultingNo.setText(getItem(position).getConsultingNo());
            // The time view is filled from the update time, not the creation time.
            item_tv_zxfk_createTime.setText(getItem(position).getUpdateTime());

            // State 1 shows a pending label in red, 2 an in-progress label in the accent colour,
            // and 3 a finished label in black15. Only these three values are mapped, and each
            // branch sets the text and the colour together.
            int num = getItem(position).getHandleState();

            if(num == 1){
                tv_evalute_handleState.setText("待处理");
                tv_evalute_handleState.setTextColor(getResources().getColor(R.color.red));
            }else if(num == 2){
                tv_evalute_handleState.setText("处理中");
                tv_evalute_handleState.setTextColor(getResources().getColor(R.color.common_accent_color));
            }else if(num == 3){
                tv_evalute_handleState.setText("已完结");
                tv_evalute_handleState.setTextColor(getResources().getColor(R.color.black15));
            }
        }
    }

    public void setFlag(int flag){
        this.flag = flag;
    }
}
