/*
 * Builds the request for user/smsLogin from a mobile number and an SMS code, both set through
 * chained setters. Unlike most requests beside it, it has no access token field.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

//短信登录

public final class SmsLoginApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/smsLogin";
    }

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 短信验证码
     */
    private String code;

    public SmsLoginApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public SmsLoginApi setCode(String code) {
        this.code = code;
        return this;
    }
}
