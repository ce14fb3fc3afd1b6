/*
 * Builds a bottom-sheet date picker from three NumberPickers whose rows show a number plus a unit
 * string. The year range comes from the constructor and months run from 1 to 12. updateDays
 * rebuilds the day column whenever the year or month changes, so it always matches that month's
 * length. The picker starts on today's date, can be preset from a string, and on confirm reports
 * the picked values with a 1-based month.
 */
package com.braravel.huoyun.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.braravel.huoyun.R;
import com.hjq.base.BaseDialog;

import java.util.Calendar;

/**
 * 日期选择对话框：年 / 月 / 日三列滚轮，月份从 1 开始回调
 */
public final class DateDialog {

    public static class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        private final int mStartYear;
        private final TextView mTitleView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private final NumberPicker mYearView;
        private final NumberPicker mMonthView;
        private final NumberPicker mDayView;

        private OnListener mListener;

        public Builder(Context context, int startYear, int endYear) {
            super(context);
            setContentView(R.layout.ui_dialog_date);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);

            // The two years may be passed in either order. If today's year falls outside the
            // range, it is clamped to the nearest end.
            mStartYear = Math.min(startYear, endYear);
            int last = Math.max(startYear, endYear);
            mTitleView = findViewById(R.id.tv_ui_title);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            mYearView = findViewById(R.id.np_date_year);
            mMonthView = findViewById(R.id.np_date_month);
            mDayView = findViewById(R.id.np_date_day);

            setRange(mYearView, mStartYear, last, context.getString(R.string.common_year));
            setRange(mMonthView, 1, 12, context.getString(R.string.common_month));
            // Only the year wheel stops at its ends; the month and day wheels wrap around.
            mYearView.setWrapSelectorWheel(false);
            mYearView.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
            mMonthView.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());

            Calendar today = Calendar.getInstance();
            // Calendar months start at 0, hence the +1 to match the month picker.
            setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));

            mCancelView.setOnClickListener(this);
            mConfirmView.setOnClickListener(this);
        }

        public Builder setTitle(CharSequence title) {
            mTitleView.setText(title);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            mCancelView.setVisibility(text == null || text.length() == 0 ? View.INVISIBLE : View.VISIBLE);
            return this;
        }

        /** 默认日期：yyyyMMdd 或 yyyy-MM-dd，其他内容（空、“请选择”）忽略 */
        public Builder setDate(String date) {
            if (date == null) {
                return this;
            }
            // Dashes are removed before the 8-digit check. For example, 2024-02-30 becomes
            // 20240230, passes, and its day is later clamped to 29. Shorter forms such as 2024-2-3
            // are ignored.
            String digits = date.trim().replace("-", "");
            if (!digits.matches("\\d{8}")) {
                return this;
            }
            int year = Integer.parseInt(digits.substring(0, 4));
            int month = Integer.parseInt(digits.substring(4, 6));
            int day = Integer.parseInt(digits.substring(6, 8));
            // This is only a coarse check; the real month length is enforced in setDate.
            if (month >= 1 && month <= 12 && day >= 1 && day <= 31) {
                setDate(year, month, day);
            }
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        private void setDate(int year, int month, int day) {
            // The year is clamped to the picker range. The month must be set before updateDays so
            // the day limit is known before the day is applied.
            mYearView.setValue(Math.max(mYearView.getMinValue(), Math.min(mYearView.getMaxValue(), year)));
            mMonthView.setValue(month);
            updateDays();
            mDayView.setValue(Math.min(day, mDayView.getMaxValue()));
        }

        /** 按所选年月调整当月天数 */
        private void updateDays() {
            Calendar calendar = Calendar.getInstance();
            // clear drops the current time fields so only year, month and day 1 remain; the month
            // is converted back to Calendar's 0-based numbering.
            calendar.clear();
            calendar.set(mYearView.getValue(), mMonthView.getValue() - 1, 1);
            int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Rebuilds only when the month length changes, or on the first call, when the day
            // picker has no labels yet.
            if (mDayView.getMaxValue() != days || mDayView.getDisplayedValues() == null) {
                setRange(mDayView, 1, days, getContext().getString(R.string.common_day));
            }
        }

        private static void setRange(NumberPicker picker, int min, int max, String unit) {
            // Labels cover min to max inclusive, so a 2020 to 2030 year range gives 11 labels.
            String[] labels = new String[max - min + 1];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = (min + i) + unit;
            }
            // Labels are cleared before the range changes so the old array is never paired with a
            // different range. The previous value is then clamped, so day 31 becomes 30 when
            // switching to a 30-day month.
            int value = picker.getValue();
            picker.setDisplayedValues(null);
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setDisplayedValues(labels);
            picker.setValue(Math.max(min, Math.min(max, value)));
        }

        @Override
        public void onClick(View view) {
            // Either button closes the dialog, even when no listener is set.
            dismiss();
            if (mListener == null) {
                return;
            }
            if (view == mConfirmView) {
                mListener.onSelected(getDialog(), mYearView.getValue(), mMonthView.getValue(), mDayView.getValue());
            } else if (view == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        /** month 从 1 开始 */
        void onSelected(BaseDialog dialog, int year, int month, int day);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
