/*
 * Requests a count tied to one user and carries only the access token and a user id. Both values
 * are set through chained setters.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取司机的订单数量
 * 司机首页 - 我的车辆 - 我的客户cell点击进入车队
 */
public final class GetSiJiWoDeKeHuCountApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderOrder/getDriverOrderCnt";
    }


    private String accessToken;
    public GetSiJiWoDeKeHuCountApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }
    /**
     * The user id is a primitive int, so skipping its setter leaves 0 rather than null.
     */
    private int userId;
    public GetSiJiWoDeKeHuCountApi setUserId(int str) {
        this.userId = str;
        return this;
    }

}
