/*
 * A button with four states: normal, progress, succeed and error; each non-normal state shows
 * fixed text and is disabled. The text and enabled flag are captured only when leaving normal, so
 * going from progress to error still restores the original on reset. One reset Runnable handles
 * delayed recovery and is cancelled on any state change, reset or detach.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 提交按钮：提交中、成功、失败三种状态，reset() 回到原文字和可点状态
 */
public final class SubmitButton extends AppCompatButton {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_PROGRESS = 1;
    private static final int STATE_SUCCEED = 2;
    private static final int STATE_ERROR = 3;

    private int mState = STATE_NORMAL;
    private CharSequence mNormalText;
    private boolean mNormalEnabled;
    private final Runnable mResetRunnable = this::reset;

    public SubmitButton(Context context) {
        super(context);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showProgress() {
        changeState(STATE_PROGRESS, "提交中…");
    }

    public void showSucceed() {
        changeState(STATE_SUCCEED, "提交成功");
    }

    public void showError() {
        changeState(STATE_ERROR, "提交失败");
    }

    /** 显示失败，delayMillis 后自动恢复 */
    public void showError(long delayMillis) {
        showError();
        // Example: showError(2000) shows the failure text and resets after two seconds, unless
        // another state call cancels it first.
        postDelayed(mResetRunnable, delayMillis);
    }

    public void reset() {
        removeCallbacks(mResetRunnable);
        // Calling reset while already normal only cancels the pending runnable.
        if (mState == STATE_NORMAL) {
            return;
        }
        mState = STATE_NORMAL;
        setText(mNormalText);
        setEnabled(mNormalEnabled);
    }

    private void changeState(int state, CharSequence text) {
        removeCallbacks(mResetRunnable);
        if (mState == STATE_NORMAL) {
            mNormalText = getText();
            mNormalEnabled = isEnabled();
        }
        mState = state;
        setText(text);
        setEnabled(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mResetRunnable);
        super.onDetachedFromWindow();
    }
}
