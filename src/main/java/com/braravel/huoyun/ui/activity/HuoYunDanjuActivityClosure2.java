package com.braravel.huoyun.ui.activity;

import android.content.Intent;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.ChangeDunShuApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultStringBean;
import com.braravel.huoyun.ui.dialog.MessageDialog;

/**
 * Submits the entered received weight once the dialog is confirmed.
 */
class HuoYunDanjuActivityClosure2 implements MessageDialog.OnListener {
    final HuoYunDanjuActivity activity;

    HuoYunDanjuActivityClosure2(HuoYunDanjuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        if (AppApplication.info == null) {
            this.activity.toast("网络忙，请重启App重试");
            return;
        }
        try {
            EasyHttp.post(this.activity).api(new ChangeDunShuApi().setAccessToken((AppApplication.token == null || AppApplication.token.equals("")) ? "null" : AppApplication.token).setorderId(this.activity.rcbrr.getId() + "").settransGoodWeight(this.activity.rcbrr.getTransGoodWeight()).setrealGoodWeight(Double.parseDouble(this.activity.hydj_cet_qsds.getText().toString()))).request(new HttpCallback<ResultStringBean>(this.activity) {
                @Override
                public void onSucceed(ResultStringBean result) {
                    if (!OnTokenInvalid.doIt(HuoYunDanjuActivityClosure2.this.activity, result)) {
                        if (result.getCode() == 200) {
                            HuoYunDanjuActivityClosure2.this.activity.rcbrr.setRealGoodWeight(Double.parseDouble(HuoYunDanjuActivityClosure2.this.activity.hydj_cet_qsds.getText().toString()));
                            Intent intent = new Intent();
                            intent.putExtra("data", HuoYunDanjuActivityClosure2.this.activity.rcbrr);
                            HuoYunDanjuActivityClosure2.this.activity.setResult(6, intent);
                            HuoYunDanjuActivityClosure2.this.activity.finish();
                        } else if (result.getMessage() != null) {
                            HuoYunDanjuActivityClosure2.this.activity.toast(result.getMessage());
                        }
                    }
                }

                @Override
                public void onFail(Exception e) {
                    HuoYunDanjuActivityClosure2.this.activity.toast("上传失败，请重新选择上传");
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onCancel(BaseDialog dialog) {
    }
}
