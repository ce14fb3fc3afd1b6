/*
 * Posts a work license number and expiry time, with access token and user id, to
 * workLicense/saveWorkLicenseInfo, holding no picture id field. Values are forwarded as the fields
 * hold them; nothing is checked.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class UploadCongYeZiGeZhengInfoApi3 implements IRequestApi {

    @Override
    public String getApi() {
        // Same path as UploadCongYeZiGeZhengInfoApi2; the two requests differ only in whether
        // workLicensePicFileId is among the fields.
        return "workLicense/saveWorkLicenseInfo";
    }

    private String accessToken;
    public UploadCongYeZiGeZhengInfoApi3 setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    private int userId;
    public UploadCongYeZiGeZhengInfoApi3 setUserId(int userId) {
        this.userId = userId;
        return this;
    }
    private String workLicenseNo;
    public UploadCongYeZiGeZhengInfoApi3 setworkLicenseNo(String workLicenseNo) {
        this.workLicenseNo = workLicenseNo;
        return this;
    }
    private String workLicenseExpiryTime;
    public UploadCongYeZiGeZhengInfoApi3 setworkLicenseExpiryTime(String workLicenseExpiryTime) {
        this.workLicenseExpiryTime = workLicenseExpiryTime;
        return this;
    }
}
