/*
 * Request for msgComplaint/endMsgComplaint carrying an access token and a msgConsultingId, each
 * set through a setter that returns this.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public class EndMsgComplaintApi implements IRequestApi {


    @Override
    public String getApi() {
        return "msgComplaint/endMsgComplaint";
    }

    private String accessToken;

    public EndMsgComplaintApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * The id is a boxed Long, so when it is unset it stays null instead of 0.
     */
    private Long msgConsultingId;

    public EndMsgComplaintApi setMsgConsultingId(Long msgConsultingId) {
        this.msgConsultingId = msgConsultingId;
        return this;
    }

}
