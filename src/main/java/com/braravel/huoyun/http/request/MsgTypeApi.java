/*
 * Asks for the dictionary entries of type message_type, sending only the access token given
 * through the chained setter.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 消息类型
 *
 */
public class MsgTypeApi implements IRequestApi {

    private String accessToken;

    public MsgTypeApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    @Override
    public String getApi() {
        return "dictData/getByType/message_type";
    }
}
