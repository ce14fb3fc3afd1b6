/*
 * Targets msgComplaint/saveMsgComplaintRecord with a token, a consulting id, a text description
 * and a list of files; each setter stores its value and returns this object.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;
import java.util.List;

/**
 * 申请投诉
 *
 */
public final class MsgComplaintRecordApi implements IRequestApi {

    private String accessToken;
    private long msgConsultingId;
    private String describes;
    /**
     * setfile stores the caller's list itself, not a copy, so later changes to that list are seen
     * through this field.
     */
    private List<File> file;

    public MsgComplaintRecordApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public MsgComplaintRecordApi setMsgConsultingId(long msgConsultingId) {
        this.msgConsultingId = msgConsultingId;
        return this;
    }

    public MsgComplaintRecordApi setdescribes(String describes) {
        this.describes = describes;
        return this;
    }

    public MsgComplaintRecordApi setfile(List<File> file) {
        this.file = file;
        return this;
    }


    @Override
    public String getApi() {
        return "msgComplaint/saveMsgComplaintRecord";
    }
}
