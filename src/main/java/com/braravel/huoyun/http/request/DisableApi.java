/*
 * Builds a request to "user/admin/appdisable/" with only the access token and an int userId, set
 * through chained setters. userId is 0 if never set.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public class DisableApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/admin/appdisable/";
    }

    private String accessToken;
    private int userId;

    public DisableApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    public DisableApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }


}
