/*
 * Builds a request whose path ends with the mobile number, so setMobile must run before getApi.
 * The code and captcha id are ordinary fields set by chained setters.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

//更换手机号验证码

public final class SendEditMobileSmsApi implements IRequestApi {

    @Override
    public String getApi() {
        // Java string concatenation turns a null Mobile into the text null, so an unset number
        // still yields a path rather than an error.
        return "common/captcha/sendEditMobileSms/" + Mobile;
    }


    /**
     * 手机号
     */
    private String Mobile;

    /**
     * 手机验证码
     */
    private String code;
    /**
     * uuid
     */
    private String captchaId;

    public SendEditMobileSmsApi setMobile(String Mobile) {
        this.Mobile = Mobile;
        return this;
    }
    public SendEditMobileSmsApi setCode(String code) {
        this.code = code;
        return this;
    }

    public SendEditMobileSmsApi setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
        return this;
    }

}
