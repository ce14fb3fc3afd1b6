/*
 * Lists routes as a start area and an end area for each row. One adapter-wide flag switches every
 * row between an edit look and a browse look. The edit look shows the layer holding the modify and
 * delete labels. The browse look shows only the arrow icon. Callers flip the mode with setModity,
 * which redraws the whole list, and can query it with isModity.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.response.ResultListBean;

public final class CYLXListAdapter extends AppAdapter<ResultListBean.Result> {

    /**
     * Shared by all row holders. False means browse mode, where the arrow is visible and the
     * action layer is hidden.
     */
    private boolean isModity = false;

    public CYLXListAdapter(Context context) {
        super(context);
    }

    @Override
    public CYLXListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CYLXListAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView txt_cfd;
        private final AppCompatImageView line;
        private final AppCompatTextView txt_mdd;
        private final LinearLayout caozuo_layer;
        private final AppCompatTextView txt_modify;
        private final AppCompatTextView txt_del;
        private final AppCompatImageView right_in;

        private ViewHolder() {
            super(R.layout.item_peihuo_cylx_fragment_siji_list);
            txt_cfd = findViewById(R.id.txt_cfd);
            line = findViewById(R.id.line);
            txt_mdd = findViewById(R.id.txt_mdd);
            caozuo_layer = findViewById(R.id.caozuo_layer);
            txt_modify = findViewById(R.id.txt_modify);
            txt_del = findViewById(R.id.txt_del);
            right_in = findViewById(R.id.right_in);
        }

        @Override
        public void onBindView(int position) {

            // Both branches set both views because holders are reused. Setting only one view would
            // leave a row stuck in the previous mode.
            if(isModity){
                caozuo_layer.setVisibility(View.VISIBLE);
                right_in.setVisibility(View.GONE);
            }else{
                caozuo_layer.setVisibility(View.GONE);
                right_in.setVisibility(View.VISIBLE);
            }

            txt_cfd.setText(getItem(position).getBeginAreaName());
            txt_mdd.setText(getItem(position).getEndAreaName());
        }
    }

    public boolean isModity(){
        return isModity;
    }

    /**
     * A full refresh is needed because the flag is read only during binding. Rows already on
     * screen would keep the old mode otherwise.
     */
    public void setModity(boolean value){
        this.isModity = value;
        notifyDataSetChanged();
    }
}
