/*
 * Saves the text details of a work license to workLicense/saveWorkLicenseInfo, with the license
 * image referenced only by a file id string, not a File. Each setter stores one value and returns
 * this, so a call reads as one chain. No body type is declared.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class UploadCongYeZiGeZhengInfoApi2 implements IRequestApi {

    @Override
    public String getApi() {
        return "workLicense/saveWorkLicenseInfo";
    }

    private String accessToken;
    public UploadCongYeZiGeZhengInfoApi2 setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    private int userId;
    public UploadCongYeZiGeZhengInfoApi2 setUserId(int userId) {
        this.userId = userId;
        return this;
    }
    private String workLicenseNo;
    public UploadCongYeZiGeZhengInfoApi2 setworkLicenseNo(String workLicenseNo) {
        this.workLicenseNo = workLicenseNo;
        return this;
    }
    private String workLicenseExpiryTime;
    public UploadCongYeZiGeZhengInfoApi2 setworkLicenseExpiryTime(String workLicenseExpiryTime) {
        this.workLicenseExpiryTime = workLicenseExpiryTime;
        return this;
    }
    /**
     * This field is the only difference from UploadCongYeZiGeZhengInfoApi3, which posts to the
     * same path without it.
     */
    private String workLicensePicFileId;
    public UploadCongYeZiGeZhengInfoApi2 setworkLicensePicFileId(String workLicensePicFileId) {
        this.workLicensePicFileId = workLicensePicFileId;
        return this;
    }
}
