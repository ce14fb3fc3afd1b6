/*
 * Describes a settlement lookup for one user and one order. The two ids and the token are set
 * through chained setters.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 根据订单获取用户的结算单
 */
public final class GetSCJSDApi implements IRequestApi {

    @Override
    public String getApi() {
        return "settleDetails/getUserSettleDetails";
    }


    private String accessToken;
    public GetSCJSDApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }
    private int userId;
    public GetSCJSDApi setUserId(int str) {
        this.userId = str;
        return this;
    }
    /**
     * orderId is a String here, whereas GetJSZXDDApi takes it as a Long, so callers must convert
     * between the two forms.
     */
    private String orderId;
    public GetSCJSDApi setorderId(String str) {
        this.orderId = str;
        return this;
    }
}
