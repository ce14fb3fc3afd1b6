// Stand-in for EasyHttp (com.hjq.http), written from this app's callers: what a request reports, in order
// onStart, onSucceed or onFail, onEnd, all on the main thread.
package com.hjq.http.listener;

import okhttp3.Call;

public interface OnHttpListener<T> {

    default void onStart(Call call) {}

    void onSucceed(T result);

    void onFail(Exception e);

    default void onEnd(Call call) {}
}
