/*
 * Fetches the complaint type entries from a dictionary lookup path, sending the access token and
 * user id.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class YiChangTypeListApi implements IRequestApi{

    @Override
    public String getApi() {
        // The type key is part of the path, not a parameter, so this class fetches only that one
        // type; ZiXunTypeListApi follows the same pattern.
        return "dictData/getByType/complaint_type";
    }

    private String accessToken;
    public YiChangTypeListApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    private int userId;
    public YiChangTypeListApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

}
