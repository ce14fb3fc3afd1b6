/*
 * Describes a request keyed by a user id alongside the access token; it has no paging or filter
 * fields.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 配货中心 线路规划
 */
public final class GetPeiHuoLuXianApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderVehicle/getVehicle";
    }

    private String accessToken;
    public GetPeiHuoLuXianApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }

    /**
     * The user id is a primitive int and is 0 when left unset.
     */
    private int userId;
    public GetPeiHuoLuXianApi setUserId(int str) {
        this.userId = str;
        return this;
    }
}
