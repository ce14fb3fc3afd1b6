/*
 * Targets alipayInformation/saveAlipayInformation with a token, a code string and a user id, each
 * stored by a setter that returns this object for chaining.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取支付宝用户信息
 *
 */
public final class GetZhiFuBaoInfoApi implements IRequestApi {

    private String accessToken;
    /**
     * Held exactly as the caller gives it; null if setcode is not called.
     */
    private String code;
    private int userId;

    public GetZhiFuBaoInfoApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetZhiFuBaoInfoApi setcode(String code) {
        this.code = code;
        return this;
    }

    public GetZhiFuBaoInfoApi setuserId(int userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "alipayInformation/saveAlipayInformation";
    }
}
