/*
 * Supplies invoice rows for String items from item_kaipiao_list, each with a check box and five
 * text views that the holder resolves once in its constructor. onCreateViewHolder returns a new
 * holder on every call. Binding sets only the check box, and it works from the row position alone.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;

public final class KaiPiaoListAdapter extends AppAdapter<String> {

    public KaiPiaoListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatCheckBox kfp_is_check;
        private final AppCompatTextView kfp_goods_and_num;
        private final AppCompatTextView kfp_money;
        private final AppCompatTextView kfp_date;
        private final AppCompatTextView kfp_address;
        private final AppCompatTextView kfp_pro_city_area;

        private ViewHolder() {
            // The layout is inflated first so that the findViewById calls below resolve inside
            // this row.
            super(R.layout.item_kaipiao_list);
            kfp_is_check = findViewById(R.id.kfp_is_check);
            kfp_goods_and_num = findViewById(R.id.kfp_goods_and_num);
            kfp_money = findViewById(R.id.kfp_money);
            kfp_date = findViewById(R.id.kfp_date);
            kfp_address = findViewById(R.id.kfp_address);
            kfp_pro_city_area = findViewById(R.id.kfp_pro_city_area);
        }

        @Override
        public void onBindView(int position) {
            // Even positions are checked and odd ones cleared, so rows 0 and 2 are ticked while 1
            // and 3 are not; since both states are set on every bind, a recycled holder never
            // carries over an earlier row's check.
            kfp_is_check.setChecked(position % 2 == 0);
        }
    }
}
