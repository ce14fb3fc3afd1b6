/*
 * Request for common/captcha/sendForgetPasswordSms whose only field is the access token, set
 * through a setter that returns this.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class ForgotZhiFuPwdCodeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "common/captcha/sendForgetPasswordSms";
    }

    private String accessToken;

    public ForgotZhiFuPwdCodeApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

}
