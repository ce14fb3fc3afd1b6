/*
 * Targets dictData/getByType/loading_unloading_mode; the type key is part of the path, so the
 * token is the one field this request holds.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 装卸方式
 *
 */
public final class GetZhuangXieFangShiApi implements IRequestApi {

    private String accessToken;

    public GetZhuangXieFangShiApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    @Override
    public String getApi() {
        return "dictData/getByType/loading_unloading_mode";
    }
}
