/*
 * Parses a driver's quotation state for one listing, with prices, weight and quotation number as
 * strings; result is null when the key is missing or null.
 */
package com.braravel.huoyun.http.response;

import java.io.Serializable;

/** 司机对某货源的报价状态。 */
public class DriverQuotationStateBean extends BaseBean {
    private Result result;

    public Result getResult() { return result; }

    public static class Result implements Serializable {
        private String freightTotalPrice;
        private String freightUnitPrice;
        private String quotationNo;
        private String transGoodWeight;

        public String getFreightTotalPrice() { return freightTotalPrice; }
        public String getFreightUnitPrice() { return freightUnitPrice; }
        public String getQuotationNo() { return quotationNo; }
        public String getTransGoodWeight() { return transGoodWeight; }
    }
}
