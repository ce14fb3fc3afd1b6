/*
 * Request for idCard/getIdCarDInfo carrying an access token and an int user id, which defaults to
 * 0 when it is not set.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetCardInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "idCard/getIdCarDInfo";
    }

    private String accessToken;


    public GetCardInfoApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }


    private int userId;

    public GetCardInfoApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

}
