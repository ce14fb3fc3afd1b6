/*
 * Shows a list of plain strings for a choice dialog. Each row is a single text view that shows its
 * string unchanged.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;

public final class DialogDanLieAdapter extends AppAdapter<String> {

    public DialogDanLieAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView item;


        private ViewHolder() {
            // Uses the same row layout as the class-based dialog adapter, so both dialogs look
            // alike.
            super(R.layout.dialog_choose_dan_lie_item);
            item = findViewById(R.id.item);
        }

        @Override
        public void onBindView(int position) {
            item.setText(getItem(position));

        }
    }
}
