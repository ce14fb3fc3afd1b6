// Stand-in for Toast (com.hjq.toast), written from this app's callers: shows android.widget.Toast from any
// thread, after asking the interceptor set by the Application.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {

    private static Application sApplication;
    private static IToastInterceptor sInterceptor;

    private ToastUtils() {}

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setToastInterceptor(IToastInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    public static void show(int id) {
        checkInit();
        show(sApplication.getText(id));
    }

    public static void show(CharSequence text) {
        checkInit();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showNow(text));
        }
    }

    private static void showNow(CharSequence text) {
        // Every toast uses Toast.LENGTH_SHORT in this stub, unlike the Toast library, which by
        // default shows text longer than 20 characters with LENGTH_LONG.
        Toast toast = Toast.makeText(sApplication, text, Toast.LENGTH_SHORT);
        if (sInterceptor != null && sInterceptor.intercept(toast, text)) {
            return;
        }
        toast.show();
    }

    private static void checkInit() {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils 未初始化，请先调用 ToastUtils.init(application)");
        }
    }
}
