/*
 * Request for msgConsulting/endMsgConsulting with the same two fields as EndMsgComplaintApi: an
 * access token and a msgConsultingId.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public class EndMsgConsultingApi implements IRequestApi {


    @Override
    public String getApi() {
        return "msgConsulting/endMsgConsulting";
    }

    private String accessToken;

    public EndMsgConsultingApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * As a boxed Long the id can be null, which a primitive long could not be.
     */
    private Long msgConsultingId;

    public EndMsgConsultingApi setMsgConsultingId(Long msgConsultingId) {
        this.msgConsultingId = msgConsultingId;
        return this;
    }

}
