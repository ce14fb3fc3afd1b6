/*
 * Static helpers over one private SharedPreferences file, opened through the application context.
 * saveData picks the typed put call from the value's runtime type and applies the change
 * asynchronously. getData picks the typed get call from the default value's type and returns the
 * default when the key is absent or was stored as another type.
 */
package com.hjq.widget.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地键值存储（一个 SharedPreferences 文件）。
 * 按值的类型存取：Integer、Boolean、Long、Float 原样保存，其他按字符串；存 null 即删除该键。
 */
public final class SPUtil {

    private static final String FILE_NAME = "huoyun_sp";

    private SPUtil() {
    }

    private static SharedPreferences sp(Context context) {
        // Going through the application context means the preferences are never tied to an
        // activity context passed in by callers.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its toString. For example, a Double 1.5 becomes the
            // string "1.5" and can only be read back with a String default.
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk in the background, so a getData right
        // after sees the new value.
        editor.apply();
    }

    /** 返回与默认值同类型的对象；没有该键或类型不符时返回默认值 */
    public static Object getData(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (!sp.contains(key)) {
            return defaultValue;
        }
        try {
            if (defaultValue instanceof Integer) {
                return sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Long) {
                return sp.getLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Float) {
                return sp.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof String) {
                return sp.getString(key, (String) defaultValue);
            }
            // A null default, or one of another type, returns the raw stored object, whatever its
            // type.
            return sp.getAll().get(key);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }
}
