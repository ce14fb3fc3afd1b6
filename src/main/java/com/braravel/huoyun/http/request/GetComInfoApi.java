/*
 * Request for companyLicense/getCompanyLicenseInfo carrying an access token and an int user id,
 * both set through setters that return this.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetComInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "companyLicense/getCompanyLicenseInfo";
    }

    private String accessToken;

    public GetComInfoApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    private int userId;

    public GetComInfoApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

}
