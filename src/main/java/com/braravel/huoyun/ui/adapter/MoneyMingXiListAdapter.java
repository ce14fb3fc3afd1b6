/*
 * Shows account ledger records as list rows: each record's event code picks a caption, its amount
 * is formatted to two decimals with a sign and colour taken from its type code, and its update
 * time and balance are shown as given. The adapter only creates holders, while the base AppAdapter
 * supplies items through getItem and calls onBindView for each position.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.response.ResultClassBean;

import java.text.DecimalFormat;

public final class MoneyMingXiListAdapter extends AppAdapter<ResultClassBean.Result.Records> {

    public MoneyMingXiListAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView txt_shuoming;
        private final AppCompatTextView txt_money;
        private final AppCompatTextView txt_date;
        private final AppCompatTextView txt_yu_e;

        private ViewHolder() {
            super(R.layout.item_money_mingxi_list);
            txt_shuoming = findViewById(R.id.txt_shuoming);
            txt_money = findViewById(R.id.txt_money);
            txt_date = findViewById(R.id.txt_date);
            txt_yu_e = findViewById(R.id.txt_yu_e);
        }

        @Override
        public void onBindView(int position) {
            String case_flag = getItem(position).getAccountDetailsEvent();

            // Event codes "1" to "4" map to four fixed captions; any other code leaves the caption
            // text unchanged.
            switch (case_flag) {
                case "1":
                    txt_shuoming.setText("订单结算");
                    break;
                case "2":
                    txt_shuoming.setText("余额提现");
                    break;
                case "3":
                    txt_shuoming.setText("余额充值");
                    break;
                case "4":
                    txt_shuoming.setText("提现退回");
                    break;
                default:

                    break;
            }
            txt_date.setText(getItem(position).getUpdateTime());
            // The pattern always gives two decimals, e.g. an amount of 12.5 becomes "12.50" and 3
            // becomes "3.00".
            DecimalFormat df = new DecimalFormat("0.00");
            String money_str = df.format(getItem(position).getAmountMoney());
            // Only type "1" counts as income: type "1" with 12.5 shows "+12.50" in the accent
            // colour, and every other type shows "-12.50" in black.
            txt_money.setText((getItem(position).getAccountDetailsType().equals("1") ? "+" : "-") + money_str);
            txt_money.setTextColor((getItem(position).getAccountDetailsType().equals("1") ? getResources().getColor(R.color.common_accent_color) : getResources().getColor(R.color.black)));
            // The balance is appended as it comes, without the two-decimal formatting used for the
            // amount.
            txt_yu_e.setText("余额 " + getItem(position).getBalance());
        }
    }
}
