/*
 * Describes a paged and filtered goods-listing request. Callers chain the setters on one instance;
 * each setter stores one value and returns that instance, so the calls can be written in any
 * order. None of the private fields has a getter, so they can leave the object only through
 * reflection over its fields. Any field that is never set keeps its Java default: null for the
 * strings and 0 for the paging numbers.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 车主 ――〉 找货大厅
 */
public final class GetHuoYuanDaTingApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderAppointVo/getDriverGoodInfo";
    }

    private String accessToken;
    public GetHuoYuanDaTingApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }

    /**
     * The area codes are kept as strings, so any leading zeros survive as written.
     */
    private String beginAreaCode;
    public GetHuoYuanDaTingApi setbeginAreaCode(String str) {
        this.beginAreaCode = str;
        return this;
    }
    private String endAreaCode;
    public GetHuoYuanDaTingApi setendAreaCode(String str) {
        this.endAreaCode = str;
        return this;
    }
    private String goodType;
    public GetHuoYuanDaTingApi setgoodType(String str) {
        this.goodType = str;
        return this;
    }
    private String vehicleType;
    public GetHuoYuanDaTingApi setvehicleType(String str) {
        this.vehicleType = str;
        return this;
    }

    private String vehicleLength;
    public GetHuoYuanDaTingApi setvehicleLength(String str) {
        this.vehicleLength = str;
        return this;
    }
    /**
     * Paging values are primitives, so an unset page number or size is 0, never absent.
     */
    private int pageNumber;
    public GetHuoYuanDaTingApi setpageNumber(int str) {
        this.pageNumber = str;
        return this;
    }
    private int pageSize;
    public GetHuoYuanDaTingApi setpageSize(int str) {
        this.pageSize = str;
        return this;
    }
    /**
     * sort and order take any string; nothing here limits them to known columns or directions.
     */
    private String sort;
    public GetHuoYuanDaTingApi setsort(String str) {
        this.sort = str;
        return this;
    }
    private String order;
    public GetHuoYuanDaTingApi setorder(String str) {
        this.order = str;
        return this;
    }
    private String pricingMethod;
    public GetHuoYuanDaTingApi setpricingMethod (String str) {
        this.pricingMethod = str;
        return this;
    }
}
