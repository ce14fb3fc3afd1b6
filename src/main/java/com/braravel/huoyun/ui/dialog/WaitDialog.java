/*
 * Builds a wait dialog on top of BaseDialog.Builder that the user cannot cancel. The constructor
 * inflates the wait layout and finds the message view once, and setMessage writes into that view,
 * hiding it when the text is null or empty.
 */
package com.braravel.huoyun.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.braravel.huoyun.R;
import com.hjq.base.BaseDialog;

/**
 * 等待加载对话框：转圈 + 提示文字
 */
public final class WaitDialog {

    public static class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mMessageView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.ui_dialog_wait);
            // This runs before any dialog exists, so it only stores false; create() later applies
            // it to both back and outside-touch cancelling.
            setCancelable(false);
            mMessageView = findViewById(R.id.tv_wait_message);
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            mMessageView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }
    }
}
