// Stand-in for AMap's SDK (高德定位 com.amap.api.location): the real one needs its native libraries, GPS and AMap's
// servers, none of which run here. Written from this app's callers.
package com.amap.api.location;

/**
 * desc : 定位回调（在主线程）
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
