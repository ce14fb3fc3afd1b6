/*
 * Targets common/captcha/sendWithdrawalSms with the token and the user id, both set through
 * chained setters.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取 提现验证码
 *
 */
public final class GetTiXianCodeApi implements IRequestApi {


    private String accessToken;
    /**
     * Stays 0 unless setuserId is called.
     */
    private int userId;

    public GetTiXianCodeApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetTiXianCodeApi setuserId(int userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "common/captcha/sendWithdrawalSms";
    }
}
