/*
 * Shows bank card records as list rows, each with the holder's full name, the card name and a
 * masked card number. Each row holder inflates the item layout once and looks up its text views.
 * onBindView then fills those views from the record at the given position.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.response.ResultClassBean;

public final class BankListAdapter extends AppAdapter<ResultClassBean.Result.Records> {

    public BankListAdapter(Context context) {
        super(context);
    }

    @Override
    public BankListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final CardView root;
        private final AppCompatTextView txt_name;
        private final AppCompatTextView txt_bank_name;
        private final AppCompatTextView txt_bank_no;

        private ViewHolder() {
            super(R.layout.item_bank_list);
            root = findViewById(R.id.root);
            txt_name = findViewById(R.id.txt_name);
            txt_bank_name = findViewById(R.id.txt_bank_name);
            txt_bank_no = findViewById(R.id.txt_bank_no);
        }

        @Override
        public void onBindView(int position) {
            txt_name.setText(getItem(position).getFullName());
            txt_bank_name.setText(getItem(position).getCardName());
            // The raw number is never shown. Only a masked form reaches the view.
            String bankNo = getItem(position).getCardNumber();
            // A missing number still renders as four masked groups, so the row keeps the same
            // shape.
            if(bankNo==null){
                bankNo = "**** **** **** ****";
            }else{
                // Keeps the last four characters behind three masked groups. For example,
                // "6222021234567890" becomes "**** **** **** 7890", and "12" becomes "**** ****
                // **** 12".
                if(bankNo.length()>=4){
                    bankNo = "**** **** **** "+bankNo.substring(bankNo.length()-4);
                }else{
                    bankNo = "**** **** **** "+bankNo;
                }
            }
            txt_bank_no.setText(bankNo);
        }
    }
}
