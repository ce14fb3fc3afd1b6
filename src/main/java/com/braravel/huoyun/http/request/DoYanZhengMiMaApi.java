/*
 * Request for oauth2/confirmPassword carrying a token, an int user id and a password string, set
 * through setters that each return this for chaining.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class DoYanZhengMiMaApi implements IRequestApi {


    @Override
    public String getApi() {
        return "oauth2/confirmPassword";
    }

    private String accessToken;

    public DoYanZhengMiMaApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    private int userId;

    public DoYanZhengMiMaApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    /**
     * The password is stored exactly as given; this class neither hashes nor checks it.
     */
    private String password;

    public DoYanZhengMiMaApi setpassword(String password) {
        this.password = password;
        return this;
    }
}
