/*
 * Builds one request to orderEvaluate/saveDriverEvaluate. Callers chain the setters, each of which
 * returns this, and the request library reads the fields, which have no getters, when it sends the
 * call.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class DoPingJiaApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderEvaluate/saveDriverEvaluate";
    }

    private String accessToken;

    public DoPingJiaApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    private String orderId;

    public DoPingJiaApi setorderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    /**
     * The four int scores default to 0 when their setter is never called, so an unset score cannot
     * be told apart from an explicit 0.
     */
    private int traffic;

    public DoPingJiaApi settraffic(int traffic) {
        this.traffic = traffic;
        return this;
    }

    private int loadingUnloading;

    public DoPingJiaApi setloadingUnloading(int loadingUnloading) {
        this.loadingUnloading = loadingUnloading;
        return this;
    }

    private int settlement;

    public DoPingJiaApi setsettlement(int settlement) {
        this.settlement = settlement;
        return this;
    }

    private int sourceGoods;

    public DoPingJiaApi setsourceGoods(int sourceGoods) {
        this.sourceGoods = sourceGoods;
        return this;
    }


}
