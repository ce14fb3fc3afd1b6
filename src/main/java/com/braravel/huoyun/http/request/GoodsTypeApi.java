/*
 * Targets dictData/getByType/good_new_type, a dictionary lookup whose type key is in the path,
 * carrying just the token.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 货物类型
 *
 */
public final class GoodsTypeApi implements IRequestApi {

    private String accessToken;

    public GoodsTypeApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    @Override
    public String getApi() {
        return "dictData/getByType/good_new_type";
    }
}
