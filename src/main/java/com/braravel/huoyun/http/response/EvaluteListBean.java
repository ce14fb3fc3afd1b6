/*
 * Parses one page of evaluations: result holds the records list and a total count, and each record
 * carries an order number, a time, a weight and several integer scores.
 */
package com.braravel.huoyun.http.response;

import java.io.Serializable;
import java.util.List;

/** 评价列表（分页 records + total）。 */
public class EvaluteListBean extends BaseBean {
    /**
     * The nested class is named result, like the field; Gson maps by field name, so the lowercase
     * class name does not affect parsing.
     */
    private result result;

    public result getResult() { return result; }

    public static class result implements Serializable {
        private List<Records> records;
        private int total;

        public List<Records> getRecords() { return records; }
        public int getTotal() { return total; }

        public static class Records implements Serializable {
            private String createTime;
            /**
             * Scores are ints, so a missing or null key reads as 0 and cannot be told apart from a
             * real zero.
             */
            private int customerSatisfaction;
            private int loadingUnloading;
            private String orderNo;
            /**
             * realGoodWeight is a string here but a double in ResultClassBean records, so the two
             * parse the same key differently.
             */
            private String realGoodWeight;
            private int serviceQuality;
            private int settlement;
            private int sourceGoods;
            private int traffic;
            private int transportationSafety;
            private int transportEfficiency;

            public String getCreateTime() { return createTime; }
            public int getCustomerSatisfaction() { return customerSatisfaction; }
            public int getLoadingUnloading() { return loadingUnloading; }
            public String getOrderNo() { return orderNo; }
            public String getRealGoodWeight() { return realGoodWeight; }
            public int getServiceQuality() { return serviceQuality; }
            public int getSettlement() { return settlement; }
            public int getSourceGoods() { return sourceGoods; }
            public int getTraffic() { return traffic; }
            public int getTransportationSafety() { return transportationSafety; }
            public int getTransportEfficiency() { return transportEfficiency; }
        }
    }
}
