// Stand-in for AMap's SDK (高德搜索 com.amap.api.services): the real one asks AMap's servers, which are not
// reachable here. Written from this app's callers.
package com.amap.api.services.geocoder;

/**
 * desc : 逆地理编码得到的地址
 */
public class RegeocodeAddress {

    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
