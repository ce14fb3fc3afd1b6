/*
 * Describes a paged list request made from a token and paging values. The class is not final,
 * unlike most request classes here, so it can be subclassed.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取咨询建议信息
 */
public class GetMsgConsultingList implements IRequestApi {


    @Override
    public String getApi() {
        return "msgConsulting/getMsgConsultingList";
    }

    private String accessToken;
    public GetMsgConsultingList setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }
    /**
     * Page number and size stay 0 if their setters are skipped.
     */
    private int pageNumber;
    public GetMsgConsultingList setpageNumber(int s) {
        this.pageNumber = s;
        return this;
    }
    private int pageSize;
    public GetMsgConsultingList setpageSize(int p) {
        this.pageSize = p;
        return this;
    }
}
