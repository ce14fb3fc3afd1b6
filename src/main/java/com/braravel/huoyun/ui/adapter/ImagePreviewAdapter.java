/*
 * Shows each String item as an image in a PhotoView that is the row's root view. An item that
 * parses to a positive int goes to Glide as a resource id; anything else goes to Glide as a string
 * model, such as a URL or path.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.github.chrisbanes.photoview.PhotoView;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.http.glide.GlideApp;

public final class ImagePreviewAdapter extends AppAdapter<String> {

    public ImagePreviewAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final PhotoView mPhotoView;

        private ViewHolder() {
            super(R.layout.image_preview_item);
            // The root view of image_preview_item must be a PhotoView, or this cast throws
            // ClassCastException.
            mPhotoView = (PhotoView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            // 数字内容按资源 id 加载，其余按地址加载
            int luoji = 0;
            try {
                // Text that is not a number, null, or out of int range throws
                // NumberFormatException and leaves luoji at 0.
                luoji = Integer.parseInt(getItem(position));
            } catch (Exception ignored){

            }
            // "12" loads resource id 12, while "0", negative numbers and "a.jpg" all take the
            // string branch.
            if(luoji > 0){
                GlideApp.with(getContext()).load(luoji).into(mPhotoView);
            }else{
                GlideApp.with(getContext()).load(getItem(position)).into(mPhotoView);
            }
        }
    }
}
