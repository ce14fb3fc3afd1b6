/*
 * Uploads one image for an order to orderOrder/uploadOrderPicId as a form body, along with the
 * order id, a caller-chosen fileType, and an address text with longitude and latitude. Callers
 * fill the fields through the chained setters and the HTTP library reads them when sending; name
 * and mimeType go out as fixed headers.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.File;

public final class UploadTiHuoDanApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return "orderOrder/uploadOrderPicId";
    }

    private String accessToken;
    public UploadTiHuoDanApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    private int userId;
    public UploadTiHuoDanApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    /**
     * A String here, whereas YiChangSubmitApi holds its orderId as an int.
     */
    private String orderId;
    public UploadTiHuoDanApi setorderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    /**
     * FORM lets the File field travel in the body alongside the text values.
     */
    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }

    private String fileType;
    public UploadTiHuoDanApi setFileType(String fileType) {
        this.fileType = fileType;
        return this;
    }

    @HttpHeader
    private final String name = "file";
    @HttpHeader
    private final String mimeType =  "image/jpg";
    private String filename;
    public UploadTiHuoDanApi setFilename(String filename) {
        this.filename = filename;
        return this;
    }
    private File file;
    public UploadTiHuoDanApi setFile(File file) {
        this.file = file;
        return this;
    }
    /**
     * Address text is independent of lng and lat; nothing here checks that they describe the same
     * place.
     */
    private String address;
    public UploadTiHuoDanApi setaddress(String address) {
        this.address = address;
        return this;
    }
    /**
     * lng and lat are primitives, so an unset coordinate stays 0.0 rather than null and cannot be
     * told apart from a real zero.
     */
    private double lng;
    public UploadTiHuoDanApi setlng(double lng) {
        this.lng = lng;
        return this;
    }
    private double lat;
    public UploadTiHuoDanApi setlat(double lat) {
        this.lat = lat;
        return this;
    }
}
