/*
 * Targets dictData/getByType/use_vehicle_type; the type key sits in the path, so the token is the
 * only field this request holds.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 用车类型
 *
 */
public final class GetYongCheLeiXingApi implements IRequestApi {

    private String accessToken;

    public GetYongCheLeiXingApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    @Override
    public String getApi() {
        return "dictData/getByType/use_vehicle_type";
    }
}
