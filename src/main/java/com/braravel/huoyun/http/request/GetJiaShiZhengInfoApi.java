/*
 * Describes a request for licence details, keyed by a user id alongside the access token.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 根据id获取驾驶证详情
 */
public final class GetJiaShiZhengInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "driverLicense/getDriverLicenseInfo";
    }

    private String accessToken;
    public GetJiaShiZhengInfoApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }
    /**
     * The user id is a primitive int; if it is not set, the request holds 0.
     */
    private int userId;
    public GetJiaShiZhengInfoApi setUserId(int str) {
        this.userId = str;
        return this;
    }
}
