/*
 * Describes a form-body request to the msgConsulting/saveMsgConsultingrecord path. getApi supplies
 * the path and getType picks form encoding, while the chained setters fill the token, user id,
 * text, record id and file list, each returning this so calls can be made in any order. The two
 * fields marked @HttpHeader hold fixed values and have no setters.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.File;
import java.util.List;

public final class ZiXunZhuiWenApi implements IRequestApi, IRequestType {

    @HttpHeader
    private final String imgFile = "file";
    @HttpHeader
    private final String mimeType = "image/jpeg";

    private String accessToken;
    private int userId;
    private String describes;
    private int msgConsultingId;
    private List<File> files;


    @Override
    public String getApi() {
        return "msgConsulting/saveMsgConsultingrecord";
    }

    public  ZiXunZhuiWenApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public  ZiXunZhuiWenApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }
    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }
    public  ZiXunZhuiWenApi setdescribes(String describes) {
        this.describes = describes;
        return this;
    }

    public  ZiXunZhuiWenApi setmsgConsultingId(int msgConsultingId) {
        this.msgConsultingId = msgConsultingId;
        return this;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list are
     * seen by this request.
     */
    public  ZiXunZhuiWenApi setfiles(List<File> files) {
        this.files = files;
        return this;
    }
}
