/*
 * Uploads one image to driverLicense/upLoadDriverLicense as a form body, with access token, user
 * id and a caller-chosen fileType string. The chained setters fill the fields and the HTTP library
 * reads them when sending; name and mimeType are fixed header values.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.File;

public final class UploadJiaShiZhengInfoApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return "driverLicense/upLoadDriverLicense";
    }

    private String accessToken;
    public UploadJiaShiZhengInfoApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    private int userId;
    public UploadJiaShiZhengInfoApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    /**
     * FORM is needed so the File field can travel in the body.
     */
    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }

    /**
     * Free string read as a parameter; nothing here limits its values, so which side of the
     * license it names is up to the caller.
     */
    private String fileType;
    public UploadJiaShiZhengInfoApi setFileType(String fileType) {
        this.fileType = fileType;
        return this;
    }

    /**
     * Same fixed header pair as the other single-image uploads in this package, with mimeType
     * image/jpg.
     */
    @HttpHeader
    private final String name = "file";
    @HttpHeader
    private final String mimeType =  "image/jpg";
    private String filename;
    public UploadJiaShiZhengInfoApi setFilename(String filename) {
        this.filename = filename;
        return this;
    }
    private File file;
    public UploadJiaShiZhengInfoApi setFile(File file) {
        this.file = file;
        return this;
    }
}
