/*
 * Request for bankCard/getBankCardList parameterized by an access token and an int user id. The
 * user id defaults to 0 if setUserId is never called.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetBankListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "bankCard/getBankCardList";
    }

    private String accessToken;

    public GetBankListApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    private int userId;

    public GetBankListApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }


}
