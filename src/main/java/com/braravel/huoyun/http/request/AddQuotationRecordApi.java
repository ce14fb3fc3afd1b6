/*
 * Describes a request to "driverQuotationRecord/addQuotationRecord" that carries a quote: a record
 * id and a goods id, prices, weight, volume, piece count and remarks. Every numeric field is a
 * long or a double, so any left unset holds 0 rather than being absent. Setters assign and return
 * this.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class AddQuotationRecordApi implements IRequestApi {

    @Override
    public String getApi() {
        return "driverQuotationRecord/addQuotationRecord";
    }

    private String accessToken;
    /**
     * Both ids are long, unlike the int ids in most sibling requests, so larger id values fit.
     */
    private long quotationRecordId;
    private long goodsId;
    private double freightUnitPrice;
    /**
     * freightTotalPrice is set apart from freightUnitPrice and transGoodWeight, and nothing here
     * multiplies them. A unit price of 100 and a weight of 3 give 300 only if the caller passes
     * 300.
     */
    private double freightTotalPrice;
    private double transGoodWeight;
    private double volume;
    private double piece;
    private String remarks;

    public AddQuotationRecordApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    public AddQuotationRecordApi setquotationRecordId(long quotationRecordId) {
        this.quotationRecordId = quotationRecordId;
        return this;
    }

    public AddQuotationRecordApi setgoodsId(long goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public AddQuotationRecordApi setfreightUnitPrice(double freightUnitPrice) {
        this.freightUnitPrice = freightUnitPrice;
        return this;
    }

    public AddQuotationRecordApi setfreightTotalPrice(double freightTotalPrice) {
        this.freightTotalPrice = freightTotalPrice;
        return this;
    }

    public AddQuotationRecordApi settransGoodWeight(double transGoodWeight) {
        this.transGoodWeight = transGoodWeight;
        return this;
    }

    public AddQuotationRecordApi setvolume(double volume) {
        this.volume = volume;
        return this;
    }

    public AddQuotationRecordApi setpiece(double piece) {
        this.piece = piece;
        return this;
    }

    public AddQuotationRecordApi setremarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

}
