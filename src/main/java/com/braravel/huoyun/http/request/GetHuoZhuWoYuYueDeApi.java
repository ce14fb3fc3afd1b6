/*
 * Describes a paged request with only a token and paging values. Its field set matches the request
 * for getCompanyAppointVo; only the path differs.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取我预约的司机列表
 */
public final class GetHuoZhuWoYuYueDeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderAppoint/getCompanyVehicleVo";
    }

    private String accessToken;
    public GetHuoZhuWoYuYueDeApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }

    /**
     * Unset paging values stay 0, because these are primitive ints.
     */
    private int pageNumber;
    public GetHuoZhuWoYuYueDeApi setpageNumber(int str) {
        this.pageNumber = str;
        return this;
    }
    private int pageSize;
    public GetHuoZhuWoYuYueDeApi setpageSize(int str) {
        this.pageSize = str;
        return this;
    }
}
