/*
 * Gives each implementing class three default toast methods, for text, a string resource id or any
 * object, all passed to ToastUtils.
 */
package com.braravel.huoyun.action;

import androidx.annotation.StringRes;

import com.hjq.toast.ToastUtils;

/**
 *    desc   : 吐司意图
 */
public interface ToastAction {

    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    default void toast(@StringRes int id) {
        ToastUtils.show(id);
    }

    default void toast(Object object) {
        ToastUtils.show(String.valueOf(object));
    }
}
