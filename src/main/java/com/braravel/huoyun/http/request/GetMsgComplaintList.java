/*
 * Describes a paged list request made from a token and paging values. The class is not final,
 * unlike most request classes here, so it can be subclassed.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取投诉意见信息
 */
public class GetMsgComplaintList implements IRequestApi {

    @Override
    public String getApi() {
        return "msgComplaint/getMsgComplaintList";
    }


    private String accessToken;
    public GetMsgComplaintList setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }
    /**
     * Page number and size stay 0 if their setters are skipped.
     */
    private int pageNumber;
    public GetMsgComplaintList setpageNumber(int s) {
        this.pageNumber = s;
        return this;
    }
    private int pageSize;
    public GetMsgComplaintList setpageSize(int p) {
        this.pageSize = p;
        return this;
    }
}
