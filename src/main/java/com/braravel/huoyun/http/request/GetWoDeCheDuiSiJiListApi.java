/*
 * Targets userDriverGroupRelation/getGroupDrivers with a token, user id, group id and page values;
 * each setter stores one field and returns this object. The path starts with
 * userDriverGroupRelation, while the matching vehicle list uses vehicleDriverGroupRelation.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 车队下的司机列表
 *
 */
public final class GetWoDeCheDuiSiJiListApi implements IRequestApi {

    private String accessToken;
    private int userId;
    /**
     * An int that stays 0 until setgroupId is called.
     */
    private int groupId;
    private int pageNumber;
    private int pageSize;

    public GetWoDeCheDuiSiJiListApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetWoDeCheDuiSiJiListApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public GetWoDeCheDuiSiJiListApi setgroupId(int groupId) {
        this.groupId = groupId;
        return this;
    }

    public GetWoDeCheDuiSiJiListApi setpageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GetWoDeCheDuiSiJiListApi setpageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "userDriverGroupRelation/getGroupDrivers";
    }
}
