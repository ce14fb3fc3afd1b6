/*
 * Carries the values for a paged request to orderVo/getDriverOrderCompanyInfo; each setter stores
 * one value and returns this object so calls can be chained. The http library reads the private
 * fields as request parameters, so a field's name is the name the server receives.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 当前司机对应的客户列表
 *
 */
public final class GetSiJiWoDeKeHuListApi implements IRequestApi {

    private String accessToken;
    private int userId;
    private int pageNumber;
    private int pageSize;
    /**
     * Sort and order are passed on exactly as given; if their setters are never called they stay
     * null.
     */
    private String sort;
    private String order;

    public GetSiJiWoDeKeHuListApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetSiJiWoDeKeHuListApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public GetSiJiWoDeKeHuListApi setpageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GetSiJiWoDeKeHuListApi setpageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetSiJiWoDeKeHuListApi setsort(String sort) {
        this.sort = sort;
        return this;
    }

    public GetSiJiWoDeKeHuListApi setorder(String order) {
        this.order = order;
        return this;
    }

    @Override
    public String getApi() {
        return "orderVo/getDriverOrderCompanyInfo";
    }
}
