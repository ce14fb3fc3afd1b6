/*
 * Supplies invoice record rows for a list of String items. Each call to onCreateViewHolder makes a
 * new holder, which inflates item_kaipiaojilu_list and resolves its six text views by id once, so
 * later binding can reuse those references without searching the row's view tree again.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;

public final class KaiPiaoJiLuListAdapter extends AppAdapter<String> {

    public KaiPiaoJiLuListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A single view type is used, so viewType is not consulted.
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView kpjl_type_name; // 开票类型名称
        private final AppCompatTextView kpjl_state; // 开票状态
        private final AppCompatTextView kpjl_money; // 开票金额
        private final AppCompatTextView kpjl_no;    // 开票号码
        private final AppCompatTextView kpjl_info;  // 开票单位
        private final AppCompatTextView kpjl_date;  // 开票时间


        private ViewHolder() {
            // Inflation comes first because every lookup below searches this row's view; each id
            // has to exist in item_kaipiaojilu_list for its field to point at a view.
            super(R.layout.item_kaipiaojilu_list);

            kpjl_type_name = findViewById(R.id.kpjl_type_name);
            kpjl_state = findViewById(R.id.kpjl_state);
            kpjl_money = findViewById(R.id.kpjl_money);
            kpjl_no = findViewById(R.id.kpjl_no);
            kpjl_info = findViewById(R.id.kpjl_info);
            kpjl_date = findViewById(R.id.kpjl_date);
        }

        @Override
        public void onBindView(int position) {
        }
    }
}
