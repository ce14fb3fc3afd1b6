// Stand-in for EasyHttp (com.hjq.http), written from this app's callers: debug output to android.util.Log
// while EasyConfig's logging is on.
package com.hjq.http;

import android.util.Log;

public final class EasyLog {

    private static final String TAG = "EasyHttp";

    private EasyLog() {}

    public static void print(String msg) {
        print(TAG, msg);
    }

    public static void print(String tag, String msg) {
        EasyConfig config = EasyConfig.peek();
        if (config != null && config.isLogEnabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
