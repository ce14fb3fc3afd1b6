package com.braravel.huoyun.ui.activity;

import android.content.Intent;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.ChangeDunShuApi;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.ui.dialog.MessageDialog;

/**
 * Submits the entered transported weight once the dialog is confirmed.
 */
class HuoYunDanjuActivityClosure implements MessageDialog.OnListener {
    final HuoYunDanjuActivity activity;

    HuoYunDanjuActivityClosure(HuoYunDanjuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        if (AppApplication.info == null) {
            this.activity.toast("网络忙，请重启App重试");
            return;
        }
        try {
            EasyHttp.post(this.activity).api(new ChangeDunShuApi().setAccessToken((AppApplication.token == null || AppApplication.token.equals("")) ? "null" : AppApplication.token).setorderId(this.activity.rcbrr.getId() + "").settransGoodWeight(Double.parseDouble(this.activity.hydj_cet_zzds.getText().toString())).setrealGoodWeight(this.activity.rcbrr.getRealGoodWeight())).request(new HttpCallback<ResultClassBean>(this.activity) {
                @Override
                public void onSucceed(ResultClassBean result) {
                    if (!OnTokenInvalid.doIt(HuoYunDanjuActivityClosure.this.activity, result)) {
                        if (result.getCode() == 200) {
                            HuoYunDanjuActivityClosure.this.activity.rcbrr.setTransGoodWeight(Double.parseDouble(HuoYunDanjuActivityClosure.this.activity.hydj_cet_zzds.getText().toString()));
                            Intent intent = new Intent();
                            intent.putExtra("data", HuoYunDanjuActivityClosure.this.activity.rcbrr);
                            HuoYunDanjuActivityClosure.this.activity.setResult(6, intent);
                            HuoYunDanjuActivityClosure.this.activity.finish();
                        } else if (result.getMessage() != null) {
                            HuoYunDanjuActivityClosure.this.activity.toast(result.getMessage());
                        }
                    }
                }

                @Override
                public void onFail(Exception e) {
                    HuoYunDanjuActivityClosure.this.activity.toast("上传失败，请重新选择上传");
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onCancel(BaseDialog dialog) {
    }
}
