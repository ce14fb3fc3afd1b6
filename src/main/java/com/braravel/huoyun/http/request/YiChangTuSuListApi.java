/*
 * Asks msgComplaint/getMsgComplaintList for one page of complaints, identified by access token and
 * user id. Callers page through results by setting pageNumber and pageSize.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class YiChangTuSuListApi implements IRequestApi{

    @Override
    public String getApi() {
        return "msgComplaint/getMsgComplaintList";
    }

    private String accessToken;
    public YiChangTuSuListApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    private int userId;
    public YiChangTuSuListApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }
    /**
     * Both page fields stay 0 unless set, and this class checks neither against any range.
     */
    private int pageNumber;
    public YiChangTuSuListApi setpageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }
    private int pageSize;
    public YiChangTuSuListApi setpageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
