/*
 * Supplies fixed app settings through static getters; only debug mode comes from the generated
 * BuildConfig, while the other values are constants written here.
 */
package com.braravel.huoyun.other;

import com.braravel.huoyun.BuildConfig;

/**
 *    desc  : 配置
 */
public final class AppConfig {

    /**
     * 是否为 Debug 模式
     */
    public static boolean isDebug() {
        // The build system sets this flag, so it differs between debug and release builds.
        return BuildConfig.DEBUG;
    }

    /**
     * 获取当前的构建类型
     */
    public static String getBuildType() {
        return "release";
    }

    /**
     * 是否打印日志
     */
    public static boolean isLogEnable() {
        return true;
    }

    /**
     * 获取当前的包名
     */
    public static String getPackageName() {
        return "com.braravel.huoyun";
    }

    /**
     * 获取版本名
     */
    public static String getVersionName() {
        return "1.0.2";
    }

    /**
     * 获取版本码
     */
    public static int getVersionCode() {
        return 2;
    }

    /**
     * 异常捕捉
     */
    public static String getBuglyId() {
        return "YOUR_BUGLY_APP_ID";
    }

    /**
     * 获取当前的主机地址
     */
    public static String getHostUrl() {
        // Ends with a slash, so appended paths need no leading slash.
        return "https://203.0.113.1:8089/";
    }

}
