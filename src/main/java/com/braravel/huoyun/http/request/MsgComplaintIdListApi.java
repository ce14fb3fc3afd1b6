/*
 * Targets msgComplaint/getmsgComplaintIdList with a token, user id and one complaint id, each
 * stored by a chained setter.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取客户投诉详情
 *
 */
public final class MsgComplaintIdListApi implements IRequestApi {


    private String accessToken;
    private int userId;
    /**
     * A long that stays 0 unless setmsgComplaintId is called.
     */
    private long msgComplaintId;

    public MsgComplaintIdListApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public MsgComplaintIdListApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public MsgComplaintIdListApi setmsgComplaintId(long msgComplaintId) {
        this.msgComplaintId = msgComplaintId;
        return this;
    }

    @Override
    public String getApi() {
        return "msgComplaint/getmsgComplaintIdList";
    }
}
