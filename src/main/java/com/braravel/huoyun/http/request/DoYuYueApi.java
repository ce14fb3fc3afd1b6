/*
 * Request for orderAppoint/genAppoint that names every party by an int id: the user, company user,
 * driver user, goods and vehicle. Each setter stores one id and returns this.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class DoYuYueApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderAppoint/genAppoint";
    }

    private String accessToken;

    public DoYuYueApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * Every id here is an int that defaults to 0, so an id the caller forgets to set holds 0
     * rather than null.
     */
    private int userId;

    public DoYuYueApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    private int companyUserId;

    public DoYuYueApi setcompanyUserId(int companyUserId) {
        this.companyUserId = companyUserId;
        return this;
    }

    private int driverUserId;

    public DoYuYueApi setdriverUserId(int driverUserId) {
        this.driverUserId = driverUserId;
        return this;
    }

    private int goodId;

    public DoYuYueApi setgoodId(int goodId) {
        this.goodId = goodId;
        return this;
    }

    private int vehicleId;

    public DoYuYueApi setvehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
        return this;
    }

}
