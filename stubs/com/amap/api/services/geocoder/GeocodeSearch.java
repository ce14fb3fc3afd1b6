// Stand-in for AMap's SDK (高德搜索 com.amap.api.services): the real one asks AMap's servers, which are not
// reachable here. Written from this app's callers.
// Reverse geocoding answers from the stand-in location (AMapLocationClient.standInFix()): a point within the query's
// radius of it gets its address; any other point is described by its own coordinates. Delivered on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

/**
 * desc : 地理编码 / 逆地理编码
 */
public class GeocodeSearch {

    /** 高德坐标系 */
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {

        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint p = query.getPoint();
        AMapLocation here = AMapLocationClient.standInFix();
        float distance = AMapUtils.calculateLineDistance(new LatLng(p.getLatitude(), p.getLongitude()),
                new LatLng(here.getLatitude(), here.getLongitude()));
        String text = distance <= query.getRadius() ? here.getAddress()
                : String.format(Locale.ROOT, "北纬%.6f,东经%.6f", p.getLatitude(), p.getLongitude());
        RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(text));
        handler.post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
