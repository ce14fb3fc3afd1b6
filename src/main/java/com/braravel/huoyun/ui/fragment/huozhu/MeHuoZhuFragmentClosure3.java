/*
 * Handles the two buttons of a MessageDialog for MeHuoZhuFragment: confirm opens
 * TiXianBankActivity, while cancel opens TiXianZhiFuBaoActivity or, when
 * AppApplication.info.getWhetherAlipay() is 0, shows a toast and later calls goToBangDingZFB1.
 */
package com.braravel.huoyun.ui.fragment.huozhu;

import com.hjq.base.BaseDialog;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.ui.activity.TiXianBankActivity;
import com.braravel.huoyun.ui.activity.TiXianZhiFuBaoActivity;
import com.braravel.huoyun.ui.dialog.MessageDialog;

class MeHuoZhuFragmentClosure3 implements MessageDialog.OnListener {
    final MeHuoZhuFragment fragment;

    MeHuoZhuFragmentClosure3(MeHuoZhuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        this.fragment.startActivity(TiXianBankActivity.class);
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        if (AppApplication.info.getWhetherAlipay() == 0) {
            this.fragment.toast("请先绑定支付宝");
            // Waiting 1000 ms lets the toast be seen before goToBangDingZFB1 runs, using the
            // fragment passed to the constructor.
            this.fragment.postDelayed(() -> {
                fragment.goToBangDingZFB1();
            }, 1000L);
        } else {
            this.fragment.startActivity(TiXianZhiFuBaoActivity.class);
        }

    }
}
