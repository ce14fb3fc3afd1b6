/*
 * Describes one goods-detail request. getApi supplies the endpoint path, and the two chained
 * setters each store one value on the same instance and return that instance.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 预约中的货物详情
 */
public final class GetHuoWuXiangQingApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderAppointVo/getGoodsDetails";
    }

    private String accessToken;
    public GetHuoWuXiangQingApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }

    /**
     * The id is a primitive long, so if the setter is never called it reads 0L rather than null.
     */
    private long goodsid;
    public GetHuoWuXiangQingApi setgoodsid(long str) {
        this.goodsid = str;
        return this;
    }
}
