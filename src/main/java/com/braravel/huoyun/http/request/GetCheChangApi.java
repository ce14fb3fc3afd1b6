/*
 * Request for dictData/getByType/vehicle_length_type, with the type fixed in the path and only the
 * access token as a field.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetCheChangApi implements IRequestApi {

    @Override
    public String getApi() {
        return "dictData/getByType/vehicle_length_type";
    }

    private String accessToken;

    public GetCheChangApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

}
