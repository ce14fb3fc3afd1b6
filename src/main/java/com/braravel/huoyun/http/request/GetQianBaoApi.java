/*
 * Requests wallet data with no filter; the access token is the only value the caller supplies.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 我的钱包
 */
public final class GetQianBaoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "payAccount/getPayWallet";
    }

    private String accessToken;
    public GetQianBaoApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }
}
