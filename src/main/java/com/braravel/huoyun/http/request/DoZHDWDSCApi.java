/*
 * Request for orderExtend/saveOrderExtend with a vehicle number, coordinates, an order id, a
 * password, times and a real goods weight, all held as Strings. Chained setters fill them, and the
 * request library reads the fields when it sends.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class DoZHDWDSCApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderExtend/saveOrderExtend";
    }

    private String accessToken;

    public DoZHDWDSCApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * Because every field is a String, any field left unset stays null, and this class parses or
     * validates no value.
     */
    private String vehicleNum;

    public DoZHDWDSCApi setvehicleNum(String vehicleNum) {
        this.vehicleNum = vehicleNum;
        return this;
    }

    private String lng;

    public DoZHDWDSCApi setlng(String lng) {
        this.lng = lng;
        return this;
    }

    private String lat;

    public DoZHDWDSCApi setlat(String lat) {
        this.lat = lat;
        return this;
    }

    /**
     * orderId is a String here, while DoXHDWDSCApi stores the same value as a long.
     */
    private String orderId;

    public DoZHDWDSCApi setorderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    private String password;

    public DoZHDWDSCApi setpassword(String password) {
        this.password = password;
        return this;
    }

    private String times;

    public DoZHDWDSCApi settimes(String times) {
        this.times = times;
        return this;
    }

    private String realGoodWeight;

    public DoZHDWDSCApi setrealGoodWeight(String realGoodWeight) {
        this.realGoodWeight = realGoodWeight;
        return this;
    }

}
