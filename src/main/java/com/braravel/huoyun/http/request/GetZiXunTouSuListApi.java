/*
 * Targets msgCustMess/getByCondition with a token, user id and page values; each setter stores one
 * field and returns this object so the request can be built in one chain.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取咨询投诉列表
 *
 */
public final class GetZiXunTouSuListApi implements IRequestApi {

    private String accessToken;
    private int userId;
    /**
     * Page number and size default to 0 and are not range-checked here.
     */
    private int pageNumber;
    private int pageSize;

    public GetZiXunTouSuListApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetZiXunTouSuListApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public GetZiXunTouSuListApi setpageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GetZiXunTouSuListApi setpageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "msgCustMess/getByCondition";
    }
}
