/*
 * Requests a dictionary list whose type is fixed inside the path, so only the access token is set.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取所有的消息的类型。
 */
public final class GetMessageTypeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "dictData/getByType/message_type";
    }

    private String accessToken;
    public GetMessageTypeApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }
}
