/*
 * Shows a list of image sources as thumbnails. Each String item is handed to Glide and loaded into
 * the row's image view, with the logo drawable shown while loading and also when the load fails.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.glide.GlideApp;

public final class ZXTSAddImgListAdapter extends AppAdapter<String> {

    public ZXTSAddImgListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatImageView img;
        private final AppCompatImageView close;

        /**
         * Looks up both the image view and the close view from item_add_img_list, once per holder.
         */
        private ViewHolder() {
            super(R.layout.item_add_img_list);
            img = findViewById(R.id.img);
            close = findViewById(R.id.close);
        }

        @Override
        public void onBindView(int position) {
            GlideApp.with(getContext()).load(getItem(position)).placeholder(R.mipmap.logo).error(R.mipmap.logo).into(img);
        }
    }
}
