/*
 * Uploads an image after compression finishes: once the compressor delivers the compressed file,
 * it is sent with a card-info upload request. The server reply goes to a separate callback built
 * from this listener and the activity. onStart and onError do nothing.
 */
package com.braravel.huoyun.ui.activity;

import com.hjq.http.EasyHttp;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.UploadCardInfoApi;

import java.io.File;
import java.util.List;

import top.zibin.luban.OnCompressListener;

class SiJiRenZheng1Activity$3 implements OnCompressListener {
    final SiJiRenZheng1Activity activity;

    final List data;

    SiJiRenZheng1Activity$3(SiJiRenZheng1Activity activity, List list) {
        this.activity = activity;
        data = list;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(File file) {
        // Token, user id and the activity's fileType are read at the moment compression succeeds,
        // so they reflect the state then; a null or empty token is sent as the text null.
        EasyHttp.post(activity)
                .api(new UploadCardInfoApi()
                        .setFile(file)
                        .setAccessToken((AppApplication.token != null && !AppApplication.token.equals("")) ? AppApplication.token : "null")
                        .setUserId(AppApplication.info.getId())
                        .setFileType(activity.fileType))
                .request(new SiJiRenZheng1Activity$3$1(this, activity));
    }

    @Override
    public void onError(Throwable e) {

    }
}
