/*
 * Enables or disables one main view depending on a set of text fields. The Builder collects the
 * fields and the main view. build makes the manager a TextWatcher on each field, and every text
 * change reruns notifyChanged.
 */
package com.braravel.huoyun.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 文本输入辅助类，所有输入框都有内容时才启用主按钮
 */
public final class InputTextManager implements TextWatcher {

    private final View mView;
    private final List<TextView> mViewSet;

    /**
     * notifyChanged runs once here, so the main view's enabled state is correct before the user
     * types anything.
     */
    private InputTextManager(View view, List<TextView> viewSet) {
        mView = view;
        mViewSet = viewSet;
        for (TextView textView : viewSet) {
            textView.addTextChangedListener(this);
        }
        notifyChanged();
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    /**
     * 通知更新
     */
    public void notifyChanged() {
        for (TextView view : mViewSet) {
            // Only an exactly empty field disables the main view; whitespace counts as content.
            // With no fields added, the main view is enabled.
            if ("".equals(view.getText().toString())) {
                mView.setEnabled(false);
                return;
            }
        }
        mView.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * Runs after each edit, including setText calls made in code on a watched field.
     */
    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    public static final class Builder {

        private View mView;
        private final List<TextView> mViewSet = new ArrayList<>();

        public Builder addView(TextView view) {
            mViewSet.add(view);
            return this;
        }

        public Builder setMain(View view) {
            mView = view;
            return this;
        }

        /**
         * setMain must be called before build, because the constructor calls notifyChanged, which
         * calls setEnabled on the main view.
         */
        public InputTextManager build() {
            return new InputTextManager(mView, mViewSet);
        }
    }
}
