/*
 * Describes a paged, filtered and sortable goods-listing request. Its filters overlap with
 * GetHuoYuanDaTingApi: it lacks the vehicle and pricing filters but adds a status filter. Each
 * setter stores one value and returns the instance, so a caller builds the whole request in one
 * chained expression.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 根据地址查询所有货物列表
 */
public final class GetPeiHuoDaTingApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderAppointVo/getCompanyGoodInfo";
    }

    private String accessToken;
    public GetPeiHuoDaTingApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }

    /**
     * The area codes are strings, so any formatting such as leading zeros is kept exactly as
     * given.
     */
    private String beginAreaCode;
    public GetPeiHuoDaTingApi setbeginAreaCode(String str) {
        this.beginAreaCode = str;
        return this;
    }

    private String endAreaCode;
    public GetPeiHuoDaTingApi setendAreaCode(String str) {
        this.endAreaCode = str;
        return this;
    }

    private String goodType;
    public GetPeiHuoDaTingApi setgoodType(String str) {
        this.goodType = str;
        return this;
    }

    /**
     * status is a string here, unlike the int status in GetJieSuanDanListApi, so it stays null
     * when unset instead of 0.
     */
    private String status;
    public GetPeiHuoDaTingApi setstatus(String str) {
        this.status = str;
        return this;
    }

    /**
     * Paging values default to 0 when not set.
     */
    private int pageNumber;
    public GetPeiHuoDaTingApi setpageNumber(int str) {
        this.pageNumber = str;
        return this;
    }
    private int pageSize;
    public GetPeiHuoDaTingApi setpageSize(int str) {
        this.pageSize = str;
        return this;
    }

    /**
     * The sort and order strings are not validated and stay null if never set.
     */
    private String sort;
    public GetPeiHuoDaTingApi setsort(String str) {
        this.sort = str;
        return this;
    }
    private String order;
    public GetPeiHuoDaTingApi setorder(String str) {
        this.order = str;
        return this;
    }
}
