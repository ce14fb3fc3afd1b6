/*
 * Queries diverHistoricalRecords/getHistoricalRecords for a page of past records, filtered by
 * vehicle length and type, start and end area codes and pricing method. Unlike most requests in
 * this package it carries no userId, only the access token. Each filter is a String that stays
 * null if not set.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class ZhaoHuoJiLuApi implements IRequestApi {

    @Override
    public String getApi() {
        return "diverHistoricalRecords/getHistoricalRecords";
    }

    private String accessToken;
    public ZhaoHuoJiLuApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    /**
     * Vehicle length is a String, so no numeric range is enforced here.
     */
    private String vehicleLength;
    public ZhaoHuoJiLuApi setvehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
        return this;
    }
    private String vehicleType;
    public ZhaoHuoJiLuApi setvehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
        return this;
    }
    /**
     * Area codes are plain strings; nothing here ties them to a region list.
     */
    private String beginAreaCode;
    public ZhaoHuoJiLuApi setbeginAreaCode(String beginAreaCode) {
        this.beginAreaCode = beginAreaCode;
        return this;
    }
    private String endAreaCode;
    public ZhaoHuoJiLuApi setendAreaCode(String endAreaCode) {
        this.endAreaCode = endAreaCode;
        return this;
    }
    /**
     * Any pricing method string is accepted as given.
     */
    private String pricingMethod;
    public ZhaoHuoJiLuApi setpricingMethod(String pricingMethod) {
        this.pricingMethod = pricingMethod;
        return this;
    }
    /**
     * Both page values stay 0 unless set.
     */
    private int pageSize;
    public ZhaoHuoJiLuApi setpageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
    private int pageNumber;
    public ZhaoHuoJiLuApi setpageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

}
