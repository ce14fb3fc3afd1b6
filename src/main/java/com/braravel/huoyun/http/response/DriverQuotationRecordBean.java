/*
 * Parses a driver's quotation records, one Result per quotation, with its order id and number,
 * quotation number, weight and prices.
 */
package com.braravel.huoyun.http.response;

import java.io.Serializable;
import java.util.List;

/** 司机报价记录列表。 */
public class DriverQuotationRecordBean extends BaseBean {
    private List<Result> result;

    public List<Result> getResult() { return result; }

    public static class Result implements Serializable {
        private String createTime;
        /**
         * Prices and weight are kept as strings, holding the server's text as sent, while orderId
         * is a long that stays 0 when the key is missing.
         */
        private String freightTotalPrice;
        private String freightUnitPrice;
        private long orderId;
        private String orderNo;
        private String quotationNo;
        private String transGoodWeight;

        public String getCreateTime() { return createTime; }
        public String getFreightTotalPrice() { return freightTotalPrice; }
        public String getFreightUnitPrice() { return freightUnitPrice; }
        public long getOrderId() { return orderId; }
        public String getOrderNo() { return orderNo; }
        public String getQuotationNo() { return quotationNo; }
        public String getTransGoodWeight() { return transGoodWeight; }
    }
}
