/*
 * Carries the token and page values for a paged request to orderAppoint/getDriverAppointVo; each
 * setter stores one value and returns this object for chaining.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 司机我的预约详情列表
 *
 */
public final class GetSiJiWoYuYueDeApi implements IRequestApi {

    private String accessToken;
    /**
     * Both page values stay 0 when their setters are not called, and this class does not check
     * their range.
     */
    private int pageNumber;
    private int pageSize;

    public GetSiJiWoYuYueDeApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetSiJiWoYuYueDeApi setpageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GetSiJiWoYuYueDeApi setpageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "orderAppoint/getDriverAppointVo";
    }
}
