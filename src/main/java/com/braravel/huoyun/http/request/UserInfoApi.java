/*
 * Requests the current user's info from userLogin/userInfoVo, with the access token as its only
 * field.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class UserInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "userLogin/userInfoVo";
    }


    private String accessToken;
    public UserInfoApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
}
