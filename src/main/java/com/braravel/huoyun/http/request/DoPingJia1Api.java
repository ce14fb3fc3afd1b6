/*
 * Describes a request to "orderEvaluate/saveDriverEvaluate" with one order id, four integer scores
 * named traffic, loadingUnloading, settlement and sourceGoods, and an evaluateId. Setters store
 * values unchanged and return this. No setter limits a score to a range, so any int passes
 * through.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class DoPingJia1Api implements IRequestApi {

    @Override
    public String getApi() {
        return "orderEvaluate/saveDriverEvaluate";
    }

    private String accessToken;
    private String orderId;
    /**
     * Scores left unset stay 0.
     */
    private int traffic;
    private int loadingUnloading;
    private int settlement;
    private int sourceGoods;
    /**
     * evaluateId is a long and is 0 when setevaluateId is never called.
     */
    private long evaluateId;

    public DoPingJia1Api setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public DoPingJia1Api setorderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public DoPingJia1Api settraffic(int traffic) {
        this.traffic = traffic;
        return this;
    }

    public DoPingJia1Api setloadingUnloading(int loadingUnloading) {
        this.loadingUnloading = loadingUnloading;
        return this;
    }

    public DoPingJia1Api setsettlement(int settlement) {
        this.settlement = settlement;
        return this;
    }

    public DoPingJia1Api setsourceGoods(int sourceGoods) {
        this.sourceGoods = sourceGoods;
        return this;
    }

    public DoPingJia1Api setevaluateId(long evaluateId) {
        this.evaluateId = evaluateId;
        return this;
    }

}
