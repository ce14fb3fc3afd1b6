/*
 * Sends a consultation message to msgConsulting/saveMsgConsulting with access token, user id,
 * description and problem type. It declares no body type, and no method assigns problemValue or
 * files, so they keep 0 and null.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;
import java.util.List;

public final class ZiXunDetailsListApi implements IRequestApi{

    @Override
    public String getApi() {
        // Same msgConsulting prefix as YiChangZhuiWenApi and ZiXunFanKuiListApi, with a different
        // final segment.
        return "msgConsulting/saveMsgConsulting";
    }

    private String accessToken;
    public ZiXunDetailsListApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    private int userId;
    public ZiXunDetailsListApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    private String describes;
    public ZiXunDetailsListApi setdescribes(String describes) {
        this.describes = describes;
        return this;
    }

    private String problemType;
    public ZiXunDetailsListApi setproblemType(String problemType) {
        this.problemType = problemType;
        return this;
    }
    private int problemValue;

    /**
     * Unlike YiChangZhuiWenApi, no FORM body type or header constants accompany this List<File>.
     */
    private List<File> files;

}
