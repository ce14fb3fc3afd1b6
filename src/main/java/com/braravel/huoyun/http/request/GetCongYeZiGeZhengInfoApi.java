/*
 * Request for workLicense/getWorkLicenseServiceInfo carrying an access token and an int user id;
 * an unset user id holds 0.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetCongYeZiGeZhengInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "workLicense/getWorkLicenseServiceInfo";
    }

    private String accessToken;

    public GetCongYeZiGeZhengInfoApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    private int userId;

    public GetCongYeZiGeZhengInfoApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

}
