// Stand-in for AMap's SDK (高德搜索 com.amap.api.services): the real one asks AMap's servers, which are not
// reachable here. Written from this app's callers.
package com.amap.api.services.core;

/**
 * desc : 搜索错误；CODE_AMAP_SUCCESS 是搜索回调里"成功"的返回码
 */
public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
}
