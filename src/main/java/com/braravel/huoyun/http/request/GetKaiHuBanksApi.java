/*
 * Requests a dictionary list whose type is fixed inside the path, so the caller sets only the
 * access token.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取所有开户行
 */
public final class GetKaiHuBanksApi implements IRequestApi {

    @Override
    public String getApi() {
        return "dictData/getByType/bank_card_type";
    }

    private String accessToken;
    public GetKaiHuBanksApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }
}
