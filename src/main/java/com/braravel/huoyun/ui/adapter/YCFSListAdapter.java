/*
 * Lists ResultListBean results as checkbox rows labelled with each result's description, working
 * as a single-choice list. The chosen index lives in the adapter: setCheckedPosition replaces it
 * and rebinds all rows, and getCheckedPostion returns it.
 */
package com.braravel.huoyun.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.response.ResultListBean;

public final class YCFSListAdapter extends AppAdapter<ResultListBean.Result> {

    /**
     * Starts at 0, so the first row is checked before any choice is made; an empty list has no row
     * to check.
     */
    private int checkedPostion = 0;

    public YCFSListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    public void setCheckedPosition(int position) {
        checkedPostion = position;
        notifyDataSetChanged();
    }

    public int getCheckedPostion() {
        return checkedPostion;
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {


        private final AppCompatCheckBox txt = findViewById(R.id.txt);

        private ViewHolder() {
            super(R.layout.item_choose_cxcc_list);
        }


        @Override
        @SuppressLint("SetTextI18n")
        public void onBindView(int position) {
            // The state is set on every bind, so a reused checkbox drops an earlier check.
            txt.setChecked(checkedPostion == position);
            txt.setText(getItem(position).getDescription());
        }
    }
}
