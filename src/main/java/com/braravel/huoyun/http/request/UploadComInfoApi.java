/*
 * Uploads a company licence image to companyLicense/upLoadCompanyLicense as a form body, with the
 * token, user id and file set through chained setters. Unlike the card and vehicle uploads, it has
 * no file name or file type field. Two constant HttpHeader fields send the form field name and an
 * image MIME type.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.File;

//大后台-上传企业营业执照
public final class UploadComInfoApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return "companyLicense/upLoadCompanyLicense";
    }

    private String accessToken;
    private int userId;

    public UploadComInfoApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    public UploadComInfoApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    private File file;

    //文件上传需要
    @HttpHeader
    private final String name = "file";
    /**
     * image/jpg is sent whatever the file's real format.
     */
    @HttpHeader
    private final String mimeType = "image/jpg";

    /**
     *
     * @return 文件上传用form表单
     */
    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }

    public UploadComInfoApi setFile(File file) {
        this.file = file;
        return this;
    }
}
