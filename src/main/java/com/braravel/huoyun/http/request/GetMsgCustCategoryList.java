/*
 * Requests a category list using only an access token; the class is not final, so it can be
 * subclassed.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取联系客服信息
 */
public class GetMsgCustCategoryList implements IRequestApi {


    @Override
    public String getApi() {
        return "msgCustMess/getMsgCustCategoryList";
    }

    private String accessToken;
    public GetMsgCustCategoryList setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }
}
