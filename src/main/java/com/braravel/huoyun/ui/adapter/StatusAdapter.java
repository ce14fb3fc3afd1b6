/*
 * Shows a list of plain strings, one per row of the status_item layout, writing each string into
 * the row's tv_status_text view.
 */
package com.braravel.huoyun.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;

public final class StatusAdapter extends AppAdapter<String> {

    public StatusAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final TextView mTextView = findViewById(R.id.tv_status_text);

        private ViewHolder() {
            super(R.layout.status_item);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindView(int position) {
            // The item itself is the label, so there is no formatting or lookup, and an empty
            // string gives an empty row.
            mTextView.setText(getItem(position));
        }
    }
}
