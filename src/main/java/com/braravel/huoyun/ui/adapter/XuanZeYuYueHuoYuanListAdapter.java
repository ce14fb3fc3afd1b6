/*
 * Shows selectable ResultClassBean records in item_xuanze_yuyue_huoyuan_list, each row with start
 * and end city, a reformatted creation time, unit price, weight, length/type text, goods subtype
 * and a checkbox. The adapter keeps a single selected position. setCheckedPosition stores it and
 * redraws every row, and each bind checks the box only on the row whose position equals it, so at
 * most one row is checked. Callers read the choice back with getCheckedPostion.
 */
package com.braravel.huoyun.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.http.response.ResultListBean;
import com.braravel.huoyun.other.BaseData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public final class XuanZeYuYueHuoYuanListAdapter extends AppAdapter<ResultClassBean.Result.Records> {

    /**
     * -1 matches no adapter position, so no row is checked until setCheckedPosition is called.
     */
    private int checkedPostion = -1;

    public XuanZeYuYueHuoYuanListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    public void setCheckedPosition(int position) {
        checkedPostion = position;
        // A full refresh is needed because both the previously checked row and the newly checked
        // row must be rebound.
        notifyDataSetChanged();
    }

    public int getCheckedPostion() {
        return checkedPostion;
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView txtCfd = findViewById(R.id.txt_cfd);
        private final AppCompatTextView txtMdd = findViewById(R.id.txt_mdd);
        private final AppCompatTextView txtDate = findViewById(R.id.txt_date);
        private final AppCompatTextView txtMoney = findViewById(R.id.txt_money);
        private final AppCompatTextView txtWeight = findViewById(R.id.txt_weight);
        private final AppCompatTextView txtChexing = findViewById(R.id.txt_chexing);
        private final AppCompatTextView txtGoods = findViewById(R.id.txt_goods);
        private final AppCompatCheckBox acb = findViewById(R.id.acb);

        private ViewHolder() {
            super(R.layout.item_xuanze_yuyue_huoyuan_list);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            txtCfd.setText(getItem(position).getBeginCityName());
            txtMdd.setText(getItem(position).getEndCityName());
            try {
                // The stored time is parsed with sdfP and printed with sdf, which drops the year
                // and the seconds. If parsing fails, the exception is ignored and the date view
                // keeps its current text.
                txtDate.setText(sdf.format(sdfP.parse(getItem(position).getCreateTime())));
            } catch (ParseException e) {
            }

            // Values are joined to fixed unit suffixes by string concatenation, with no number
            // formatting.
            txtMoney.setText(getItem(position).getFreightUnitPrice() + "元/吨");
            txtWeight.setText(getItem(position).getTotalGoodWeight() + "吨");
            txtChexing.setText(getcccx(getItem(position).getVehicleLength(), BaseData.chechang_data) + "/" + getcccx(getItem(position).getVehicleType(), BaseData.chexing_data));
            txtGoods.setText(getItem(position).getGoodSubType());
            // The check is compared with the shared selection on every bind, so a recycled row
            // does not keep an earlier row's check state.
            acb.setChecked(checkedPostion == position);
        }

        // Looks up the description for a code in the given dictionary list, "" if absent
        private String getcccx(String code, List<ResultListBean.Result> data_list) {
            String str = "";
            for (int i = 0; i < data_list.size(); i++) {
                if (data_list.get(i).getValue().equals(code)) {
                    str = data_list.get(i).getDescription();
                    break;
                }
            }
            return str;
        }
    }

    /**
     * Both formatters belong to the outer adapter and are shared by all holders, and they use the
     * device's default locale and time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
    private SimpleDateFormat sdfP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
