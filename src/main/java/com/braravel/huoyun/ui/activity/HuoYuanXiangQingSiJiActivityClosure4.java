package com.braravel.huoyun.ui.activity;

import com.hjq.base.BaseDialog;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.dialog.MessageDialog;

class HuoYuanXiangQingSiJiActivityClosure4 implements MessageDialog.OnListener {
    private final HuoYuanXiangQingSiJiActivity activity;
    private final String mobile;

    HuoYuanXiangQingSiJiActivityClosure4(HuoYuanXiangQingSiJiActivity huoYuanXiangQingSiJiActivity, String mobile) {
        this.activity = huoYuanXiangQingSiJiActivity;
        this.mobile = mobile;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        ToolUtils.callPhone(mobile,activity);
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        dialog.dismiss();
    }
}
