/*
 * Handles the date dialog's outcome. A picked date is shown as a toast, followed by a second toast
 * with that date as epoch milliseconds. A cancel shows a cancel notice, and every toast goes
 * through the owning DialogActivity.
 */
package com.braravel.huoyun.ui.activity;

import com.hjq.base.BaseDialog;
import com.braravel.huoyun.R;
import com.braravel.huoyun.ui.dialog.DateDialog;

import java.util.Calendar;

/**
 * 日期选择监听
 */
class DialogActivityClosure9 implements DateDialog.OnListener {

    final DialogActivity activity;


    DialogActivityClosure9(DialogActivity instance) {
        activity = instance;
    }

    @Override
    public void onSelected(BaseDialog dialog, int year, int month, int day) {
        activity.toast(year + activity.getString(R.string.common_year) + month + activity.getString(R.string.common_month) + day + activity.getString(R.string.common_day));

        // The Calendar starts at the current moment, and only the date fields are replaced, so the
        // present time of day carries into the timestamp.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months are zero-based while the dialog's month is one-based, so a month of 3 is
        // stored as 2.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        activity.toast("时间戳：" + calendar.getTimeInMillis());
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        activity.toast("取消了");
    }
}
