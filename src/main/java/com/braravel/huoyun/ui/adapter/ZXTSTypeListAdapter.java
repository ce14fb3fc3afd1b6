/*
 * Lists ConsultationTypeBean.Result items as radio buttons, each labelled with its description and
 * checked when its flag is set.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.response.ConsultationTypeBean;

public final class ZXTSTypeListAdapter extends AppAdapter<ConsultationTypeBean.Result> {

    public ZXTSTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private AppCompatRadioButton item_tv_zxts_type;

        private ViewHolder() {
            super(R.layout.item_zxts_type_list);
            item_tv_zxts_type = findViewById(R.id.item_zxts_type_list);
        }

        @Override
        public void onBindView(int position) {
            item_tv_zxts_type.setText(getItem(position).getDescription());
            // The checked state mirrors the item's flag. Setting it in both branches stops a
            // holder rebound to a new position from keeping the check of the item it showed
            // before.
            if(getItem(position).isFlag()){
                item_tv_zxts_type.setChecked(true);
            }else{
                item_tv_zxts_type.setChecked(false);
            }
        }
    }
}
