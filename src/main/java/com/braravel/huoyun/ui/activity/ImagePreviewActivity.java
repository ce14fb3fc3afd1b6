/*
 * Shows full-size images in a horizontal list that snaps to one page at a time. start wraps a
 * single address in a one-item list extra. initView builds the RecyclerView with a horizontal
 * LinearLayoutManager and a PagerSnapHelper, so each swipe settles on one image. initData reads
 * the list back into the adapter and closes the screen when the list is missing or empty.
 */
package com.braravel.huoyun.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.ui.adapter.ImagePreviewAdapter;

import java.util.ArrayList;

/**
 *    desc   : 查看大图（地址或数字资源 id）
 */
public final class ImagePreviewActivity extends AppActivity {

    private static final String INTENT_KEY_IMAGE_LIST = "imageList";

    public static void start(Context context, String url) {
        ArrayList<String> images = new ArrayList<>();
        images.add(url);
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(INTENT_KEY_IMAGE_LIST, images);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private RecyclerView rv_image_preview;
    private ImagePreviewAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.image_preview_activity;
    }

    @Override
    protected void initView() {
        rv_image_preview = findViewById(R.id.rv_image_preview);
        rv_image_preview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The snap helper makes the horizontal list behave like a pager.
        new PagerSnapHelper().attachToRecyclerView(rv_image_preview);
        mAdapter = new ImagePreviewAdapter(this);
        rv_image_preview.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        ArrayList<String> images = getIntent().getStringArrayListExtra(INTENT_KEY_IMAGE_LIST);
        // With nothing to show, the screen closes at once instead of staying blank.
        if (images == null || images.isEmpty()) {
            finish();
            return;
        }
        mAdapter.setData(images);
    }
}
