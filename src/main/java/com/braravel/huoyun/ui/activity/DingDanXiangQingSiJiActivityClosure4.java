/*
 * Confirming the dialog asks the order-details activity to confirm the order.
 */
package com.braravel.huoyun.ui.activity;

import com.hjq.base.BaseDialog;
import com.braravel.huoyun.ui.dialog.MessageDialog;

/**
 * desc   : 确认订单
 */
class DingDanXiangQingSiJiActivityClosure4 implements MessageDialog.OnListener {
    final DingDanXiangQingSiJiActivity activity;

    DingDanXiangQingSiJiActivityClosure4(DingDanXiangQingSiJiActivity instance) {
        activity = instance;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        // It sends action code 5 with the success text and a null third argument to doIt.
        activity.doIt(5, "确认订单成功", null);
    }

    /**
     * Cancelling leaves the order unchanged.
     */
    @Override
    public void onCancel(BaseDialog dialog) {

    }
}
