/*
 * Builds a message dialog. The confirm button calls onConfirm, while the cancel button and an
 * optional close view call onCancel, each after dismissing the dialog. Setters change visibility
 * along with text: an empty title or cancel text hides that view. Hiding cancel also hides the
 * divider line beside it.
 */
package com.braravel.huoyun.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.braravel.huoyun.R;
import com.hjq.base.BaseDialog;

/**
 * 消息对话框：标题、内容、取消 / 确定按钮，可选右上角关闭
 */
public final class MessageDialog {

    public static class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mCancelView;
        private final View mLineView;
        private final TextView mConfirmView;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.ui_dialog_message);
            mTitleView = findViewById(R.id.tv_ui_title);
            mMessageView = findViewById(R.id.tv_ui_message);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mLineView = findViewById(R.id.v_ui_line);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            mCancelView.setOnClickListener(this);
            mConfirmView.setOnClickListener(this);
        }

        public Builder setTitle(CharSequence title) {
            mTitleView.setText(title);
            mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessageView.setText(message);
            return this;
        }

        /** 带可点击文字（ClickableSpan）的内容 */
        public Builder setMessage(CharSequence message, TextView.BufferType type) {
            mMessageView.setText(message, type);
            // LinkMovementMethod lets taps on ClickableSpans in the text be handled; without it
            // the spans are drawn but do not respond.
            mMessageView.setMovementMethod(LinkMovementMethod.getInstance());
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        /** 设置 null 表示不显示取消按钮 */
        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            // Empty text counts the same as null here.
            int visibility = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
            mCancelView.setVisibility(visibility);
            mLineView.setVisibility(visibility);
            return this;
        }

        /** 点外部和返回键能否关闭，并显示一个关闭按钮：点它关闭并回调 onCancel */
        public Builder setCancelable(boolean cancelable, @IdRes int closeViewId) {
            // cancelable covers only outside taps and Back. The close view is looked up in this
            // dialog's layout; if the id is not found, nothing extra is shown.
            setCancelable(cancelable);
            View closeView = findViewById(closeViewId);
            if (closeView != null) {
                closeView.setVisibility(View.VISIBLE);
                // The close view goes through cancel, so it reports onCancel exactly like the
                // cancel button.
                closeView.setOnClickListener(v -> cancel());
            }
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Confirm dismisses first and then notifies, so the listener receives a dialog that is
            // already dismissed.
            if (view == mConfirmView) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(getDialog());
                }
            } else if (view == mCancelView) {
                cancel();
            }
        }

        private void cancel() {
            dismiss();
            if (mListener != null) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        /**
         * A default no-op, so callers need implement only onConfirm.
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
