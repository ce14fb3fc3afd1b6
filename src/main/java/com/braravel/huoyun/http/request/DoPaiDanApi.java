/*
 * Builds a request to "orderOrder/genOrder" that links a goods entry to a company user and a
 * driver user, with an order amount and the acting userId. The four ids are ints and orderAmt is a
 * String, so the amount goes out in whatever text form the caller gives.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class DoPaiDanApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderOrder/genOrder";
    }

    private String accessToken;
    /**
     * Each int id is 0 unless its setter runs, and no setter checks ids against each other.
     */
    private int userId;
    private int companyUserId;
    private int driverUserId;
    private int goodId;
    private String orderAmt;

    public DoPaiDanApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    public DoPaiDanApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }


    public DoPaiDanApi setcompanyUserId(int companyUserId) {
        this.companyUserId = companyUserId;
        return this;
    }

    public DoPaiDanApi setdriverUserId(int driverUserId) {
        this.driverUserId = driverUserId;
        return this;
    }

    public DoPaiDanApi setgoodId(int goodId) {
        this.goodId = goodId;
        return this;
    }

    public DoPaiDanApi setorderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
        return this;
    }

}
