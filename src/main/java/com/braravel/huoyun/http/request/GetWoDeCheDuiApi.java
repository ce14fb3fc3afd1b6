/*
 * Targets vehicleDriverGroupRelation/getFleetList with a token, a user id and page values; every
 * setter stores one field and returns this object so a caller can build the request in one chain.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 车队列表
 *
 */
public final class GetWoDeCheDuiApi implements IRequestApi {

    private String accessToken;
    private int userId;
    /**
     * Both page values start at 0 and are not checked here.
     */
    private int pageNumber;
    private int pageSize;

    public GetWoDeCheDuiApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetWoDeCheDuiApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public GetWoDeCheDuiApi setpageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GetWoDeCheDuiApi setpageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "vehicleDriverGroupRelation/getFleetList";
    }
}
