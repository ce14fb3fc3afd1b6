/*
 * Builds the request for update/image from one image file, with no token field and no IRequestType
 * body choice.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;

public final class UpdateImageApi implements IRequestApi {

    @Override
    public String getApi() {
        return "update/image";
    }

    /**
     * 图片文件
     */
    private File image;

    public UpdateImageApi setImage(File image) {
        this.image = image;
        return this;
    }
}
