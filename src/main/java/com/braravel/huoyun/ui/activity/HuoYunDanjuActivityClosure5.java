package com.braravel.huoyun.ui.activity;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.request.UploadTiHuoDanApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;

import java.io.File;

import top.zibin.luban.OnCompressListener;

/**
 * Uploads the compressed picture and shows it in the current image view on success.
 */
class HuoYunDanjuActivityClosure5 implements OnCompressListener {
    final HuoYunDanjuActivity activity;

    HuoYunDanjuActivityClosure5(HuoYunDanjuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File file) {
        EasyHttp.post(this.activity).api(new UploadTiHuoDanApi().setFile(file).setAccessToken((AppApplication.token == null || AppApplication.token.equals("")) ? "null" : AppApplication.token).setorderId(this.activity.rcbrr.getId() + "").setaddress(this.activity.address).setlng(this.activity.lng).setlat(this.activity.lat).setFileType(this.activity.fileType)).request(new HttpCallback<ResultClassBean>(this.activity) {
            @Override
            public void onSucceed(ResultClassBean result) {
                if (!OnTokenInvalid.doIt(HuoYunDanjuActivityClosure5.this.activity, result)) {
                    if (result.getCode() == 200) {
                        GlideApp.with(HuoYunDanjuActivityClosure5.this.activity.getActivity()).load(file).into(HuoYunDanjuActivityClosure5.this.activity.currentImg);
                    } else if (result.getMessage() != null) {
                        HuoYunDanjuActivityClosure5.this.activity.toast(result.getMessage());
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                HuoYunDanjuActivityClosure5.this.activity.toast("上传失败，请重新选择上传");
            }
        });
    }

    @Override
    public void onError(Throwable e) {
    }
}
