/*
 * Targets orderOrder/getCompanyOrderCnt with a token and a user id, both stored by chained setters
 * that return this object.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 约车订单计数
 *
 */
public final class GetYueCheTopApi implements IRequestApi {

    private String accessToken;
    /**
     * Left at 0 if setUserId is not called.
     */
    private int userId;

    public GetYueCheTopApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetYueCheTopApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "orderOrder/getCompanyOrderCnt";
    }
}
