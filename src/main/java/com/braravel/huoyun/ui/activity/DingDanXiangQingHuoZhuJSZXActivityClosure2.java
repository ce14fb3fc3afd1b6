package com.braravel.huoyun.ui.activity;

import com.hjq.base.BaseDialog;
import com.braravel.huoyun.ui.dialog.MessageDialog;

/**
 *    desc   : 确认订单
 */
class DingDanXiangQingHuoZhuJSZXActivityClosure2 implements MessageDialog.OnListener {
    final DingDanXiangQingHuoZhuJSZXActivity activity;

    DingDanXiangQingHuoZhuJSZXActivityClosure2(DingDanXiangQingHuoZhuJSZXActivity instance) {
        activity = instance;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
       activity.doIt(4,"确认订单成功",null);
    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }
}
