/*
 * Builds the request for msgConsulting/getmsgConsultingIdList. Callers chain the setters to fill
 * the access token, user id and consulting id. The class has no getters, so the HTTP library reads
 * these private fields as request parameters.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

//订单详情

public final class OrderDetailsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "msgConsulting/getmsgConsultingIdList";
    }

    private String accessToken;

    private int userId;

    private long msgConsultingId;

    public OrderDetailsApi setAccessToken(String accessToken){
        this.accessToken = accessToken;
        return this;
    }

    public OrderDetailsApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public OrderDetailsApi setMsgConsultingId(long msgConsultingId) {
        this.msgConsultingId = msgConsultingId;
        return this;
    }
}
