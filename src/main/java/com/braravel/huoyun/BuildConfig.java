package com.braravel.huoyun;

/**
 *    desc   : 构建配置（Gradle 生成的同名类，这里随源码提供）
 */
public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.braravel.huoyun";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "1.0.2";
}
