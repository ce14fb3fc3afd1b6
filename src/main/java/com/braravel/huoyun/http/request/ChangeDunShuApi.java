/*
 * Builds a request to "orderOrder/uploadOrderInfo" that reports an order's transported weight,
 * real weight and real amount, along with the order id and user id. Setters store values unchanged
 * and return this. Nothing compares the two weights or derives the amount from them.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class ChangeDunShuApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderOrder/uploadOrderInfo";
    }

    private String accessToken;
    private String orderId;
    private int userId;
    /**
     * The three doubles hold 0.0 when their setters are not called.
     */
    private double transGoodWeight;
    private double realGoodWeight;
    private double realOrderAmt;

    public ChangeDunShuApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public ChangeDunShuApi setorderId(String orderId) {
        this.orderId = orderId;
        return this;
    }
    public ChangeDunShuApi setuserId(int userId) {
        this.userId = userId;
        return this;
    }

    public ChangeDunShuApi settransGoodWeight(double transGoodWeight) {
        this.transGoodWeight = transGoodWeight;
        return this;
    }

    public ChangeDunShuApi setrealGoodWeight(double realGoodWeight) {
        this.realGoodWeight = realGoodWeight;
        return this;
    }

    public ChangeDunShuApi setrealOrderAmt(double realOrderAmt) {
        this.realOrderAmt = realOrderAmt;
        return this;
    }

}
