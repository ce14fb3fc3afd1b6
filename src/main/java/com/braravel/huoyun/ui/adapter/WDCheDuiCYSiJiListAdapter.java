/*
 * Binds ResultClassBean records to the item_cheduichengyuan_list layout that the vehicle list
 * adapter also uses, here filling four of its text views with nickname, username, driver type and
 * vehicle number. The inner getcccx is the same first-match dictionary lookup as in that adapter.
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

import java.util.List;

public final class WDCheDuiCYSiJiListAdapter extends AppAdapter<ResultClassBean.Result.Records> {

    public WDCheDuiCYSiJiListAdapter(Context context) {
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
            // Sharing this layout with the vehicle list gives both lists the same row structure,
            // so the view ids do not decide what each view shows.
            super(R.layout.item_cheduichengyuan_list);
        }


        @Override
        @SuppressLint("SetTextI18n")
        public void onBindView(int position) {
            // Fields are placed by position in the shared layout: the nickname goes into the first
            // text view, and username, driver type and vehicle number go into txt_o1 to txt_o3.
            txt_name_chepaihao.setText(getItem(position).getNickname());
            txt_o1.setText(getItem(position).getUsername());
            txt_o2.setText(getItem(position).getDriverType());
            txt_o3.setText(getItem(position).getVehicleNum());
        }

        // Looks up the description for a code in the given dictionary list, "" if absent
        private String getcccx(String code, List<ResultListBean.Result> data_list) {
            String str = "";
            // The loop returns the description of the first entry whose value equals the code.
            // With no match, an empty list or a null code, the initial empty string is returned.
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
