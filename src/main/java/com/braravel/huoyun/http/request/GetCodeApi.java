/*
 * Request whose path appends the phone to common/captcha/sendRegistSms/. It also holds a code and
 * a captchaId, and it has no access token field.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetCodeApi implements IRequestApi {

    /**
     * phone is read when getApi runs, so set it first; a null phone ends the path with the text
     * null.
     */
    @Override
    public String getApi() {
        return "common/captcha/sendRegistSms/" +phone;
    }

    private String phone;

    public GetCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    private String code;

    public GetCodeApi setCode(String code) {
        this.code = code;



        return this;
    }

    private String captchaId;

    public GetCodeApi setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
        return this;
    }

}
