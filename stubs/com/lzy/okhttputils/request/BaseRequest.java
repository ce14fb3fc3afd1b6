// Stand-in for okhttp-utils (com.lzy.okhttputils), written from this app's callers: a GET of one URL whose
// answer a FileCallback saves. Callbacks come on the main thread: onBefore, downloadProgress while the
// body is written, then onResponse(file) or onError.
package com.lzy.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class BaseRequest {

    private final String mUrl;
    private Object mTag;

    public BaseRequest(String url) {
        mUrl = url;
    }

    public BaseRequest tag(Object tag) {
        mTag = tag;
        return this;
    }

    public void execute(FileCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onBefore(this);
        } else {
            handler.post(() -> callback.onBefore(this));
        }
        Request request;
        try {
            request = new Request.Builder().url(mUrl).tag(mTag).get().build();
        } catch (IllegalArgumentException e) {
            handler.post(() -> callback.onError(false, null, null, e));
            return;
        }
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onError(false, call, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    handler.post(() -> callback.onError(false, call, response,
                            new IOException("HTTP " + response.code() + " " + response.message())));
                    return;
                }
                File file;
                try {
                    file = save(response.body(), callback, handler);
                } catch (IOException e) {
                    handler.post(() -> callback.onError(false, call, response, e));
                    return;
                }
                // This stub keeps no cache, so isFromCache is always false, whereas okhttp-utils
                // passes true when its cache mode answers from the cache.
                handler.post(() -> callback.onResponse(false, file, request, response));
            }
        });
    }

    private static File save(ResponseBody body, FileCallback callback, Handler handler) throws IOException {
        File dir = new File(callback.getDestFileDir());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("无法创建目录：" + dir);
        }
        File file = new File(dir, callback.getDestFileName());
        long total = body.contentLength();
        long start = System.currentTimeMillis();
        long current = 0;
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                long now = System.currentTimeMillis();
                if (now - lastReport >= 200 || current == total) {
                    lastReport = now;
                    long size = current;
                    long speed = size * 1000 / Math.max(1, now - start);
                    float progress = total > 0 ? size * 1f / total : 0f;
                    handler.post(() -> callback.downloadProgress(size, total, progress, speed));
                }
            }
        } finally {
            body.close();
        }
        return file;
    }
}
