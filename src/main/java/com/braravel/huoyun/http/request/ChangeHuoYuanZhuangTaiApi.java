/*
 * Describes a request to "orderGoods/updateGoodsStatus" that sets one goods entry's integer
 * status, keyed by goodId. Its setters assign and return this.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class ChangeHuoYuanZhuangTaiApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderGoods/updateGoodsStatus";
    }

    private String accessToken;
    /**
     * Both ints default to 0, so an unset goodId still carries a value.
     */
    private int status;
    private int goodId;

    public ChangeHuoYuanZhuangTaiApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    public ChangeHuoYuanZhuangTaiApi setstatus(int status) {
        this.status = status;
        return this;
    }

    public ChangeHuoYuanZhuangTaiApi setgoodId(int goodId) {
        this.goodId = goodId;
        return this;
    }

}
