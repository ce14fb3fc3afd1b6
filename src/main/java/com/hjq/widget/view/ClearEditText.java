/*
 * An EditText that replaces its right compound drawable with a clear icon while it has focus and
 * holds text, and puts the original right drawable back otherwise. Focus and text changes both go
 * through updateClearIcon, and a touch on the icon area clears the text. Whether the icon is shown
 * is read only by comparing the current right drawable with mClearDrawable by identity.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 获得焦点且有内容时在右侧显示清除图标，点击清空
 */
public final class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;
    private Drawable mRightDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable drawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        if (drawable != null) {
            // 18 dp, truncated to whole pixels. mutate keeps the changes from reaching other
            // drawables loaded from the same resource.
            int size = (int) (18 * getResources().getDisplayMetrics().density);
            drawable = drawable.mutate();
            drawable.setBounds(0, 0, size, size);
        }
        // Captured once. A right drawable set after construction is not remembered, and hiding the
        // icon restores the one captured here.
        mRightDrawable = getCompoundDrawables()[2];
        mClearDrawable = drawable;
    }

    private boolean isClearShown() {
        return mClearDrawable != null && getCompoundDrawables()[2] == mClearDrawable;
    }

    private void updateClearIcon() {
        if (mClearDrawable == null) {
            return;
        }
        boolean show = isFocused() && length() > 0;
        // Returns early when the icon is already in the wanted state, so drawables are not reset
        // on every keystroke.
        if (show == isClearShown()) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : mRightDrawable, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isClearShown()) {
            // The touch zone runs from the icon's left edge to the view's right edge, padding
            // included. Example: width 600, paddingRight 20 and a 54 px icon give left = 526.
            int left = getWidth() - getPaddingRight() - mClearDrawable.getBounds().width();
            if (event.getX() >= left) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                }
                // Every event in the zone is consumed, not only ACTION_UP, so a tap there does not
                // reach the normal EditText touch handling.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
