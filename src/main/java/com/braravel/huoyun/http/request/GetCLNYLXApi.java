/*
 * Request for dictData/getByType/oil_type; the type key is part of the fixed path, so only the
 * token varies between calls.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetCLNYLXApi implements IRequestApi {

    @Override
    public String getApi() {
        return "dictData/getByType/oil_type";
    }

    private String accessToken;

    public GetCLNYLXApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
}
