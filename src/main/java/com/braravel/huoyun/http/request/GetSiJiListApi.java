/*
 * Describes a paged, filtered and sortable listing request. It takes route, vehicle and free-text
 * filters plus paging and sort values, all stored by setters that return the instance.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 司机列表查询
 */
public final class GetSiJiListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderAppointVo/getCompanyVehicleInfo";
    }

    private String accessToken;
    public GetSiJiListApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }
    /**
     * The area codes are strings, so their exact text, including any leading zeros, is kept.
     */
    private String beginAreaCode;
    public GetSiJiListApi setbeginAreaCode(String str) {
        this.beginAreaCode = str;
        return this;
    }
    private String endAreaCode;
    public GetSiJiListApi setendAreaCode(String str) {
        this.endAreaCode = str;
        return this;
    }
    private String vehicleType;
    public GetSiJiListApi setvehicleType(String str) {
        this.vehicleType = str;
        return this;
    }
    private String vehicleLength;
    public GetSiJiListApi setvehicleLength(String str) {
        this.vehicleLength = str;
        return this;
    }
    /**
     * driverInfo is an unchecked free-text filter that stays null when unset.
     */
    private String driverInfo;
    public GetSiJiListApi setdriverInfo(String str) {
        this.driverInfo = str;
        return this;
    }
    /**
     * Page number and size default to 0 if their setters are skipped.
     */
    private int pageNumber;
    public GetSiJiListApi setpageNumber(int str) {
        this.pageNumber = str;
        return this;
    }
    private int pageSize;
    public GetSiJiListApi setpageSize(int str) {
        this.pageSize = str;
        return this;
    }
    /**
     * sort and order are not validated, so any string is passed through as given.
     */
    private String sort;
    public GetSiJiListApi setsort(String str) {
        this.sort = str;
        return this;
    }
    private String order;
    public GetSiJiListApi setorder(String str) {
        this.order = str;
        return this;
    }
}
