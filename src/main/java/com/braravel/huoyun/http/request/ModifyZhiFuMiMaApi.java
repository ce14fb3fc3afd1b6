/*
 * Targets payAccount/modifypayPassword with a token, user id, new and original password strings
 * and a code, each stored by a setter that returns this object.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 修改用户支付密码
 *
 */
public final class ModifyZhiFuMiMaApi implements IRequestApi {

    private String accessToken;
    private int userId;
    /**
     * Both password strings are stored exactly as given; this class does not transform or check
     * them.
     */
    private String password;
    private String originalpassword;
    private String code;

    public ModifyZhiFuMiMaApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public ModifyZhiFuMiMaApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public ModifyZhiFuMiMaApi setpassword(String password) {
        this.password = password;
        return this;
    }

    public ModifyZhiFuMiMaApi setoriginalpassword(String originalpassword) {
        this.originalpassword = originalpassword;
        return this;
    }

    public ModifyZhiFuMiMaApi setcode(String code) {
        this.code = code;
        return this;
    }

    @Override
    public String getApi() {
        return "payAccount/modifypayPassword";
    }
}
