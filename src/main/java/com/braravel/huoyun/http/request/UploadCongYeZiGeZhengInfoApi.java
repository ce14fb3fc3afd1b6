/*
 * Uploads one image file to workLicense/upLoadWorkLicense as a form body, together with the access
 * token and user id. Callers chain the setters before handing the object to the HTTP library,
 * which reads the fields; the two @HttpHeader constants go out as headers instead of parameters.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.File;

public final class UploadCongYeZiGeZhengInfoApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return "workLicense/upLoadWorkLicense";
    }

    private String accessToken;
    public UploadCongYeZiGeZhengInfoApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    private int userId;
    public UploadCongYeZiGeZhengInfoApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    /**
     * FORM makes the library build a form body, the body type that can carry the File field.
     */
    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }

    /**
     * Fixed and final, so callers cannot change the header values; mimeType is image/jpg.
     */
    @HttpHeader
    private final String name = "file";
    @HttpHeader
    private final String mimeType =  "image/jpg";
    private String filename;
    public UploadCongYeZiGeZhengInfoApi setFilename(String filename) {
        this.filename = filename;
        return this;
    }
    private File file;
    public UploadCongYeZiGeZhengInfoApi setFile(File file) {
        this.file = file;
        return this;
    }
}
