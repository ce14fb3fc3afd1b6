/*
 * Lists message entries in rows of the item_guize_list layout, showing either the customer text or
 * the category text of each entry, depending on a mode string fixed at construction.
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
import com.braravel.huoyun.http.response.MsgCustCategoryListBean;

public final class MsgCustCategoryListAdapter extends AppAdapter<MsgCustCategoryListBean.Result.Content> {

    /**
     * Mode string: exactly "content" selects getCustMess, and any other value selects
     * getCategoryMess.
     */
    private String content;
    public MsgCustCategoryListAdapter(@NonNull Context context, String content) {
        super(context);
        this.content = content;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private SettingBar item_guize_list;
        private AppCompatImageView item_guize_img;

        private ViewHolder() {
            super(R.layout.item_guize_list);
            item_guize_list = findViewById(R.id.item_guize_list);
            item_guize_img = findViewById(R.id.item_guize_img);
        }

        @Override
        public void onBindView(int position) {
            // Any exception thrown while binding is caught and dropped, so a failing row keeps
            // whatever it showed before.
            try{
                // Only the row at the last position gets its image set to GONE.
                if (position == getItemCount() - 1) {
                    item_guize_img.setVisibility(View.GONE);
                }
                if (content.equals("content")) {
                    item_guize_list.setLeftText(getItem(position).getCustMess());
                } else {
                    item_guize_list.setLeftText(getItem(position).getCategoryMess());
                }
            }catch (Exception ignored){

            }
        }
    }
}
