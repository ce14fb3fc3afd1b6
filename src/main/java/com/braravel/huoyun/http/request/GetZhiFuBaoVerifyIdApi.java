/*
 * Targets alipayInformation/verificationPreConsultation with only a token and a user id, each set
 * through a setter that returns this object.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *
 * 获取支付宝认证校验id
 */
public final class GetZhiFuBaoVerifyIdApi implements IRequestApi {


    private String accessToken;
    /**
     * An int, so it is 0 until setuserId runs.
     */
    private int userId;

    public GetZhiFuBaoVerifyIdApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetZhiFuBaoVerifyIdApi setuserId(int userId) {
        this.userId = userId;
        return this;
    }


    @Override
    public String getApi() {
        return "alipayInformation/verificationPreConsultation";
    }
}
