/*
 * Carries the token and page values for a paged request to orderAppoint/getDriverVehicleVo, built
 * by chaining setters that each return this object.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 司机预约车辆信息列表
 *
 */
public final class GetSiJiYuYueWoDeApi implements IRequestApi {

    private String accessToken;
    private int pageNumber;
    private int pageSize;

    public GetSiJiYuYueWoDeApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetSiJiYuYueWoDeApi setpageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GetSiJiYuYueWoDeApi setpageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        // Only this path sets it apart from GetSiJiWoYuYueDeApi, whose fields are the same.
        return "orderAppoint/getDriverVehicleVo";
    }
}
