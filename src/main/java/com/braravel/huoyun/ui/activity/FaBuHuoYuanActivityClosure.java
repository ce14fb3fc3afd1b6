package com.braravel.huoyun.ui.activity;

import com.hjq.base.BaseDialog;
import com.braravel.huoyun.ui.dialog.MessageDialog;

class FaBuHuoYuanActivityClosure implements MessageDialog.OnListener {
	final FaBuHuoYuanActivity activity;

	FaBuHuoYuanActivityClosure(FaBuHuoYuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(BaseDialog dialog) {
		activity.add();
	}

	@Override
	public void onCancel(BaseDialog dialog) {
		activity.btn_commit.reset();
	}
}
