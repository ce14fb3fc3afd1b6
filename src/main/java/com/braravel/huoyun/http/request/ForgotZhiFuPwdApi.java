/*
 * Request for payAccount/forgetPassword carrying password, confirmpassword, idNum and code
 * alongside the access token. Each setter stores one String and returns this.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class ForgotZhiFuPwdApi implements IRequestApi {

    @Override
    public String getApi() {
        return "payAccount/forgetPassword";
    }

    private String accessToken;

    public ForgotZhiFuPwdApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    private String password;

    public ForgotZhiFuPwdApi setpassword(String password) {
        this.password = password;
        return this;
    }

    private String idNum;

    public ForgotZhiFuPwdApi setidNum(String idNum) {
        this.idNum = idNum;
        return this;
    }

    /**
     * password and confirmpassword are separate fields. Nothing in this class compares them or
     * checks their format, and all of them stay null if unset.
     */
    private String confirmpassword;

    public ForgotZhiFuPwdApi setconfirmpassword(String confirmpassword) {
        this.confirmpassword = confirmpassword;
        return this;
    }

    private String code;

    public ForgotZhiFuPwdApi setcode(String code) {
        this.code = code;
        return this;
    }


}
