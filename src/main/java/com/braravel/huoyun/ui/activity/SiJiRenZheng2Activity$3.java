/*
 * Uploads an image after compression finishes: once the compressor delivers the compressed file,
 * it is sent through UploadJiaShiZhengInfoApi. The server reply goes to a separate callback built
 * from this listener and the activity. onStart and onError do nothing.
 */
package com.braravel.huoyun.ui.activity;

import com.hjq.http.EasyHttp;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.UploadJiaShiZhengInfoApi;

import java.io.File;
import java.util.List;

import top.zibin.luban.OnCompressListener;

class SiJiRenZheng2Activity$3 implements OnCompressListener {
    final SiJiRenZheng2Activity activity;

    final List data;

    SiJiRenZheng2Activity$3(SiJiRenZheng2Activity activity, List list) {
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
                .api(new UploadJiaShiZhengInfoApi()
                        .setFile(file)
                        .setAccessToken((AppApplication.token != null && !AppApplication.token.equals("")) ? AppApplication.token : "null")
                        .setUserId(AppApplication.info.getId())
                        .setFileType(activity.fileType))
                .request(new SiJiRenZheng2Activity$3$1(this, activity));
    }

    @Override
    public void onError(Throwable e) {

    }
}
