/*
 * Builds the request for orderEvaluate/getDriverEvaluateId from just an access token and a user
 * id. Unlike the request classes alongside it, this one is not declared final.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public class SiJiEvaluteApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderEvaluate/getDriverEvaluateId";
    }

    private String accessToken;

    private int userId;

    public SiJiEvaluteApi setAccessToken(String accessToken){
        this.accessToken = accessToken;
        return this;
    }

    public SiJiEvaluteApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }
}
