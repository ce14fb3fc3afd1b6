/*
 * Describes a paged settlement-list request filtered by a numeric status. All five values are set
 * through chained setters that return the same instance.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 结算单列表
 */
public final class GetJieSuanDanListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "settleDetails/getAppUserSettleDetails";
    }


    private String accessToken;
    public GetJieSuanDanListApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }
    private int userId;
    public GetJieSuanDanListApi setUserId(int str) {
        this.userId = str;
        return this;
    }
    private int pageNumber;
    public GetJieSuanDanListApi setpageNumber(int s) {
        this.pageNumber = s;
        return this;
    }
    private int pageSize;
    public GetJieSuanDanListApi setpageSize(int p) {
        this.pageSize = p;
        return this;
    }
    /**
     * status is a primitive int, so skipping its setter leaves it at 0, which cannot be told apart
     * from an explicit 0.
     */
    private int status;
    public GetJieSuanDanListApi setstatus(int p) {
        this.status = p;
        return this;
    }
}
