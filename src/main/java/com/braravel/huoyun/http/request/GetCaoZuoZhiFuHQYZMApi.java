/*
 * Request for common/captcha/sendPayPasswordSms carrying an access token and an int user id. Both
 * setters return this so the two values can be chained.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetCaoZuoZhiFuHQYZMApi implements IRequestApi {

    @Override
    public String getApi() {
        return "common/captcha/sendPayPasswordSms";
    }

    private String accessToken;

    public GetCaoZuoZhiFuHQYZMApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    private int userId;

    public GetCaoZuoZhiFuHQYZMApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

}
