/*
 * Uploads a vehicle image to vehicleLicense/uploadVehiclePic as a form body. The caller sets the
 * token, user id, file name, file and a file type, while two constant HttpHeader fields send a
 * form field name and an image MIME type as headers.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.File;

//大后台-上传车辆信息认证
public final class UploadCheLiangRenZhengApi  implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return "vehicleLicense/uploadVehiclePic";
    }

    private String accessToken;
    private int userId;

    public UploadCheLiangRenZhengApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    public UploadCheLiangRenZhengApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    private String filename;

    private File file;

    /**
     * fileType is chosen by the caller and not derived from the file, and nothing here checks its
     * value.
     */
    private String fileType ;

    //文件上传需要
    @HttpHeader
    private final String name = "file";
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

    public UploadCheLiangRenZhengApi setFileType(String fileType){
        this.fileType = fileType;
        return this;
    }

    public UploadCheLiangRenZhengApi setFilename(String filename){
        this.filename = filename;
        return this;
    }
    /**
     * The setter accepts null without a check and stores the caller's File object as is.
     */
    public UploadCheLiangRenZhengApi setFile(File file) {
        this.file = file;
        return this;
    }
}
