/*
 * Request for vehicleLicense/getVehicleLicenseInfo carrying an access token and an int user id,
 * which stays 0 unless setUserId is called.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetCLRZApi implements IRequestApi {

    @Override
    public String getApi() {
        return "vehicleLicense/getVehicleLicenseInfo";
    }

    private String accessToken;

    public GetCLRZApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    private int userId;

    public GetCLRZApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

}
