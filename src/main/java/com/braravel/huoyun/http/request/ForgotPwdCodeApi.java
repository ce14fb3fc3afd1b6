/*
 * Request whose path is common/captcha/sendforgetResetSmsCode/ followed by the phone value, so
 * setPhone must be called before the request runs.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class ForgotPwdCodeApi implements IRequestApi {

    @Override
    public String getApi() {
        // A null phone turns into the text null in the path.
        return "common/captcha/sendforgetResetSmsCode/" + phone;
    }

    private String accessToken;

    public ForgotPwdCodeApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    private String phone;

    public ForgotPwdCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

}
