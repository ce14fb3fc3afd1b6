/*
 * Describes a request to "user/modifyPass" with the current password, the new one and a
 * passStrength value, all as plain strings. Setters only assign and return this. Nothing here
 * compares the passwords or computes passStrength, so the caller supplies it.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class ChangePwdApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/modifyPass";
    }

    private String accessToken;
    private String password;
    private String newPass;
    private String passStrength;

    public ChangePwdApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    public ChangePwdApi setpassword(String password) {
        this.password = password;
        return this;
    }
    public ChangePwdApi setnewPass(String newPass) {
        this.newPass = newPass;
        return this;
    }
    public ChangePwdApi setpassStrength(String passStrength) {
        this.passStrength = passStrength;
        return this;
    }

}
