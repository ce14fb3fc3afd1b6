/*
 * Dimension helpers: dp-to-pixel conversion and a scale that fits a drawable inside a target box.
 */
package com.hjq.widget.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 尺寸换算
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 图片缩放到目标宽高之内的比例；目标宽或高为 0 时只按另一边算，都为 0 时不缩放
     */
    public static float getScale(Drawable drawable, int targetWidth, int targetHeight) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        float scale = Float.MAX_VALUE;
        if (targetWidth > 0 && width > 0) {
            scale = targetWidth / (float) width;
        }
        if (targetHeight > 0 && height > 0) {
            // A side with no intrinsic size (-1) is skipped. Example: a 200x100 drawable in a
            // 100x100 box gives min(0.5, 1.0) = 0.5.
            scale = Math.min(scale, targetHeight / (float) height);
        }
        return scale == Float.MAX_VALUE ? 1f : scale;
    }
}
