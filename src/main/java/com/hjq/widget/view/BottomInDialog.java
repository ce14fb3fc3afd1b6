/*
 * A dialog with the base_dialog theme whose window sits at the bottom of the screen, fills the
 * width, wraps the content height and uses the bottom slide animation. The caller's view becomes
 * the content at construction.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

import com.braravel.huoyun.R;

/**
 * 从底部滑入、铺满宽度的对话框，内容由调用方提供
 */
public final class BottomInDialog extends AppCompatDialog {

    public BottomInDialog(Context context, View contentView) {
        super(context, R.style.base_dialog);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.base_anim_bottom);
        }
    }
}
