package com.braravel.huoyun.ui.activity;

import com.hjq.base.BaseDialog;
import com.braravel.huoyun.ui.dialog.MessageDialog;

/**
 * desc   : 确认订单
 */
class DingDanXiangQingSiJiJieSuanActivityClosure2 implements MessageDialog.OnListener {
    final DingDanXiangQingSiJiJieSuanActivity activity;

    DingDanXiangQingSiJiJieSuanActivityClosure2(DingDanXiangQingSiJiJieSuanActivity instance) {
        activity = instance;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        activity.doIt(5, "确认订单成功", null);
    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }
}
