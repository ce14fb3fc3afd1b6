/*
 * Once storage permission is granted, it opens the order's contract in PdfActivity using a server
 * URL built from the contract id.
 */
package com.braravel.huoyun.ui.activity;

import com.hjq.http.EasyConfig;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 *    desc   :    权限回调，授权后打开合同 PDF
 */
class DingDanXiangQingSiJiActivityClosure3 implements OnPermissionCallback {
    final DingDanXiangQingSiJiActivity activity;

    DingDanXiangQingSiJiActivityClosure3(DingDanXiangQingSiJiActivity instance) {
        activity = instance;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        // The host is joined to the path with no separator, so it must already end with a slash.
        String pdfUrl = EasyConfig.getInstance().getServer().getHost() +
                "freight/file/view/" +
                activity.rcbrr.getDeliveryOrderContractId();
        PdfActivity.start(activity, pdfUrl);
    }

    /**
     * A denial does nothing here, so no PDF opens and no message appears.
     */
    @Override
    public void onDenied(List<String> permissions, boolean never) {

    }
}
