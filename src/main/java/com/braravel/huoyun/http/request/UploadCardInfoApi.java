/*
 * Uploads one card image to idCard/uploadIdCardPic as a form body. The caller sets the token, user
 * id, file name, file and a file type through chained setters, while two constant HttpHeader
 * fields send a form field name and an image MIME type as headers.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.File;

//大后台-上传卡面信息
public final class UploadCardInfoApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return "idCard/uploadIdCardPic";
    }

    private String accessToken;
    private int userId;

    public UploadCardInfoApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    public UploadCardInfoApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    private String filename;

    private File file;

    /**
     * fileType is free text chosen by the caller and is not derived from the file, and nothing
     * here checks it.
     */
    private String fileType ;

    //文件上传需要
    @HttpHeader
    private final String name = "file";
    /**
     * image/jpg is sent for every file, whatever its real format.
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

    public UploadCardInfoApi setFileType(String fileType){
        this.fileType = fileType;
        return this;
    }

    public UploadCardInfoApi setFilename(String filename){
        this.filename = filename;
        return this;
    }
    public UploadCardInfoApi setFile(File file) {
        this.file = file;
        return this;
    }
}
