/*
 * Request for settleDetails/getAppsettlementId carrying the access token and one long settleId,
 * both set by chaining setters.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetAppsettlementIdApi implements IRequestApi {

    @Override
    public String getApi() {
        return "settleDetails/getAppsettlementId";
    }

    private String accessToken;

    public GetAppsettlementIdApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * settleId is a long, so it defaults to 0 when it is unset.
     */
    private long settleId;

    public GetAppsettlementIdApi setsettleId(long settleId) {
        this.settleId = settleId;
        return this;
    }


}
