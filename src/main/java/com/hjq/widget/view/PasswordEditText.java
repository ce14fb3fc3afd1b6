/*
 * An EditText that puts an eye icon on the right and switches between masked and plain text when
 * the icon area is tapped. setPasswordVisible swaps the transformation method, dims the icon while
 * masked and puts the cursor back where it was. init starts in masked mode and replaces any right
 * drawable set in the layout.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 密码输入框：右侧眼睛图标切换明文 / 密文
 */
public final class PasswordEditText extends AppCompatEditText {

    private Drawable mEyeDrawable;
    private boolean mVisible;

    public PasswordEditText(Context context) {
        super(context);
        init();
    }

    public PasswordEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mEyeDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_view);
        if (mEyeDrawable != null) {
            // 20 dp, truncated; for example, density 2.75 gives 55 px.
            int size = (int) (20 * getResources().getDisplayMetrics().density);
            mEyeDrawable = mEyeDrawable.mutate();
            mEyeDrawable.setBounds(0, 0, size, size);
            Drawable[] drawables = getCompoundDrawables();
            setCompoundDrawables(drawables[0], drawables[1], mEyeDrawable, drawables[3]);
        }
        setPasswordVisible(false);
    }

    public void setPasswordVisible(boolean visible) {
        mVisible = visible;
        // The cursor end is read before the transformation method is swapped, so it can be
        // restored afterwards if it still lies within the text.
        int selection = getSelectionEnd();
        setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        if (mEyeDrawable != null) {
            // Alpha 110 of 255 (about 43%) while masked, full opacity while plain.
            mEyeDrawable.setAlpha(visible ? 255 : 110);
        }
        if (selection >= 0 && selection <= length()) {
            setSelection(selection);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEyeDrawable != null) {
            // The zone spans from the icon's left edge to the right edge. Other events in the zone
            // are consumed too, so each tap toggles once, on ACTION_UP.
            int left = getWidth() - getPaddingRight() - mEyeDrawable.getBounds().width();
            if (event.getX() >= left) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setPasswordVisible(!mVisible);
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
