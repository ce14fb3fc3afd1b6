/*
 * Describes a paged order-list request filtered by order state. It has the same fields as
 * GetHuoZhuDingDanListApi but targets a different path. Each setter returns the same instance, so
 * the calls chain.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 从-->order订单 获取我的所有的订单列表
 */
public final class GetSiJiDingDanListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderVo/getDriverOrderInfoByState";
    }


    private String accessToken;
    public GetSiJiDingDanListApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }
    private int userId;
    public GetSiJiDingDanListApi setUserId(int str) {
        this.userId = str;
        return this;
    }
    /**
     * All wanted states travel in this one string, so any combination must be encoded into it by
     * the caller.
     */
    private String orderStates;
    public GetSiJiDingDanListApi setorderStates(String str) {
        this.orderStates = str;
        return this;
    }
    /**
     * Paging values are primitives and are 0 if never set.
     */
    private int pageNumber;
    public GetSiJiDingDanListApi setpageNumber (int str) {
        this.pageNumber = str;
        return this;
    }
    private int pageSize;
    public GetSiJiDingDanListApi setpageSize (int str) {
        this.pageSize = str;
        return this;
    }
}
