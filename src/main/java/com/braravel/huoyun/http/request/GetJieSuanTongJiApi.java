/*
 * Requests a statistics summary with no filter; the access token is the only value the caller can
 * set.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 结算单统计
 */
public final class GetJieSuanTongJiApi implements IRequestApi {

    @Override
    public String getApi() {
        return "settleDetails/statisticsDetails";
    }


    private String accessToken;
    public GetJieSuanTongJiApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }
}
