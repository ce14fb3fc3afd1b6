// Stand-in for TitleBar (com.hjq.bar), written from this app's callers: a bar with a left text, a centred
// title and a right text, each clickable (OnTitleBarListener). In a layout:
//     <com.hjq.bar.TitleBar app:leftIcon="@drawable/.." app:leftTitle="返回" app:title="标题"
//         app:rightTitle="忘记密码" app:rightIcon="@drawable/.." />   (attributes: res/values/titlebar_attrs.xml)
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Builds three single-line black TextViews inside a FrameLayout: the bold centred title is added
 * first, and the left and right texts follow, pinned to the sides with 15dp padding. Their text
 * and icons come from app: attributes looked up by name at runtime with getIdentifier, so an
 * attribute the app has not declared, or a null AttributeSet, gives no text or icon. A click on
 * any of the three views goes to onClick, which passes it to the matching OnTitleBarListener
 * method, or drops it when no listener is set.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;

    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dp(15);
        setMinimumHeight(dp(48));

        mLeftView = newText(context, 15, Gravity.START | Gravity.CENTER_VERTICAL);
        mLeftView.setPadding(padding, 0, padding, 0);
        mTitleView = newText(context, 17, Gravity.CENTER);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mRightView = newText(context, 15, Gravity.END | Gravity.CENTER_VERTICAL);
        mRightView.setPadding(padding, 0, padding, 0);

        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));

        mLeftView.setText(attrText(context, attrs, "leftTitle"));
        mTitleView.setText(attrText(context, attrs, "title"));
        mRightView.setText(attrText(context, attrs, "rightTitle"));
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(attrDrawable(context, attrs, "leftIcon"), null, null, null);
        setRightIcon(attrDrawable(context, attrs, "rightIcon"));

        mLeftView.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public TitleBar setRightTitle(CharSequence title) {
        mRightView.setText(title);
        return this;
    }

    public TitleBar setRightColor(int color) {
        mRightView.setTextColor(color);
        return this;
    }

    public TitleBar setRightIcon(Drawable drawable) {
        mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (mListener == null) {
            return;
        }
        if (view == mLeftView) {
            mListener.onLeftClick(view);
        } else if (view == mTitleView) {
            mListener.onTitleClick(view);
        } else if (view == mRightView) {
            mListener.onRightClick(view);
        }
    }

    private static TextView newText(Context context, int sp, int gravity) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.BLACK);
        view.setGravity(gravity);
        view.setSingleLine(true);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** 按名字读取 app: 属性（属性由使用本控件的应用声明） */
    private static TypedArray attr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return attrs == null || id == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{id});
    }

    private static CharSequence attrText(Context context, AttributeSet attrs, String name) {
        TypedArray array = attr(context, attrs, name);
        if (array == null) {
            return null;
        }
        CharSequence text = array.getText(0);
        array.recycle();
        return text;
    }

    private static Drawable attrDrawable(Context context, AttributeSet attrs, String name) {
        TypedArray array = attr(context, attrs, name);
        if (array == null) {
            return null;
        }
        Drawable drawable = array.getDrawable(0);
        array.recycle();
        return drawable;
    }
}
