/*
 * Request for user/forgetByMobile carrying a mobile number, a code, a new password and a
 * passStrength value, plus the access token. Chained setters fill each of these fields.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class ForgotPwdApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/forgetByMobile";
    }

    private String accessToken;

    public ForgotPwdApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    private String password;

    public ForgotPwdApi setpassword(String password) {
        this.password = password;
        return this;
    }

    /**
     * passStrength is a String supplied by the caller; this class computes nothing from the
     * password.
     */
    private String passStrength;

    public ForgotPwdApi setpassStrength(String passStrength) {
        this.passStrength = passStrength;
        return this;
    }

    private String code;

    public ForgotPwdApi setcode(String code) {
        this.code = code;
        return this;
    }

    private String mobile;

    public ForgotPwdApi setmobile(String mobile) {
        this.mobile = mobile;
        return this;
    }
}
