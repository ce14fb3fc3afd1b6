/*
 * Request for dictData/getByType/vehicle_type; only the access token varies, because the type key
 * is fixed in the path.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetCheXingApi implements IRequestApi {

    @Override
    public String getApi() {
        return "dictData/getByType/vehicle_type";
    }



    private String accessToken;

    public GetCheXingApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

}
