/*
 * Shows a sequence of images, one per item, where each item is a drawable resource id set directly
 * on the row's image view.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;

public final class GuideAdapter extends AppAdapter<Integer> {

    public GuideAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public GuideAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GuideAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView mImageView;

        private ViewHolder() {
            super(R.layout.guide_item);

            // The row's root view is itself cast to ImageView, so the root of guide_item must be
            // an ImageView or this cast throws when the holder is created.
            mImageView = (ImageView) getItemView();
        }

        @Override
        public void onBindView(int position) {
             // The Integer item is unboxed to an int resource id, so a null item would throw here.
             mImageView.setImageResource(getItem(position));
        }
    }
}
