/*
 * Sets one sized drawable on the chosen sides of a TextView, converting the dp size with
 * ViewUtil.dp2px before setting bounds.
 */
package com.hjq.widget.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * 文字控件的图标
 */
public final class UIUtils {

    private UIUtils() {
    }

    /**
     * 给 TextView 设置宽 × 高（dp）的图标，放在标记为 true 的那几边
     */
    public static void setTextViewDrawable(Context context, TextView textView, @DrawableRes int resId,
                                           int width, int height,
                                           boolean left, boolean top, boolean right, boolean bottom) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, ViewUtil.dp2px(context, width), ViewUtil.dp2px(context, height));
        }
        // setCompoundDrawables draws with the bounds already set, which is why they are set above.
        // Sides passed false are cleared, and every true side shares the same drawable instance.
        textView.setCompoundDrawables(left ? drawable : null, top ? drawable : null,
                right ? drawable : null, bottom ? drawable : null);
    }
}
