// Stand-in for AMap's SDK (高德定位 com.amap.api.location): the real one needs its native libraries, GPS and AMap's
// servers, none of which run here. Written from this app's callers: one fix, as AMapLocationClient hands it on.
package com.amap.api.location;

/**
 * desc : 一次定位结果
 */
public class AMapLocation {

    /** 定位成功 */
    public static final int LOCATION_SUCCESS = 0;

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final String address;

    AMapLocation(double latitude, double longitude, String province, String city, String district, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
    }

    public int getErrorCode() {
        return LOCATION_SUCCESS;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
