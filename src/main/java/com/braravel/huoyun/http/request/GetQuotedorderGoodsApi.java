/*
 * Describes a paged goods-listing request filtered by a driver state, with every value set through
 * chained setters.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 报价后的查询货源
 */
public final class GetQuotedorderGoodsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderAppointVo/getQuotedorderGoods";
    }

    private String accessToken;
    public GetQuotedorderGoodsApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }

    /**
     * Paging values default to 0 when their setters are skipped.
     */
    private int pageNumber;
    public GetQuotedorderGoodsApi setpageNumber(int str) {
        this.pageNumber = str;
        return this;
    }
    private int pageSize;
    public GetQuotedorderGoodsApi setpageSize(int str) {
        this.pageSize = str;
        return this;
    }


    /**
     * driverState is a string, so one value is sent as given, and it is null if never set.
     */
    private String driverState;
    public GetQuotedorderGoodsApi setdriverState(String str) {
        this.driverState = str;
        return this;
    }
}
