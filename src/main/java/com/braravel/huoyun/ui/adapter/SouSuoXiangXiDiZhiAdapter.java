/*
 * Binds a list of MapBean results to rows of the xuanzedizhixiangqing_item layout, showing each
 * item's name and address. Every view type gets the same ViewHolder, and items are read through
 * getItem.
 */
package com.braravel.huoyun.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.response.MapBean;

public final class SouSuoXiangXiDiZhiAdapter extends AppAdapter<MapBean> {

    public SouSuoXiangXiDiZhiAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        /**
         * Field initializers run after the super(...) call, so these lookups happen once the
         * holder has been given its layout id.
         */
        private final AppCompatTextView name = findViewById(R.id.name);
        private final AppCompatTextView address = findViewById(R.id.address);

        private ViewHolder() {
            super(R.layout.xuanzedizhixiangqing_item);
        }


        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            name.setText(getItem(position).getName());
            address.setText(getItem(position).getAddress());

        }
    }
}
