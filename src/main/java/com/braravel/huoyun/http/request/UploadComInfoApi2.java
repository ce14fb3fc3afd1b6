/*
 * Describes one request to the companyLicense/saveCompanyLicenseInfo path that carries a company's
 * license details as plain values. Callers chain the setters, each of which stores one value and
 * returns the same object, then hand the object to the HTTP library, which reads its fields as
 * request parameters keyed by field name. Nothing is checked here, so an unset String stays null
 * and an unset userId stays 0.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class UploadComInfoApi2 implements IRequestApi {

    @Override
    public String getApi() {
        // Relative path only; the library joins it to its configured server address.
        return "companyLicense/saveCompanyLicenseInfo";
    }

    private String accessToken;
    public UploadComInfoApi2 setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    private int userId;
    public UploadComInfoApi2 setUserId(int userId) {
        this.userId = userId;
        return this;
    }
    private String companyName;
    /**
     * Setter names keep the field's own spelling after "set" (setcompanyName, not setCompanyName),
     * so callers must use them exactly as written.
     */
    public UploadComInfoApi2 setcompanyName(String companyName) {
        this.companyName = companyName;
        return this;
    }
    private String mecompanyUserName;
    public UploadComInfoApi2 setmecompanyUserName(String mecompanyUserName) {
        this.mecompanyUserName = mecompanyUserName;
        return this;
    }
    private String certNo;
    public UploadComInfoApi2 setcertNo(String certNo) {
        this.certNo = certNo;
        return this;
    }
    private String companyPhone;
    public UploadComInfoApi2 setcompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
        return this;
    }
    private String street;
    public UploadComInfoApi2 setstreet(String street) {
        this.street = street;
        return this;
    }
    private String companyUserPhone;
    public UploadComInfoApi2 setcompanyUserPhone(String companyUserPhone) {
        this.companyUserPhone = companyUserPhone;
        return this;
    }
    private String bankCode;
    public UploadComInfoApi2 setbankCode(String bankCode) {
        this.bankCode = bankCode;
        return this;
    }
    private String bankName;
    public UploadComInfoApi2 setbankName(String bankName) {
        this.bankName = bankName;
        return this;
    }
    /**
     * The class has no File field and declares no body type, so the license image reaches this
     * path only through this id string.
     */
    private String companyLicenseFileId;
    public UploadComInfoApi2 setcompanyLicenseFileId(String companyLicenseFileId) {
        this.companyLicenseFileId = companyLicenseFileId;
        return this;
    }
    private String type;
    public UploadComInfoApi2 settype(String type) {
        this.type = type;
        return this;
    }
    private String capital;
    public UploadComInfoApi2 setcapital(String capital) {
        this.capital = capital;
        return this;
    }
    private String business;
    public UploadComInfoApi2 setbusiness(String business) {
        this.business = business;
        return this;
    }
    /**
     * startDate and endDate are forwarded as given strings; no format or ordering between them is
     * checked here.
     */
    private String startDate;
    public UploadComInfoApi2 setstartDate(String startDate) {
        this.startDate = startDate;
        return this;
    }
    private String endDate;
    public UploadComInfoApi2 setendDate(String endDate) {
        this.endDate = endDate;
        return this;
    }
}
