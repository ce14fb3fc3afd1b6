/*
 * Requests a dictionary list whose type is fixed inside the path, so the caller sets only the
 * access token.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取支付方式
 */
public final class GetJieSuanFangShiApi implements IRequestApi {

    @Override
    public String getApi() {
        return "dictData/getByType/payment_method_type";
    }

    private String accessToken;
    public GetJieSuanFangShiApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }
}
