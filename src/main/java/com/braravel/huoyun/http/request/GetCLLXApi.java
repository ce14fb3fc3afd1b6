/*
 * Request for dictData/getByType/vehicle_new_type, a fixed path whose only field is the access
 * token.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetCLLXApi implements IRequestApi {

    @Override
    public String getApi() {
        return "dictData/getByType/vehicle_new_type";
    }

    private String accessToken;

    public GetCLLXApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

}
