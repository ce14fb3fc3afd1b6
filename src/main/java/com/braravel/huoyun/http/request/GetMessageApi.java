/*
 * Describes a paged, sortable message-list request. The token, paging values and sort settings are
 * all set through chained setters on one instance.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取消息公告
 */
public final class GetMessageApi implements IRequestApi {

    @Override
    public String getApi() {
        return "messageSend/getAppMessageSendList";
    }

    private String accessToken;
    public GetMessageApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }

    /**
     * Paging values are primitives and read 0 when left unset.
     */
    private int pageNumber;
    public GetMessageApi setpageNumber(int str) {
        this.pageNumber = str;
        return this;
    }
    private int pageSize;
    public GetMessageApi setpageSize(int str) {
        this.pageSize = str;
        return this;
    }
    /**
     * sort and order are unchecked strings, so any value passes through unchanged, and both are
     * null if never set.
     */
    private String sort;
    public GetMessageApi setsort(String str) {
        this.sort = str;
        return this;
    }
    private String order;
    public GetMessageApi setorder(String str) {
        this.order = str;
        return this;
    }
}
