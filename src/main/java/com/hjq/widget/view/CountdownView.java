/*
 * A TextView that, after start(), disables itself and shows the remaining seconds. It ticks once
 * per second by posting itself as the Runnable. When the count runs out, stop() restores the saved
 * text and re-enables the view. Detaching removes the pending tick, and reattaching resumes it
 * while seconds remain.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 验证码倒计时：start() 后不可点击，显示“N S”，60 秒后恢复原文字
 */
public final class CountdownView extends AppCompatTextView implements Runnable {

    private static final int TOTAL_SECOND = 60;

    private CharSequence mNormalText;
    private int mSecond;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        removeCallbacks(this);
        // Saves the text only when idle, so restarting mid-count keeps the original text instead
        // of an "N S" label.
        if (mSecond <= 0) {
            mNormalText = getText();
        }
        mSecond = TOTAL_SECOND;
        setEnabled(false);
        run();
    }

    public void stop() {
        removeCallbacks(this);
        mSecond = 0;
        if (mNormalText != null) {
            setText(mNormalText);
        }
        setEnabled(true);
    }

    @Override
    public void run() {
        if (mSecond <= 0) {
            stop();
            return;
        }
        setText(mSecond + " S");
        // Example: the first run shows "60 S" and leaves 59. After the run that shows "1 S",
        // mSecond is 0, so the next run calls stop().
        mSecond--;
        postDelayed(this, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSecond > 0) {
            run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
