/*
 * Describes a paged order-list request filtered by order state. It has the same fields as the
 * driver order-list request but targets a different path. Each setter returns the instance, so the
 * calls chain.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 货主--> order订单 获取所有的订单列表
 */
public final class GetHuoZhuDingDanListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderVo/getCompanyOrderInfoByState";
    }

    private String accessToken;
    public GetHuoZhuDingDanListApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }

    private int userId;
    public GetHuoZhuDingDanListApi setUserId(int str) {
        this.userId = str;
        return this;
    }

    /**
     * The states are passed as one string, so a caller wanting several states must encode them
     * into that single value.
     */
    private String orderStates;
    public GetHuoZhuDingDanListApi setorderStates(String str) {
        this.orderStates = str;
        return this;
    }
    /**
     * Page number and page size default to 0 when their setters are skipped.
     */
    private int pageNumber;
    public GetHuoZhuDingDanListApi setpageNumber (int str) {
        this.pageNumber = str;
        return this;
    }
    private int pageSize;
    public GetHuoZhuDingDanListApi setpageSize (int str) {
        this.pageSize = str;
        return this;
    }
}
