/*
 * Processes the weight-correction response. On code 200 it copies the new weights into the
 * activity's order record and returns that record as the activity result before closing. Other
 * codes show the server message.
 */
package com.braravel.huoyun.ui.activity;

import android.content.Intent;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;

class DingZhengShuLiangHttpCallback extends HttpCallback<ResultClassBean> {
    final DingZhengShuLiangConfirmListener confirmListener;

    DingZhengShuLiangHttpCallback(DingZhengShuLiangConfirmListener instance, OnHttpListener onHttpListener) {
        super(onHttpListener);
        confirmListener = instance;
    }

    @Override
    public void onSucceed(ResultClassBean data) {
        // An invalid token stops processing here, before any result code is read.
        if (OnTokenInvalid.doIt(confirmListener.activity, data))
            return;
        if (data.getCode() == 200) {
            // The weights are read again from the fields at response time, not taken from the
            // values that were sent.
            confirmListener.activity.orderRecord.setTransGoodWeight(Double.parseDouble(confirmListener.activity.dzsl_zzds.getText().toString()));
            confirmListener.activity.orderRecord.setRealGoodWeight(Double.parseDouble(confirmListener.activity.dzsl_qsds.getText().toString()));
            confirmListener.activity.toast("修改成功");
            Intent i = new Intent();
            i.putExtra("data", confirmListener.activity.orderRecord);
            // It hands back result code 6 with the updated record under "data", then closes the
            // activity.
            confirmListener.activity.setResult(6, i);
            confirmListener.activity.finish();
        } else {
            // A non-200 response with a null message shows nothing.
            if (data.getMessage() != null)
                confirmListener.activity.toast(data.getMessage());
        }
    }

    @Override
    public void onFail(Exception e) {
        // The default failure handling runs first, and an extra toast is shown only when the
        // exception text contains "CancelException".
        super.onFail(e);
        if (e.toString().contains("CancelException")) {
            confirmListener.activity.toast("服务器连接异常");
        }
    }
}
