/*
 * A ViewPager that turns on nested scrolling in its constructor, so it can share scrolling with a
 * parent such as CoordinatorLayout. The one-argument constructor delegates with null attributes.
 */
package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * 放在 CoordinatorLayout 里也能配合嵌套滚动的 ViewPager
 */
public final class NestedViewPager extends ViewPager {

    public NestedViewPager(Context context) {
        this(context, null);
    }

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setNestedScrollingEnabled(this, true);
    }
}
