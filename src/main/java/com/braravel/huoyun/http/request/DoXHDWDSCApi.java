/*
 * Request for orderExtend/updateOrderExtend carrying a vehicle number, a position, times, an order
 * id and a real goods weight. Each setter stores its value and returns this, so callers build the
 * request in one chain.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class DoXHDWDSCApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderExtend/updateOrderExtend";
    }

    private String accessToken;

    public DoXHDWDSCApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    private String vehicleNum;

    public DoXHDWDSCApi setvehicleNum(String vehicleNum) {
        this.vehicleNum = vehicleNum;
        return this;
    }

    /**
     * Longitude and latitude are kept as Strings, so the caller chooses their text format and
     * precision.
     */
    private String lng;

    public DoXHDWDSCApi setlng(String lng) {
        this.lng = lng;
        return this;
    }

    private String lat;

    public DoXHDWDSCApi setlat(String lat) {
        this.lat = lat;
        return this;
    }

    private String password;

    private String times;

    public DoXHDWDSCApi settimes(String times) {
        this.times = times;
        return this;
    }

    /**
     * orderId is a long here, whereas DoZHDWDSCApi takes it as a String, so callers must convert
     * between the two.
     */
    private long orderId;

    public DoXHDWDSCApi setorderId(long orderId) {
        this.orderId = orderId;
        return this;
    }

    private String realGoodWeight;

    public DoXHDWDSCApi setrealGoodWeight(String realGoodWeight) {
        this.realGoodWeight = realGoodWeight;
        return this;
    }

}
