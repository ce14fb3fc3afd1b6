/*
 * Posts a follow-up message to msgConsulting/saveMsgConsultingrecord as a form body, tied to an
 * existing complaint by msgComplaintId and carrying a description and a list of image files. Setup
 * mirrors YiChangSubmitApi: chained setters fill the fields, and imgFile and mimeType are fixed
 * headers.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.File;
import java.util.List;

public final class YiChangZhuiWenApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return "msgConsulting/saveMsgConsultingrecord";
    }

    private String accessToken;
    public YiChangZhuiWenApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    private int userId;
    public YiChangZhuiWenApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }

    private String describes;
    public YiChangZhuiWenApi setdescribes(String describes) {
        this.describes = describes;
        return this;
    }

    /**
     * An int; if never set it stays 0 and names no real complaint.
     */
    private int msgComplaintId;
    public YiChangZhuiWenApi setmsgComplaintId(int msgComplaintId) {
        this.msgComplaintId = msgComplaintId;
        return this;
    }

    /**
     * Same header names and image/jpeg type as YiChangSubmitApi.
     */
    @HttpHeader
    private final String imgFile = "file";

    @HttpHeader
    private final String mimeType = "image/jpeg";

    /**
     * Stored by reference, not copied, as in YiChangSubmitApi.
     */
    private List<File> files;
    public YiChangZhuiWenApi setfiles(List<File> files) {
        this.files = files;
        return this;
    }



}
