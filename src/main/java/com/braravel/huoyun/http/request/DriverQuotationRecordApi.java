/*
 * Request for driverQuotationRecord/driverQuotationRecord keyed by one long orderGoodsId plus the
 * access token. Both setters return this so they can be chained.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class DriverQuotationRecordApi implements IRequestApi {

    @Override
    public String getApi() {
        return "driverQuotationRecord/driverQuotationRecord";
    }

    private String accessToken;

    public DriverQuotationRecordApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * orderGoodsId defaults to 0 when it is not set.
     */
    private long orderGoodsId;

    public DriverQuotationRecordApi setorderGoodsId(long orderGoodsId) {
        this.orderGoodsId = orderGoodsId;
        return this;
    }
}
