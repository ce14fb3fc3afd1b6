/*
 * Describes a request to "orderOrder/changeOrderState" that moves one order, named by a String
 * orderId, to a new integer state. It also carries a free-text desc and the acting userId. Setters
 * assign and return this.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class ChangeDingDanZhuangTaiApi implements IRequestApi {

    @Override
    public String getApi() {
        return "orderOrder/changeOrderState";
    }

    private String accessToken;
    private String orderId;
    private String desc;
    /**
     * state and userId are ints that hold 0 when never set, so skipping setstate still leaves a
     * state value of 0.
     */
    private int state;
    private int userId;

    public ChangeDingDanZhuangTaiApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public ChangeDingDanZhuangTaiApi setorderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public ChangeDingDanZhuangTaiApi setdesc(String desc) {
        this.desc = desc;
        return this;
    }

    public ChangeDingDanZhuangTaiApi setstate(int state) {
        this.state = state;
        return this;
    }
    public ChangeDingDanZhuangTaiApi setuserId(int userId) {
        this.userId = userId;
        return this;
    }

}
