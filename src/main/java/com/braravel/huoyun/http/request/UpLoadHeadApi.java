/*
 * Describes an avatar upload to user/uploadHeadPortrait: the caller sets the token, user id, file
 * name and image file, and getType asks for a form body. Two constant fields marked with
 * HttpHeader supply a field name and an image MIME type, sent as headers rather than parameters.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.File;

//大后台用户中心-上传用户头像
public final class UpLoadHeadApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return "user/uploadHeadPortrait";
    }

    private String accessToken;

    private int userId;

    private String filename;

    /**
     * 图片文件
     */
    private File file;

    public UpLoadHeadApi setAccessToken(String accessToken){
        this.accessToken = accessToken;
        return this;
    }

    public UpLoadHeadApi setUserId(int userId){
        this.userId = userId;
        return this;
    }

    //文件上传需要
    @HttpHeader
    private final String name = "file";
    /**
     * The MIME type is fixed at image/jpg whatever file is passed to setFile, so a PNG goes out
     * with this same type.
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

    public UpLoadHeadApi setFilename(String filename){
        this.filename = filename;
        return this;
    }
    public UpLoadHeadApi setFile(File file) {
        this.file = file;
        return this;
    }
}
