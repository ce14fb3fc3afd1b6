// Stand-in for okhttp-utils (com.lzy.okhttputils), written from this app's callers: saves a download as
// destFileDir/destFileName and reports it (see request.BaseRequest).
package com.lzy.okhttputils.callback;

import com.lzy.okhttputils.request.BaseRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class FileCallback {

    private final String mDestFileDir;
    private final String mDestFileName;

    public FileCallback(String destFileDir, String destFileName) {
        mDestFileDir = destFileDir;
        mDestFileName = destFileName;
    }

    public String getDestFileDir() {
        return mDestFileDir;
    }

    public String getDestFileName() {
        return mDestFileName;
    }

    public void onBefore(BaseRequest request) {}

    public abstract void onResponse(boolean isFromCache, File file, Request request, Response response);

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {}

    public void onError(boolean isFromCache, Call call, Response response, Exception e) {}
}
