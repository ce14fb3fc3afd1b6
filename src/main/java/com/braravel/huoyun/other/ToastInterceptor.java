/*
 * Toast interceptor that never blocks a toast. When logging is enabled, it walks the current stack
 * to find the first frame outside the toast helpers and logs that frame's file, line and toast
 * text under the tag "ToastUtils".
 */
package com.braravel.huoyun.other;

import android.widget.Toast;

import com.hjq.toast.IToastInterceptor;
import com.hjq.toast.ToastUtils;
import com.braravel.huoyun.action.ToastAction;

import timber.log.Timber;

/**
 *    desc   : 吐司拦截器
 */
public final class ToastInterceptor implements IToastInterceptor {

    @Override
    public boolean intercept(Toast toast, CharSequence text) {
        // With logging off, it returns at once without the stack walk.
        if(!AppConfig.isLogEnable()){
            return false;
        }
        StackTraceElement[] elements = new Throwable().getStackTrace();
        // Frames 0 and 1 are intercept itself and its direct caller, so the search starts at 2. If
        // no frame qualifies, nothing is logged.
        int index = 2;
        while (elements.length > index) {

            int lineNumber = elements[index].getLineNumber();
            String className = elements[index].getClassName();
            if (lineNumber <= 0 || className.startsWith(ToastUtils.class.getName()) ||
                    className.startsWith(ToastAction.class.getName())) {
                // 如果当前行号小于等于 0 或者 当前行的类是 ToastUtils 或 ToastAction，则忽略
                index++;
                continue;
            }

            Timber.tag("ToastUtils");
            Timber.i("(" + elements[index].getFileName() + ":" + lineNumber +
                    ") " + text.toString());
            break;
        }
        // Returning false lets the toast show normally in every case.
        return false;
    }
}
