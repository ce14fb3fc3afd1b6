/*
 * Fetches the consultation type entries from a dictionary lookup path, sending the access token
 * and user id.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class ZiXunTypeListApi implements IRequestApi{

    @Override
    public String getApi() {
        // The type key is part of the path, not a parameter, so this class fetches only that one
        // type, as YiChangTypeListApi does for its own key.
        return "dictData/getByType/consultation_type";
    }

    private String accessToken;
    public ZiXunTypeListApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    private int userId;
    public ZiXunTypeListApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

}
