// Stand-in for AMap's SDK (高德定位 com.amap.api.location): the real one needs its native libraries, GPS and AMap's
// servers, none of which run here. Written from this app's callers. The "device" is a setting: the fix comes from the
// system properties amap.lat, amap.lng, amap.province, amap.city, amap.district, amap.address (defaults: 成都市锦江区).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * desc : 定位客户端：startLocation() 之后在主线程把一次定位交给监听
 */
public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable deliver = this::deliver;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void onDestroy() {
        handler.removeCallbacks(deliver);
        listener = null;
    }

    private void deliver() {
        if (listener != null) {
            listener.onLocationChanged(standInFix());
        }
    }

    /**
     * 替身的"设备"位置，AMap 搜索替身（逆地理编码、输入提示）也用它
     */
    public static AMapLocation standInFix() {
        return new AMapLocation(
                Double.parseDouble(System.getProperty("amap.lat", "30.6586")),
                Double.parseDouble(System.getProperty("amap.lng", "104.0648")),
                System.getProperty("amap.province", "四川省"),
                System.getProperty("amap.city", "成都市"),
                System.getProperty("amap.district", "锦江区"),
                System.getProperty("amap.address", "四川省成都市锦江区红星路三段1号"));
    }
}
