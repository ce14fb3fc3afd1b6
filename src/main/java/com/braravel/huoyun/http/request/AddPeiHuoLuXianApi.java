/*
 * Builds a request to "orderVehicle/publicVehicle" that posts a route by area codes, together with
 * the goods and vehicle it concerns. Values are stored through chained setters that return this.
 * Only area codes describe the route, with no addresses or coordinates.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class AddPeiHuoLuXianApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderVehicle/publicVehicle";
    }

    private String accessToken;
    /**
     * driverUserId is an int and becomes 0 if never set, while the String fields stay null.
     */
    private int driverUserId;
    private String beginAreaCode;
    private String endAreaCode;
    private String goodType;
    private String vehicleType;
    private String vehicleLength;
    private String content;
    /**
     * dispatch and content are free strings passed through without any check.
     */
    private String dispatch;

    public AddPeiHuoLuXianApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    public AddPeiHuoLuXianApi setdriverUserId(int driverUserId) {
        this.driverUserId = driverUserId;
        return this;
    }

    public AddPeiHuoLuXianApi setbeginAreaCode(String beginAreaCode) {
        this.beginAreaCode = beginAreaCode;
        return this;
    }

    public AddPeiHuoLuXianApi setendAreaCode(String endAreaCode) {
        this.endAreaCode = endAreaCode;
        return this;
    }

    public AddPeiHuoLuXianApi setgoodType(String goodType) {
        this.goodType = goodType;
        return this;
    }

    public AddPeiHuoLuXianApi setvehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
        return this;
    }

    public AddPeiHuoLuXianApi setvehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
        return this;
    }

    public AddPeiHuoLuXianApi setcontent(String content) {
        this.content = content;
        return this;
    }

    public AddPeiHuoLuXianApi setdispatch(String dispatch) {
        this.dispatch = dispatch;
        return this;
    }
}
