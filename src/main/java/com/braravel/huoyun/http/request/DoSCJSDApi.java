/*
 * Request for settleDetails/saveDetails carrying an access token, a user id and an order id, each
 * set through a setter that returns this so all three fit in one chained expression.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class DoSCJSDApi implements IRequestApi {

    @Override
    public String getApi() {
        return "settleDetails/saveDetails";
    }

    private String accessToken;

    public DoSCJSDApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * userId is an int that defaults to 0, while orderId is a String that stays null until set.
     */
    private int userId;

    public DoSCJSDApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    private String orderId;

    public DoSCJSDApi setorderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

}
