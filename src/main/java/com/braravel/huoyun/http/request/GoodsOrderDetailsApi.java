/*
 * Targets pcOrderEntrusted/getEntrustedDetails with a token and an entrusted id, set through
 * chained setters.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 需求订单详情
 *
 */
public final class GoodsOrderDetailsApi implements IRequestApi {

    private String accessToken;
    /**
     * A primitive long, so an unset id is 0, not null as with the goods id in GoodsDetailsApi.
     */
    private long entrustedId;

    public GoodsOrderDetailsApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GoodsOrderDetailsApi setentrustedId(long entrustedId) {
        this.entrustedId = entrustedId;
        return this;
    }

    @Override
    public String getApi() {
        return "pcOrderEntrusted/getEntrustedDetails";
    }
}
