/*
 * Request for dictData/getByType/color_type; the path is constant and the access token is the only
 * field.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetCPYSApi implements IRequestApi {

    @Override
    public String getApi() {
        return "dictData/getByType/color_type";
    }

    private String accessToken;

    public GetCPYSApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

}
