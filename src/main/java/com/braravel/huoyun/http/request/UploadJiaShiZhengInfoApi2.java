/*
 * Saves the text fields of a driver license, plus string ids for its front and back pictures, to
 * driverLicense/saveDriverLicenseInfo. Every value is a String except userId, and each setter only
 * stores one value and returns this for chaining. No body type is declared and no File is held, so
 * the pictures are referenced only by the two id strings.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class UploadJiaShiZhengInfoApi2 implements IRequestApi {

    @Override
    public String getApi() {
        return "driverLicense/saveDriverLicenseInfo";
    }

    private String accessToken;
    public UploadJiaShiZhengInfoApi2 setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    private int userId;
    public UploadJiaShiZhengInfoApi2 setUserId(int userId) {
        this.userId = userId;
        return this;
    }
    /**
     * Forwarded exactly as given; no trimming, format or empty check happens in this class.
     */
    private String num;
    public UploadJiaShiZhengInfoApi2 setnum(String num) {
        this.num = num;
        return this;
    }
    private String name;
    public UploadJiaShiZhengInfoApi2 setname(String name) {
        this.name = name;
        return this;
    }
    private String addr;
    public UploadJiaShiZhengInfoApi2 setaddr(String addr) {
        this.addr = addr;
        return this;
    }
    private String driverType;
    public UploadJiaShiZhengInfoApi2 setdriverType(String driverType) {
        this.driverType = driverType;
        return this;
    }
    private String sex;
    public UploadJiaShiZhengInfoApi2 setsex(String sex) {
        this.sex = sex;
        return this;
    }
    /**
     * issueDate, startDate and endDate are independent strings; their order is not checked.
     */
    private String issueDate;
    public UploadJiaShiZhengInfoApi2 setissueDate(String issueDate) {
        this.issueDate = issueDate;
        return this;
    }
    private String startDate;
    public UploadJiaShiZhengInfoApi2 setstartDate(String startDate) {
        this.startDate = startDate;
        return this;
    }
    private String endDate;
    public UploadJiaShiZhengInfoApi2 setendDate(String endDate) {
        this.endDate = endDate;
        return this;
    }
    private String archiveNo;
    public UploadJiaShiZhengInfoApi2 setarchiveNo(String archiveNo) {
        this.archiveNo = archiveNo;
        return this;
    }
    /**
     * These field names end in FileID with a capital D, unlike companyLicenseFileId in
     * UploadComInfoApi2, and the parameter key follows the field as spelled.
     */
    private String driverFontPicFileID;
    public UploadJiaShiZhengInfoApi2 setdriverFontPicFileID(String driverFontPicFileID) {
        this.driverFontPicFileID = driverFontPicFileID;
        return this;
    }
    private String driverBackPicFileID;
    public UploadJiaShiZhengInfoApi2 setdriverBackPicFileID(String driverBackPicFileID) {
        this.driverBackPicFileID = driverBackPicFileID;
        return this;
    }

}
