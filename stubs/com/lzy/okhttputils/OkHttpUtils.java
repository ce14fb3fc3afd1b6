// Stand-in for okhttp-utils (com.lzy.okhttputils), written from this app's callers (PdfActivity):
//     OkHttpUtils.get(url).tag(this).execute(new FileCallback(dir, name) {..});
// downloads with OkHttp into dir/name. getOkHttpClient() gives the client, so tests can wait for its calls.
package com.lzy.okhttputils;

import com.lzy.okhttputils.request.BaseRequest;

import okhttp3.OkHttpClient;

public final class OkHttpUtils {

    private static OkHttpClient sClient;

    private OkHttpUtils() {}

    /**
     * Gives a plain BaseRequest; the library's get gives a GetRequest.
     */
    public static BaseRequest get(String url) {
        return new BaseRequest(url);
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }
}
