/*
 * Request for orderTrack/getTracks carrying an access token and a String orderId, each set through
 * a setter that returns this.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetCheGuiJiApi implements IRequestApi {


    @Override
    public String getApi() {
        return "orderTrack/getTracks";
    }

    private String accessToken;

    public GetCheGuiJiApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    private String orderId;

    public GetCheGuiJiApi setorderId(String orderId) {
        this.orderId = orderId;
        return this;
    }
}
