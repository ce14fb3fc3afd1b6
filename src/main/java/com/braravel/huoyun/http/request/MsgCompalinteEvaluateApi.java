/*
 * Targets msgConsulting/msgConsultingevaluate with a token, a consulting session id and a level,
 * each set through a setter that returns this object.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 用户评价客服结束会话
 *
 */
public class MsgCompalinteEvaluateApi implements IRequestApi {
    /**
     * accessToken
     */
    private String accessToken;
    /**
     * A boxed Long, so it is null until setMsgConsultingId is called; level below is an int and
     * starts at 0.
     */
    private Long msgConsultingId;
    private int level;

    public MsgCompalinteEvaluateApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public MsgCompalinteEvaluateApi setMsgConsultingId(Long msgConsultingId) {
        this.msgConsultingId = msgConsultingId;
        return this;
    }

    public MsgCompalinteEvaluateApi setLevel(int level) {
        this.level = level;
        return this;
    }

    @Override
    public String getApi() {
        return "msgConsulting/msgConsultingevaluate";
    }
}
