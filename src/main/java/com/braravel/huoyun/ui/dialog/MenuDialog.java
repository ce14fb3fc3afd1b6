/*
 * Sets up a bottom-anchored, full-width dialog builder whose content the caller supplies.
 */
package com.braravel.huoyun.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.hjq.base.BaseDialog;

/**
 * 底部菜单对话框：内容由调用方提供（setContentView），默认铺满宽度、贴底
 */
public final class MenuDialog {

    public static class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setGravity(Gravity.BOTTOM);
        }
    }
}
