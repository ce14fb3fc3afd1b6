/*
 * Shows ResultClassBean records as rows of item_cheduichengyuan_list, filling five text views with
 * the vehicle number, owner, length/type text, driver name and driver phone. Length and type codes
 * become display text by scanning the shared dictionary lists in BaseData with getcccx, so the
 * text depends on what those lists hold when a row is bound.
 */
package com.braravel.huoyun.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.other.BaseData;

import java.util.List;

public final class WDCheDuiCYCheLiangListAdapter extends AppAdapter<ResultClassBean.Result.Records> {

    public WDCheDuiCYCheLiangListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {


        private AppCompatTextView txt_name_chepaihao = findViewById(R.id.txt_name_chepaihao);
        private AppCompatTextView txt_cheliang_gongsimingcheng = findViewById(R.id.txt_cheliang_gongsimingcheng);
        private AppCompatTextView txt_o1 = findViewById(R.id.txt_o1);
        private AppCompatTextView txt_o2 = findViewById(R.id.txt_o2);
        private AppCompatTextView txt_o3 = findViewById(R.id.txt_o3);


        private ViewHolder() {
            super(R.layout.item_cheduichengyuan_list);
        }


        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            txt_name_chepaihao.setText(getItem(position).getVehicleNum());
            // The owner is wrapped in full-width parentheses; a null owner shows as null inside
            // them.
            txt_cheliang_gongsimingcheng.setText("（" + getItem(position).getVehicleOwner() + "）");
            // Builds "length/type": for example, if the length code matches an entry described as
            // A and the type code matches nothing, the text is "A/".
            txt_o1.setText(getcccx(getItem(position).getVehicleLength(), BaseData.chechang_data) + "/" + getcccx(getItem(position).getVehicleType(), BaseData.chexing_data));
            txt_o2.setText(getItem(position).getDriverName());
            txt_o3.setText(getItem(position).getDriverPhone());
        }

        // Looks up the description for a code in the given dictionary list, "" if absent
        private String getcccx(String code, List<ResultListBean.Result> data_list) {
            String str = "";
            // The scan stops at the first entry whose value equals the code, so later duplicates
            // are never reached. A null code matches nothing, and an empty list skips the loop;
            // both return the empty string.
            for (int i = 0; i < data_list.size(); i++) {
                if (data_list.get(i).getValue().equals(code)) {
                    str = data_list.get(i).getDescription();
                    break;
                }
            }
            return str;
        }
    }
}
