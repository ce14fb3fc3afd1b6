/*
 * Targets settleDetails/getAppSettleDetailsBillId for a paged list tied to one bill; the token,
 * user id, bill id and page values are each stored by a setter that returns this object, so the
 * request can be built in a chain.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 账单下的结算单列表
 *
 */
public final class GetZhangDanJieSuanDanListApi implements IRequestApi {

    private String accessToken;
    private int userId;
    /**
     * Stays 0 unless setbillId is called; nothing here checks it.
     */
    private int billId;
    private int pageNumber;
    private int pageSize;

    public GetZhangDanJieSuanDanListApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetZhangDanJieSuanDanListApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public GetZhangDanJieSuanDanListApi setbillId(int billId) {
        this.billId = billId;
        return this;
    }

    public GetZhangDanJieSuanDanListApi setpageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GetZhangDanJieSuanDanListApi setpageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "settleDetails/getAppSettleDetailsBillId";
    }
}
