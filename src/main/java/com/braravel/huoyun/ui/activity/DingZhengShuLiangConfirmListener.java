/*
 * When the dialog is confirmed, it posts the two weights typed into the activity's fields, with
 * the user and order ids, as a ChangeDunShuApi request. The response goes to
 * DingZhengShuLiangHttpCallback.
 */
package com.braravel.huoyun.ui.activity;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.ChangeDunShuApi;
import com.braravel.huoyun.ui.dialog.MessageDialog;

/**
 *    desc   : 订正数量
 */
class DingZhengShuLiangConfirmListener implements MessageDialog.OnListener {
    final DingZhengShuLiangActivity activity;

    DingZhengShuLiangConfirmListener(DingZhengShuLiangActivity instance) {
        activity = instance;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
              // Any exception is swallowed, so no request is sent and nothing is shown. For
              // example, text in either field that parseDouble cannot read throws
              // NumberFormatException.
              try{
                  EasyHttp.post(activity)
                          .api(new ChangeDunShuApi().setAccessToken(((AppApplication.token == null || AppApplication.token.equals("")) ? "null" : AppApplication.token))
                          .setuserId(AppApplication.info.getId())
                          .setorderId(activity.orderRecord.getId()+"")
                          .settransGoodWeight(Double.parseDouble(activity.dzsl_zzds.getText().toString()))
                          .setrealGoodWeight(Double.parseDouble(activity.dzsl_qsds.getText().toString())))
                          .request(new DingZhengShuLiangHttpCallback(this,activity));
              }catch (Exception e){}
    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }
}
