/*
 * Request for orderOrder/genScanCodeOrder carrying three int user ids and a goods id. Each setter
 * stores one value and returns this for chaining, and the request library reads the fields when
 * sending.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class DoSaoMaJieDanApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderOrder/genScanCodeOrder";
    }

    private String accessToken;

    public DoSaoMaJieDanApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    private int userId;

    public DoSaoMaJieDanApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    private int companyUserId;

    public DoSaoMaJieDanApi setcompanyUserId(int companyUserId) {
        this.companyUserId = companyUserId;
        return this;
    }

    private int driverUserId;

    public DoSaoMaJieDanApi setdriverUserId(int driverUserId) {
        this.driverUserId = driverUserId;
        return this;
    }

    /**
     * goodId is a String here, unlike the int goodId in DoYuYueApi, so callers pass the id as
     * text.
     */
    private String goodId;

    public DoSaoMaJieDanApi setgoodId(String goodId) {
        this.goodId = goodId;
        return this;
    }


}
