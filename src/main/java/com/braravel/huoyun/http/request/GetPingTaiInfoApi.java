/*
 * Describes a request built from an access token and a user id; getApi is written on one line but
 * behaves like the others.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取平台客服信息
 */
public final class GetPingTaiInfoApi implements IRequestApi {

    @Override
    public String getApi() {return "setting/customerService";}

    private String accessToken;
    public GetPingTaiInfoApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }
    /**
     * The user id is a String here, unlike the int user ids in the other requests, so it is null
     * when unset.
     */
    private String userId;
    public GetPingTaiInfoApi setuserId(String str) {
        this.userId = str;
        return this;
    }
}
