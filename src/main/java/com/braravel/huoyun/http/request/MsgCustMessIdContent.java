/*
 * Builds a paged request for the messages of one customer-service or complaint category; the
 * chained setters fill in the category id and paging values before the HTTP library sends it.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 查看客服或者投诉详情
 *
 */
public class MsgCustMessIdContent implements IRequestApi {
    /**
     * accessToken
     */
    private String accessToken;
    private int msgCustCategoryId;
    /**
     * No range is checked here; if the setters are skipped, pageNumber and pageSize both go out as
     * 0.
     */
    private int pageNumber;
    private int pageSize;

    public MsgCustMessIdContent setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public MsgCustMessIdContent setmsgCustCategoryId(int msgCustCategoryId) {
        this.msgCustCategoryId = msgCustCategoryId;
        return this;
    }

    public MsgCustMessIdContent setpageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public MsgCustMessIdContent setpageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "msgCustMess/getMsgCustMessIdList";
    }
}
