/*
 * Describes a goods-detail request keyed by a user id and a goods id. Both ids are set through
 * chained setters on the same instance.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 司机――〉货源大厅--〉货源详情
 */
public final class GetHuoYuanXiangQingApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderAppoint/getGoodsAppointInfoByGoodId";
    }

    private String accessToken;
    public GetHuoYuanXiangQingApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }

    /**
     * Both ids are primitive ints, so an id that is never set is 0 rather than null.
     */
    private int userId;
    public GetHuoYuanXiangQingApi setUserId(int str) {
        this.userId = str;
        return this;
    }

    private int goodId;
    public GetHuoYuanXiangQingApi setgoodId(int str) {
        this.goodId = str;
        return this;
    }
}
