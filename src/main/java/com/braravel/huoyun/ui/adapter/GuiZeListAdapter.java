/*
 * Shows a list of rules, each row a SettingBar whose left text is the rule title, with an image
 * view shown on every row except the last.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.hjq.widget.layout.SettingBar;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.response.GuiZeBean;

/**
 * 规则列表
 */
public final class GuiZeListAdapter extends AppAdapter<GuiZeBean.GuiZe> {

    public GuiZeListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public GuiZeListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GuiZeListAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final SettingBar item_guize_list = findViewById(R.id.item_guize_list);
        private final AppCompatImageView item_guize_img = findViewById(R.id.item_guize_img);

        private ViewHolder() {
            super(R.layout.item_guize_list);
        }

        @Override
        public void onBindView(int position) {
            try {
                // Both branches set visibility because holders are reused; a holder first bound as
                // the last row would otherwise keep the image hidden elsewhere. With 5 items, only
                // position 4 hides it.
                if (position == (getItemCount()-1)){
                    item_guize_img.setVisibility(View.GONE);
                } else {
                    item_guize_img.setVisibility(View.VISIBLE);
                }
                // A failure here is swallowed by the catch, so the row keeps the title from its
                // earlier bind.
                item_guize_list.setLeftText(getItem(position).getTitle());
            } catch (Exception e){

            }
        }
    }
}
