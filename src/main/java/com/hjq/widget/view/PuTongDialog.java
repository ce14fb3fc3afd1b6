/*
 * A dialog with the base_dialog theme, centered on screen, whose window is 85% of the screen width
 * in pixels with content height. For example, a 1080 px wide screen gives a 918 px window.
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
 * 普通对话框：屏幕居中，宽度为屏幕的 85%，内容由调用方提供
 */
public final class PuTongDialog extends AppCompatDialog {

    public PuTongDialog(Context context, View contentView) {
        super(context, R.style.base_dialog);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
