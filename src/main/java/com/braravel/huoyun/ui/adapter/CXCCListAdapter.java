/*
 * A single-choice list of descriptions, where each row is a checkbox. A row is checked only when
 * its position equals the adapter's stored checked position, so exactly one row looks selected.
 * Callers move the selection with setCheckedPosition and read it back with getCheckedPostion.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.response.ResultListBean;

public final class CXCCListAdapter extends AppAdapter<ResultListBean.Result> {

    /**
     * Starts at 0, so the first row shows as checked before the caller picks anything.
     */
    private int checkedPostion = 0;

    public CXCCListAdapter(Context context) {
        super(context);
    }

    @Override
    public CXCCListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CXCCListAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatCheckBox txt;

        private ViewHolder() {
            super(R.layout.item_choose_cxcc_list);
            txt = findViewById(R.id.txt);
        }

        @Override
        public void onBindView(int position) {
            txt.setChecked(checkedPostion == position);
            txt.setText(getItem(position).getDescription());
        }
    }

    /**
     * Rebinds every row, so the old row gets unchecked and the new one checked in a single pass.
     */
    public void setCheckedPosition(int position){
        this.checkedPostion = position;
        notifyDataSetChanged();
    }

    public int getCheckedPostion() {
        return checkedPostion;
    }
}
