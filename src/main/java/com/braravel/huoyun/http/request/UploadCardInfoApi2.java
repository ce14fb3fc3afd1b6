/*
 * Saves card details to idCard/saveIdCardInfo. Every value, including the dates and the ids of the
 * front and back images, is a plain string filled by chained setters, and this class checks none
 * of them for format or presence.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

//大后台-保存卡面信息

public final class UploadCardInfoApi2 implements IRequestApi {

    @Override
    public String getApi() {
        return "idCard/saveIdCardInfo";
    }
    private String accessToken;
    private int userId;
    private String num ;
    private String name;
    private String address;
    /**
     * birth, startDate and endDate are strings stored exactly as given, so their date format is
     * whatever the caller supplies.
     */
    private String birth;
    private String sex;
    private String nationality;
    private String startDate;
    private String endDate;
    private String Issue;
    /**
     * The image ids are text references, not files: the class has no File field and no form body
     * type, so it sends only text values.
     */
    private String idCardFontPicFileId;
    private String idCardBackPicFileId;
    /**
     * Each setter stores its argument unchanged and returns this, so calls chain in any order and
     * a repeated call keeps the last value. Anything never set stays null, or 0 for userId.
     */
    public UploadCardInfoApi2 setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    public UploadCardInfoApi2 setUserId(int userId) {
        this.userId = userId;
        return this;
    }
    public UploadCardInfoApi2 setnum(String num) {
        this.num = num;
        return this;
    }
    public UploadCardInfoApi2 setname(String name) {
        this.name = name;
        return this;
    }
    public UploadCardInfoApi2 setaddress(String address) {
        this.address = address;
        return this;
    }
    public UploadCardInfoApi2 setbirth(String birth) {
        this.birth = birth;
        return this;
    }
    public UploadCardInfoApi2 setsex(String sex) {
        this.sex = sex;
        return this;
    }
    public UploadCardInfoApi2 setnationality(String nationality) {
        this.nationality = nationality;
        return this;
    }
    public UploadCardInfoApi2 setstartDate(String startDate) {
        this.startDate = startDate;
        return this;
    }
    public UploadCardInfoApi2 setendDate(String endDate) {
        this.endDate = endDate;
        return this;
    }
    public UploadCardInfoApi2 setIssue(String Issue) {
        this.Issue = Issue;
        return this;
    }
    public UploadCardInfoApi2 setidCardFontPicFileId(String idCardFontPicFileId) {
        this.idCardFontPicFileId = idCardFontPicFileId;
        return this;
    }
    public UploadCardInfoApi2 setidCardBackPicFileId(String idCardBackPicFileId) {
        this.idCardBackPicFileId = idCardBackPicFileId;
        return this;
    }

}
