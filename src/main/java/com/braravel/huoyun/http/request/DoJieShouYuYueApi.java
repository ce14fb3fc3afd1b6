/*
 * Describes a request to "orderAppoint/driverAcceptAppoint" that names one appointment by the
 * String appointId and the acting user by an int userId. Setters assign and return this.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class DoJieShouYuYueApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderAppoint/driverAcceptAppoint";
    }

    private String accessToken;
    /**
     * userId defaults to 0, while appointId stays null if unset.
     */
    private int userId;
    private String appointId;

    public DoJieShouYuYueApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    public DoJieShouYuYueApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public DoJieShouYuYueApi setappointId(String appointId) {
        this.appointId = appointId;
        return this;
    }

}
