/*
 * Targets messageSend/statisticsUnreadMessage with a token and a user id; each setter stores its
 * value and returns this object for chaining.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取消息列表角标
 *
 */
public final class GetWeiDuXiaoXiShuApi implements IRequestApi {

    private String accessToken;
    /**
     * An int, so an unset id reads as 0.
     */
    private int userId;

    public GetWeiDuXiaoXiShuApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetWeiDuXiaoXiShuApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "messageSend/statisticsUnreadMessage";
    }
}
