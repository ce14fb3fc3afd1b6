/*
 * Renders ResultClassBean records as rows of item_wodechedui_list, each with a type label, a
 * description and a summary line. onBindView fetches the record at the row's position through
 * getItem for every field and writes one text view per field.
 */
package com.braravel.huoyun.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.response.ResultClassBean;

public final class WDCheDuiAdapter extends AppAdapter<ResultClassBean.Result.Records> {

    public WDCheDuiAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {


        private AppCompatTextView txt_type = findViewById(R.id.txt_type);
        private AppCompatTextView txt_name = findViewById(R.id.txt_name);
        private AppCompatTextView txt_neirong = findViewById(R.id.txt_neirong);


        private ViewHolder() {
            super(R.layout.item_wodechedui_list);
        }


        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            // Group type 1 selects the first fixed label; any other value, including 0 or a
            // negative, selects the second.
            txt_type.setText(getItem(position).getGrouptype() == 1 ? "自有" : "外协");
            txt_name.setText(getItem(position).getDescribeInfo());
            // Joins driver name, driver count and vehicle count with fixed prefixes and " | "
            // separators; a null name appears as the text null.
            txt_neirong.setText("负责人 " + getItem(position).getDriverName() + " | 司机 " + getItem(position).getDriverCnt() + " | 车辆 " + getItem(position).getVehicleCnt());
        }
    }
}
