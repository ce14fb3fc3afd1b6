/*
 * Shows a dialog's choice list from result entries, using each entry's description as the row
 * text. When multi-select mode is on, each row's colours follow that entry's own checked flag. The
 * selection state lives in the items, not in the adapter.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.response.ResultListBean;

public final class DialogDanLieClassAdapter extends AppAdapter<ResultListBean.Result> {

    //是否是多选
    private boolean isDuoXuan = false;

    public DialogDanLieClassAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public DialogDanLieClassAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DialogDanLieClassAdapter.ViewHolder();
    }

    /**
     * This only stores the flag and does not refresh. It should be set before the rows are bound,
     * or the caller must refresh afterwards.
     */
    public void setDuoXuan(boolean duoXuan) {
        isDuoXuan = duoXuan;
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView item;

        private ViewHolder() {
            super(R.layout.dialog_choose_dan_lie_item);
            item = findViewById(R.id.item);
        }

        @Override
        public void onBindView(int position) {
            item.setText(getItem(position).getDescription());

            // In single-select mode the colours are left untouched, so rows keep the layout's
            // defaults. In multi-select mode both branches set text and background, because
            // holders are reused. Checked rows get accent text on white, and unchecked rows get
            // black text on the input background colour.
            if(isDuoXuan){
                if(getItem(position).isChecked()){
                    item.setTextColor(getResources().getColor(R.color.common_accent_color));
                    item.setBackgroundColor(getResources().getColor(R.color.white));
                }else{
                    item.setTextColor(getResources().getColor(R.color.black));
                    item.setBackgroundColor(getResources().getColor(R.color.login_input_bg_color));
                }
            }

        }
    }
}
