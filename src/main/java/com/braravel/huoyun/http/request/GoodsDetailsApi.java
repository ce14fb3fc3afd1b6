/*
 * Targets orderAppointVo/getGoodsDetails with a token and a goods id, both stored by setters that
 * return this object.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 货源详情
 *
 */
public class GoodsDetailsApi implements IRequestApi {

    private String accessToken;
    /**
     * A boxed Long, so it stays null rather than 0 until setgoodsid is called.
     */
    private Long goodsid;

    public GoodsDetailsApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GoodsDetailsApi setgoodsid(Long goodsid) {
        this.goodsid = goodsid;
        return this;
    }


    @Override
    public String getApi() {
        return "orderAppointVo/getGoodsDetails";
    }
}
