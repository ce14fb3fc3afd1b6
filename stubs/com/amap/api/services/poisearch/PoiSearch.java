// Stand-in for AMap's SDK (高德搜索 com.amap.api.services): the real one asks AMap's servers, which are not
// reachable here. Written from this app's callers.
// The app only declares fields of these types.
package com.amap.api.services.poisearch;

public class PoiSearch {

    public static class Query {
    }
}
