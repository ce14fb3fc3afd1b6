/*
 * Builds the request for pcOrderEntrusted/genScanCodeOrder from an access token and an entrusted
 * order id, both set through setters that return this for chaining.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

//扫描二维码获取联单
public final class ScanOrderApi implements IRequestApi {
    @Override
    public String getApi() {
        return "pcOrderEntrusted/genScanCodeOrder";
    }

    /**
     * accessToken
     */
    private String accessToken;

    /**
     * 委托单id
     */
    private long entrustedId;

    public ScanOrderApi setAccessToken(String accessToken){
        this.accessToken = accessToken;
        return this;
    }

    /**
     * Without this call the id keeps Java's default of 0.
     */
    public ScanOrderApi setentrustedId(long entrustedId){
        this.entrustedId = entrustedId;
        return this;
    }
}
