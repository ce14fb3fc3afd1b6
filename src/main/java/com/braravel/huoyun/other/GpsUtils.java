/*
 * Converts GCJ-02 coordinates to BD-09 coordinates with a fixed closed-form formula.
 */
package com.braravel.huoyun.other;

/**
 *    desc   : 坐标系转换：高德（GCJ-02）转百度（BD-09），用于唤起百度地图导航
 */
public final class GpsUtils {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private GpsUtils() {}

    /**
     * GCJ-02 坐标转 BD-09 坐标
     *
     * @return {百度纬度, 百度经度}
     */
    public static double[] gcj02_To_Bd09(double lat, double lng) {
        // Works in polar form: z is the distance from the origin and theta is the angle, each
        // nudged by a small sine or cosine term. The result is then shifted by 0.0065 in longitude
        // and 0.006 in latitude.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        double bdLng = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        // Latitude comes first, the same order as the parameters.
        return new double[]{bdLat, bdLng};
    }
}
