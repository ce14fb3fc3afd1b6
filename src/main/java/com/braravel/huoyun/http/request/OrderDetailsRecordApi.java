/*
 * Builds the request for msgConsulting/saveMsgConsultingrecord. It carries a token, a consulting
 * id, a description text and a list of files, each stored by a setter that returns this so the
 * request can be filled in one chain.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;
import java.util.List;

//订单详情记录提交
public final class OrderDetailsRecordApi implements IRequestApi {

    @Override
    public String getApi() {
        return "msgConsulting/saveMsgConsultingrecord";
    }

    /**
     * accessToken
     */
    private String accessToken;

    private long msgConsultingId;

    private String describes;

    /**
     * The setter stores the caller's list itself rather than a copy, so this object sees any later
     * change the caller makes to that list.
     */
    private List<File> file;

    public OrderDetailsRecordApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public OrderDetailsRecordApi setMsgConsultingId(long msgConsultingId) {
        this.msgConsultingId = msgConsultingId;
        return this;
    }

    public OrderDetailsRecordApi setdescribes(String describes) {
        this.describes = describes;
        return this;
    }

    public OrderDetailsRecordApi setfile(List<File> file) {
        this.file = file;
        return this;
    }
}
