/*
 * Paged request for orderEvaluate/getDriverEvaluateList. Callers chain setters for the user id,
 * access token, pageNumber, pageSize and the sort, order and evaluateType strings, and the request
 * library reads the fields.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public class GetDriverEvaluaterListApi implements IRequestApi {
    private int userId;

    public GetDriverEvaluaterListApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "orderEvaluate/getDriverEvaluateList";
    }

    private String accessToken;

    public GetDriverEvaluaterListApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * pageNumber and pageSize default to 0 when unset. This class does not check that they are
     * positive, and it does not fix whether numbering starts at 0 or 1.
     */
    private int pageNumber;

    public GetDriverEvaluaterListApi setpageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    private int pageSize;

    public GetDriverEvaluaterListApi setpageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * sort, order and evaluateType stay null unless they are set.
     */
    private String sort;

    public GetDriverEvaluaterListApi setSort(String sort) {
        this.sort = sort;
        return this;
    }

    private String order;

    public GetDriverEvaluaterListApi setOrder(String order) {
        this.order = order;
        return this;
    }

    private String evaluateType;

    public GetDriverEvaluaterListApi setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
        return this;
    }

}
