/*
 * Targets alipayInformation/saveAlipayUser with a token, a code, a verifyId string and a user id;
 * its fields are those of GetZhiFuBaoInfoApi plus verifyId, and the endpoint path differs.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取支付宝用户信息
 *
 */
public final class GetZhiFuBaoTokenApi implements IRequestApi {


    private String accessToken;
    private String code;
    /**
     * Held as given; null if setverifyId is not called.
     */
    private String verifyId;
    private int userId;

    public GetZhiFuBaoTokenApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetZhiFuBaoTokenApi setcode(String code) {
        this.code = code;
        return this;
    }

    public GetZhiFuBaoTokenApi setverifyId(String verifyId) {
        this.verifyId = verifyId;
        return this;
    }

    public GetZhiFuBaoTokenApi setuserId(int userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "alipayInformation/saveAlipayUser";
    }
}
