/*
 * A PopupWindow subclass that only passes the context to its superclass and adds no behavior.
 */
package com.braravel.huoyun.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * 选择图片弹窗（拍照 / 相册）；页面里只声明了字段，没有用到
 */
public final class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Context context) {
        super(context);
    }
}
