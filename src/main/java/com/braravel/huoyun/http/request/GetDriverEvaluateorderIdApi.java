/*
 * Request for orderEvaluate/getDriverEvaluateOrderId carrying an access token and one order id,
 * both set through chaining setters.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetDriverEvaluateorderIdApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderEvaluate/getDriverEvaluateOrderId";
    }

    private String accessToken;

    public GetDriverEvaluateorderIdApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * orderId is a long here, unlike the String orderId that DoPingJiaApi sends to the same
     * orderEvaluate path group.
     */
    private long orderId;

    public GetDriverEvaluateorderIdApi setorderId(long orderId) {
        this.orderId = orderId;
        return this;
    }


}
