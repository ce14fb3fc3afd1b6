/*
 * Describes a paged request for one user's records. It uses the same path and the same four fields
 * as GetQianBaoMingXiListApi, so the two classes produce identical requests for identical inputs.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 我的钱包 - 交易明细cell点击进入-->交易记录页面数据
 *
 */
public final class GetJiaoYiMingXiListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "withdrawalDetails/getWithdrawalDetailsList";
    }

    private String accessToken;
    public GetJiaoYiMingXiListApi setAccessToken(String str) {
        this.accessToken = str;
        return this;
    }

    private int userId;
    public GetJiaoYiMingXiListApi setUserId(int str) {
        this.userId = str;
        return this;
    }

    /**
     * Paging values default to 0 when their setters are not called.
     */
    private int pageNumber;
    public GetJiaoYiMingXiListApi setpageNumber(int s) {
        this.pageNumber = s;
        return this;
    }
    private int pageSize;
    public GetJiaoYiMingXiListApi setpageSize(int s) {
        this.pageSize = s;
        return this;
    }

}
