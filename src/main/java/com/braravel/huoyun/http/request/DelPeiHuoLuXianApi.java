/*
 * Describes a request to "orderVehicle/delVehicleById" that names the entry by an int id together
 * with the userId. Each setter stores one value and returns this.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class DelPeiHuoLuXianApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderVehicle/delVehicleById";
    }

    private String accessToken;
    private int userId;
    /**
     * Both ids are ints that stay 0 if their setters are not called.
     */
    private int id;

    public DelPeiHuoLuXianApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    public DelPeiHuoLuXianApi setuserId(int userId) {
        this.userId = userId;
        return this;
    }

    public DelPeiHuoLuXianApi setid(int id) {
        this.id = id;
        return this;
    }

}
