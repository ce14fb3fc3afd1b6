/*
 * Request for driverQuotationRecord/driverQuotationState with the same two fields as
 * DriverQuotationRecordApi: an access token and a long orderGoodsId, both set through chaining
 * setters.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class DriverQuotationStateApi implements IRequestApi {

    @Override
    public String getApi() {
        return "driverQuotationRecord/driverQuotationState";
    }

    private String accessToken;

    public DriverQuotationStateApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * If it is never set, the id holds 0.
     */
    private long orderGoodsId;

    public DriverQuotationStateApi setorderGoodsId(long orderGoodsId) {
        this.orderGoodsId = orderGoodsId;
        return this;
    }
}
