// Stand-in for AMap's SDK (高德定位 com.amap.api.location): the real one needs its native libraries, GPS and AMap's
// servers, none of which run here. Written from this app's callers. The stand-in locates one way only (a single fix
// per startLocation()), so these settings are accepted and have no effect.
package com.amap.api.location;

/**
 * desc : 定位参数
 */
public class AMapLocationClientOption {

    /** 定位模式 */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    /** 逆地理信息的语言 */
    public enum GeoLanguage {
        DEFAULT
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long timeOut) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }

    public AMapLocationClientOption setWifiScan(boolean scan) {
        return this;
    }

    public AMapLocationClientOption setGeoLanguage(GeoLanguage language) {
        return this;
    }
}
