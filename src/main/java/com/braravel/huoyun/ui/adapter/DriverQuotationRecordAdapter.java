/*
 * Binds each driver quotation record to a row showing its creation time, quotation number, order
 * number and a price line of unit price times weight equalling total price.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.response.DriverQuotationRecordBean;

import java.math.BigDecimal;

/**
 * 司机报价记录
 */
public final class DriverQuotationRecordAdapter extends AppAdapter<DriverQuotationRecordBean.Result> {

    public DriverQuotationRecordAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public DriverQuotationRecordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DriverQuotationRecordAdapter.ViewHolder();
    }


    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView tv_record_time = findViewById(R.id.tv_record_time);
        private final AppCompatTextView tv_item_hyxq_quotationNo = findViewById(R.id.tv_item_hyxq_quotationNo);
        private final AppCompatTextView item_tv_orderNo = findViewById(R.id.item_tv_orderNo);
        private final AppCompatTextView item_tv_ = findViewById(R.id.item_tv_);

        private ViewHolder() {
            super(R.layout.item_driverquotationrecord);
        }

        @Override
        public void onBindView(int position) {
            // The whole bind sits in one try. An exception partway, such as a value BigDecimal
            // cannot parse, leaves the remaining views of a reused row showing earlier data.
            try {
                tv_record_time.setText(getItem(position).getCreateTime());
                tv_item_hyxq_quotationNo.setText(getItem(position).getQuotationNo());
                item_tv_orderNo.setText(getItem(position).getOrderNo());
                // Both prices are trimmed of trailing zeros without scientific notation. For
                // example, 350.0 and 10500.0 become 350 and 10500, which gives 350 元/吨 * 30 吨 =
                // 10500元 for a weight whose string form is 30. The weight is inserted as its own
                // string form, untrimmed.
                String price1 = new BigDecimal(String.valueOf(getItem(position).getFreightUnitPrice())).stripTrailingZeros().toPlainString();
                String price2 = new BigDecimal(String.valueOf(getItem(position).getFreightTotalPrice())).stripTrailingZeros().toPlainString();
                item_tv_.setText(price1 + " 元/吨 * "+ getItem(position).getTransGoodWeight() +" 吨 = " + price2 + "元");
            } catch (Exception ignored) {

            }
        }
    }
}
