/*
 * Dialog base class plus a generic fluent Builder that holds the content view, gravity, size,
 * animation and cancel settings before the dialog exists. The B type parameter lets setters return
 * the subclass builder. Settings are stored in fields and, once create() has built the dialog, are
 * pushed to it right away. create() builds the dialog once and returns that same instance on later
 * calls, and show() goes through create(). setContentView must come before create() and before any
 * view lookup, or those calls throw IllegalStateException.
 */
package com.hjq.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import com.braravel.huoyun.R;

/**
 * 对话框基类，由 {@link Builder} 按内容布局、位置、尺寸和动画创建
 */
public class BaseDialog extends AppCompatDialog {

    /** 从底部弹出的动画 */
    public static final int ANIM_BOTTOM = R.style.base_anim_bottom;

    public BaseDialog(Context context) {
        // Uses the base_dialog style as the theme.
        this(context, R.style.base_dialog);
    }

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each cast of this to B assumes the subclass declares itself as B, as WaitDialog.Builder does
     * with Builder<Builder>.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;

        private int mGravity = Gravity.CENTER;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * 0 means keep the theme's window animation, because applyWindow skips it.
         */
        private int mAnimStyle = 0;
        /**
         * One flag drives both cancel-on-back and cancel-on-touch-outside.
         */
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public B setContentView(@LayoutRes int layoutId) {
            // 借一个父布局来解析，保留布局根节点的宽高
            return setContentView(LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            // Stored even before create(). If the dialog already exists, the view is swapped in
            // with its width and height copied through contentParams.
            mContentView = view;
            if (mDialog != null) {
                mDialog.setContentView(view, contentParams(view));
            }
            return (B) this;
        }

        public View getContentView() {
            return mContentView;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            // Before create() applyWindow returns at once, and the stored value is applied when
            // the dialog is built.
            applyWindow();
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            applyWindow();
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            applyWindow();
            return (B) this;
        }

        public B setAnimStyle(@StyleRes int animStyle) {
            mAnimStyle = animStyle;
            applyWindow();
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (mDialog != null) {
                mDialog.setCancelable(cancelable);
                mDialog.setCanceledOnTouchOutside(cancelable);
            }
            return (B) this;
        }

        public B setText(@IdRes int id, CharSequence text) {
            // The id must exist in the content view, since findViewById returns null for an
            // unknown id.
            TextView view = findViewById(id);
            view.setText(text);
            return (B) this;
        }

        public B setTextColor(@IdRes int id, @ColorInt int color) {
            TextView view = findViewById(id);
            view.setTextColor(color);
            return (B) this;
        }

        public B setVisibility(@IdRes int id, int visibility) {
            findViewById(id).setVisibility(visibility);
            return (B) this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            if (mContentView == null) {
                throw new IllegalStateException("请先调用 setContentView");
            }
            return mContentView.findViewById(id);
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public boolean isCreated() {
            return mDialog != null;
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        /** 子类可换成自己的对话框类型 */
        protected BaseDialog createDialog(Context context) {
            return new BaseDialog(context);
        }

        public BaseDialog create() {
            if (mContentView == null) {
                throw new IllegalStateException("请先调用 setContentView");
            }
            // Only the first call builds the dialog. Earlier setters changed only fields, so every
            // stored setting is copied onto the new dialog here.
            if (mDialog == null) {
                mDialog = createDialog(mContext);
                mDialog.setContentView(mContentView, contentParams(mContentView));
                mDialog.setCancelable(mCancelable);
                mDialog.setCanceledOnTouchOutside(mCancelable);
                applyWindow();
            }
            return mDialog;
        }

        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            // Safe to call before create() or after the dialog is already hidden.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        /**
         * Copies only width and height into plain LayoutParams. A view without LayoutParams gets
         * match-parent width and wrap-content height. A layout given to setContentView(int) keeps
         * its root's declared size, because it was inflated against a FrameLayout parent.
         */
        private static ViewGroup.LayoutParams contentParams(View view) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return new ViewGroup.LayoutParams(params.width, params.height);
        }

        private void applyWindow() {
            if (mDialog == null) {
                return;
            }
            Window window = mDialog.getWindow();
            if (window == null) {
                return;
            }
            window.setGravity(mGravity);
            // Example: the default WRAP_CONTENT for both sizes fits the window to its content,
            // while setWidth(MATCH_PARENT) with setGravity(BOTTOM) gives a full-width bottom
            // panel.
            window.setLayout(mWidth, mHeight);
            if (mAnimStyle != 0) {
                window.setWindowAnimations(mAnimStyle);
            }
        }
    }
}
