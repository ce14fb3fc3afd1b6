/*
 * Carries the largest parameter set in this package: a posting to "orderGoods/publicGoods" with
 * start and end locations, vehicle needs, goods, prices and contact details. Every value apart
 * from companyUserId is kept as a String. Numbers such as weight, prices and coordinates therefore
 * reach the server exactly as the caller formatted them, with no parsing or range check here.
 * Setters only assign and return this, nothing checks that required fields were set, and any
 * String left unset stays null.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class AddHuoYuanApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderGoods/publicGoods";
    }

    private String accessToken;
    /**
     * companyUserId is the one int field, so it stays 0 when setcompanyUserId is never called.
     */
    private int companyUserId;
    /**
     * The begin fields describe the start point: an area code, a readable address and a
     * longitude/latitude pair held as text.
     */
    private String beginAreaCode;
    private String beginAddress;
    /**
     * Longitude and latitude are separate strings that nothing here pairs or validates, so passing
     * them swapped still builds a request.
     */
    private String beginLng;
    private String beginLat;
    /**
     * The end fields mirror the four begin fields for the destination.
     */
    private String endAreaCode;
    private String endAddress;
    private String endLng;
    private String endLat;
    private String useVehicleType;
    private String vehicleType;
    private String vehicleLength;
    private String goodType;
    private String goodSubType;
    private String goodWeight;
    /**
     * freightUnitPrice and goodsUnitPrice are independent strings, and no total is computed from
     * them and goodWeight in this class.
     */
    private String freightUnitPrice;
    private String goodsUnitPrice;
    private String cargoDamage;
    /**
     * extractName/extractPhone and takeName/takePhone form two separate contact pairs, each set on
     * its own.
     */
    private String extractName;
    private String extractPhone;
    private String payType;
    private String bagType;
    private String takeName;
    private String takePhone;
    private String idCardOrBusLicenseNo;
    private String content;
    private String prescription;

    /**
     * Like every setter here, this stores the argument as given and returns this for chaining.
     * Calling a setter twice keeps only the last value.
     */
    public AddHuoYuanApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    public AddHuoYuanApi setcompanyUserId(int companyUserId) {
        this.companyUserId = companyUserId;
        return this;
    }

    public AddHuoYuanApi setbeginAreaCode(String beginAreaCode) {
        this.beginAreaCode = beginAreaCode;
        return this;
    }

    public AddHuoYuanApi setbeginAddress(String beginAddress) {
        this.beginAddress = beginAddress;
        return this;
    }

    public AddHuoYuanApi setbeginLng(String beginLng) {
        this.beginLng = beginLng;
        return this;
    }

    public AddHuoYuanApi setbeginLat(String beginLat) {
        this.beginLat = beginLat;
        return this;
    }

    public AddHuoYuanApi setendAreaCode(String endAreaCode) {
        this.endAreaCode = endAreaCode;
        return this;
    }

    public AddHuoYuanApi setendAddress(String endAddress) {
        this.endAddress = endAddress;
        return this;
    }

    public AddHuoYuanApi setendLng(String endLng) {
        this.endLng = endLng;
        return this;
    }

    public AddHuoYuanApi setendLat(String endLat) {
        this.endLat = endLat;
        return this;
    }

    public AddHuoYuanApi setuseVehicleType(String useVehicleType) {
        this.useVehicleType = useVehicleType;
        return this;
    }

    public AddHuoYuanApi setvehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
        return this;
    }

    public AddHuoYuanApi setvehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
        return this;
    }

    public AddHuoYuanApi setgoodType(String goodType) {
        this.goodType = goodType;
        return this;
    }

    public AddHuoYuanApi setgoodSubType(String goodSubType) {
        this.goodSubType = goodSubType;
        return this;
    }

    public AddHuoYuanApi setgoodWeight(String goodWeight) {
        this.goodWeight = goodWeight;
        return this;
    }

    public AddHuoYuanApi setfreightUnitPrice(String freightUnitPrice) {
        this.freightUnitPrice = freightUnitPrice;
        return this;
    }

    public AddHuoYuanApi setgoodsUnitPrice(String goodsUnitPrice) {
        this.goodsUnitPrice = goodsUnitPrice;
        return this;
    }

    public AddHuoYuanApi setcargoDamage(String cargoDamage) {
        this.cargoDamage = cargoDamage;
        return this;
    }

    public AddHuoYuanApi setextractName(String extractName) {
        this.extractName = extractName;
        return this;
    }

    public AddHuoYuanApi setextractPhone(String extractPhone) {
        this.extractPhone = extractPhone;
        return this;
    }

    public AddHuoYuanApi setpayType(String payType) {
        this.payType = payType;
        return this;
    }

    public AddHuoYuanApi setbagType(String bagType) {
        this.bagType = bagType;
        return this;
    }

    public AddHuoYuanApi settakeName(String takeName) {
        this.takeName = takeName;
        return this;
    }

    public AddHuoYuanApi settakePhone(String takePhone) {
        this.takePhone = takePhone;
        return this;
    }

    public AddHuoYuanApi setidCardOrBusLicenseNo(String idCardOrBusLicenseNo) {
        this.idCardOrBusLicenseNo = idCardOrBusLicenseNo;
        return this;
    }

    public AddHuoYuanApi setcontent(String content) {
        this.content = content;
        return this;
    }

    public AddHuoYuanApi setprescription(String prescription) {
        this.prescription = prescription;
        return this;
    }

}
