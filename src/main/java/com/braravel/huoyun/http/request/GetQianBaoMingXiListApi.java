/*
 * Describes a paged request for one user's records. It shares its path and its four fields with
 * GetJiaoYiMingXiListApi, so the two classes produce the same request for the same inputs.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 我的钱包 ->  钱包明细
 */
public final class GetQianBaoMingXiListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "withdrawalDetails/getWithdrawalDetailsList";
    }

    private String accessToken;
    public GetQianBaoMingXiListApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }

    private int userId;
    public GetQianBaoMingXiListApi setUserId(int str) {
        this.userId = str;
        return this;
    }

    /**
     * Page number and size are primitive ints, so they read 0 when not set.
     */
    private int pageNumber;
    public GetQianBaoMingXiListApi setpageNumber(int s) {
        this.pageNumber = s;
        return this;
    }
    private int pageSize;
    public GetQianBaoMingXiListApi setpageSize(int s) {
        this.pageSize = s;
        return this;
    }

}
