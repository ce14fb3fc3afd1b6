/*
 * Targets orderSearh/getSearchHistory with a token, user id, search type and page values, each set
 * through a chained setter that returns this object.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 找货的搜索历史
 *
 */
public final class GetZhaoHuoJiLuApi implements IRequestApi {

    private String accessToken;
    private int userId;
    /**
     * Starts as GOODS so callers can skip setsearchType; calling setsearchType with null replaces
     * it with null rather than keeping GOODS.
     */
    private String searchType = "GOODS";
    private int pageNumber;
    private int pageSize;

    public GetZhaoHuoJiLuApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetZhaoHuoJiLuApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public GetZhaoHuoJiLuApi setsearchType(String searchType) {
        this.searchType = searchType;
        return this;
    }

    public GetZhaoHuoJiLuApi setpageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GetZhaoHuoJiLuApi setpageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "orderSearh/getSearchHistory";
    }
}
