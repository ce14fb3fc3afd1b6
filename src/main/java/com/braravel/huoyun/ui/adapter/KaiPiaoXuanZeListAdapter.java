/*
 * Lists invoices to choose from, reusing the row layout item_kaipiaojilu_list. Each holder created
 * by onCreateViewHolder resolves the six text views of that layout once in its constructor.
 * Binding writes fixed text into four of them and hides the state view, whatever the position or
 * the item string.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;

/**
 * description: 选择发票
 */
public final class KaiPiaoXuanZeListAdapter extends AppAdapter<String> {

    public KaiPiaoXuanZeListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView kpjl_type_name;
        private final AppCompatTextView kpjl_state; // 开票状态
        private final AppCompatTextView kpjl_money; // 开票金额
        private final AppCompatTextView kpjl_no;
        private final AppCompatTextView kpjl_info;
        private final AppCompatTextView kpjl_date;


        private ViewHolder() {
            // Inflates item_kaipiaojilu_list first, so the ids below resolve within this row.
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
            kpjl_type_name.setText("石灰 36.1吨");
            // GONE rather than INVISIBLE, so the state view takes up no space in the row.
            kpjl_state.setVisibility(View.GONE);
            // The same literal text is set on every bind, so all rows show identical content.
            kpjl_no.setText("2021-07-07 23:42:21");
            kpjl_info.setText("河南省郑州市高新区");
            kpjl_date.setText("江苏省南京市玄武区");
        }
    }
}
