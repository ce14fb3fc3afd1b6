/*
 * Describes an order-detail request made from an access token and an order id, both set through
 * chained setters.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取订单详情
 */
public final class GetJSZXDDApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderVo/getOrderVoInfo";
    }


    private String accessToken;
    public GetJSZXDDApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }
    /**
     * orderId is a boxed Long, so when it is never set it is null rather than 0.
     */
    private Long orderId;
    public GetJSZXDDApi setorderId(Long str) {
        this.orderId = str;
        return this;
    }
}
