/*
 * Targets vehicleDriverGroupRelation/getGroupVehicle for one group's entries, paged; each setter
 * stores one value and returns this for chaining. Its fields match GetWoDeCheDuiSiJiListApi, and
 * only the endpoint path differs.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 车队下的车辆列表
 *
 */
public final class GetWoDeCheDuiCheLiangListApi implements IRequestApi {

    private String accessToken;
    private int userId;
    /**
     * Stays 0 if setgroupId is never called; this class does not check the value.
     */
    private int groupId;
    private int pageNumber;
    private int pageSize;

    public GetWoDeCheDuiCheLiangListApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetWoDeCheDuiCheLiangListApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public GetWoDeCheDuiCheLiangListApi setgroupId(int groupId) {
        this.groupId = groupId;
        return this;
    }

    public GetWoDeCheDuiCheLiangListApi setpageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GetWoDeCheDuiCheLiangListApi setpageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "vehicleDriverGroupRelation/getGroupVehicle";
    }
}
