/*
 * Asks msgConsulting/getMsgConsultingList for one page of consultations, identified by access
 * token and user id. Callers page through results by setting pageNumber and pageSize.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class ZiXunFanKuiListApi implements IRequestApi{

    @Override
    public String getApi() {
        return "msgConsulting/getMsgConsultingList";
    }

    private String accessToken;
    public ZiXunFanKuiListApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    private int userId;
    public ZiXunFanKuiListApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }
    /**
     * Both page fields stay 0 unless set, and this class checks neither against any range.
     */
    private int pageNumber;
    public ZiXunFanKuiListApi setpageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }
    private int pageSize;
    public ZiXunFanKuiListApi setpageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
