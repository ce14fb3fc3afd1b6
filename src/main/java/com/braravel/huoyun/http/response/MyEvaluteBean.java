/*
 * Holds a response whose payload is a single nested result object of seven numeric figures, on top
 * of whatever BaseBean carries. Every figure is read and written through a plain getter and
 * setter, with no checks or derived values. The result field stays null until setResult is called
 * or it is filled in some other way, so callers of getResult must allow for null.
 */
package com.braravel.huoyun.http.response;

public class MyEvaluteBean extends BaseBean {
    private result result;

    public MyEvaluteBean.result getResult() {
        return result;
    }

    public void setResult(MyEvaluteBean.result result) {
        this.result = result;
    }

    /**
     * An inner, non-static class, so creating an instance directly needs an enclosing
     * MyEvaluteBean object.
     */
    public class result{
        private int customerSatisfaction;
        private int goodRate;
        /**
         * The only float figure; the other six are int, so only this one keeps a fractional part.
         */
        private float riskControlRate;
        private int serviceQuality;
        private int totalEvaluate;
        private int transportEfficiency;
        private int transportationSafety;

        public int getCustomerSatisfaction() {
            return customerSatisfaction;
        }

        public void setCustomerSatisfaction(int customerSatisfaction) {
            this.customerSatisfaction = customerSatisfaction;
        }

        public int getGoodRate() {
            return goodRate;
        }

        public void setGoodRate(int goodRate) {
            this.goodRate = goodRate;
        }

        public float getRiskControlRate() {
            return riskControlRate;
        }

        public void setRiskControlRate(float riskControlRate) {
            this.riskControlRate = riskControlRate;
        }

        public int getServiceQuality() {
            return serviceQuality;
        }

        public void setServiceQuality(int serviceQuality) {
            this.serviceQuality = serviceQuality;
        }

        public int getTotalEvaluate() {
            return totalEvaluate;
        }

        public void setTotalEvaluate(int totalEvaluate) {
            this.totalEvaluate = totalEvaluate;
        }

        public int getTransportEfficiency() {
            return transportEfficiency;
        }

        public void setTransportEfficiency(int transportEfficiency) {
            this.transportEfficiency = transportEfficiency;
        }

        public int getTransportationSafety() {
            return transportationSafety;
        }

        public void setTransportationSafety(int transportationSafety) {
            this.transportationSafety = transportationSafety;
        }
    }
}
