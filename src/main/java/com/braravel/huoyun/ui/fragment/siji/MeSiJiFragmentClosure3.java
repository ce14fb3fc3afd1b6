/*
 * Dialog listener bound to a MeSiJiFragment. Confirming dials the fragment's kefuMobile through
 * ToolUtils.callPhone, and cancelling dismisses the dialog.
 */
package com.braravel.huoyun.ui.fragment.siji;

import com.hjq.base.BaseDialog;
import com.braravel.huoyun.other.ToolUtils;
import com.braravel.huoyun.ui.dialog.MessageDialog;

class MeSiJiFragmentClosure3 implements MessageDialog.OnListener {
    final MeSiJiFragment fragment;

    MeSiJiFragmentClosure3(MeSiJiFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        // The number is read when confirm is pressed, not when the listener is built.
        ToolUtils.callPhone(fragment.kefuMobile, fragment.getAttachActivity());
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        dialog.dismiss();
    }
}
