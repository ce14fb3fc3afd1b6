/*
 * Describes a paged request with only a token and paging values. Its field set matches the request
 * for getCompanyVehicleVo; only the path differs.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取预约我的司机列表
 */
public final class GetHuoZhuYuYueWoDeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderAppoint/getCompanyAppointVo";
    }

    private String accessToken;
    public GetHuoZhuYuYueWoDeApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }

    /**
     * Unset paging values stay 0, because these are primitive ints.
     */
    private int pageNumber;
    public GetHuoZhuYuYueWoDeApi setpageNumber(int str) {
        this.pageNumber = str;
        return this;
    }
    private int pageSize;
    public GetHuoZhuYuYueWoDeApi setpageSize(int str) {
        this.pageSize = str;
        return this;
    }
}
