/*
 * Builds the request for payAccount/updatepayPassword from a token, user id, password,
 * confirmation and code. Each value is stored by a setter that returns this, so the request is
 * filled in one chain.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

//设置支付密码
public final class SetZhiFuMiMaApi implements IRequestApi {

    @Override
    public String getApi() {
        return "payAccount/updatepayPassword";
    }

    private String accessToken;

    private int userId;

    private String password;

    private String confirmpassword;

    private String code;

    public SetZhiFuMiMaApi setAccessToken(String accessToken){
        this.accessToken = accessToken;
        return this;
    }

    public SetZhiFuMiMaApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Password and confirmation are stored separately and exactly as given, and nothing here
     * compares them, so any match check must happen before they are set.
     */
    public SetZhiFuMiMaApi setpassword(String password) {
        this.password = password;
        return this;
    }

    public SetZhiFuMiMaApi setconfirmpassword(String confirmpassword) {
        this.confirmpassword = confirmpassword;
        return this;
    }

    public SetZhiFuMiMaApi setcode(String code) {
        this.code = code;
        return this;
    }

}
