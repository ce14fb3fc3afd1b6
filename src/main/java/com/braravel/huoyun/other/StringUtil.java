/*
 * Text helpers for reading trimmed input from fields, validating date strings, formatting epoch
 * milliseconds and turning simple HTML into styled text.
 */
package com.braravel.huoyun.other;

import android.text.Html;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *    desc   : 字符串工具
 */
public final class StringUtil {

    /**
     * 输入框内容是否为空
     */
    public static boolean checkEditTextNull(TextView view) {
        // Whitespace-only input counts as empty, because checkEditText trims the text.
        return checkEditText(view).equals("");
    }

    /**
     * 输入框内容（去掉首尾空白）
     */
    public static String checkEditText(TextView view) {
        return view.getText() == null ? "" : view.getText().toString().trim();
    }

    public static boolean isEmptyOrNullString(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * 是否为 yyyyMMdd 或 yyyy-MM-dd 格式的日期
     */
    public static boolean isDate(String s) {
        if (isEmptyOrNullString(s)) {
            return false;
        }
        // The pattern is chosen by whether s contains a hyphen. Non-lenient parsing rejects values
        // such as month 13.
        SimpleDateFormat format = new SimpleDateFormat(s.contains("-") ? "yyyy-MM-dd" : "yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            // parse reads only a prefix of the string and accepts a single-digit month or day. The
            // length check is what rejects trailing text, and also a short form like year-1-5,
            // which is 8 characters long against the 10-character pattern.
            return format.parse(s) != null && s.length() == format.toPattern().length();
        } catch (ParseException e) {
            return false;
        }
    }

    public static String convertToTime(long time) {
        // time is in milliseconds since the epoch and is shown in the device's default time zone.
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /**
     * html 转富文本（支持 style='color:red'）
     */
    public static CharSequence stringToSpan(String html) {
        // html must not be null. The regex matches only spans written as style='color:NAME' with
        // single quotes and a word-character color name, and turns them into font tags that
        // Html.fromHtml in legacy mode colors.
        return Html.fromHtml(html.replaceAll("<span style='color:(\\w+)'>(.*?)</span>", "<font color='$1'>$2</font>"), Html.FROM_HTML_MODE_LEGACY);
    }
}
