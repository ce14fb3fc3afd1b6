/*
 * Builds the request for msgCustMess/getMsgCustCategoryList from a token and user id plus paging
 * and sorting values. Each value is stored by a setter that returns this for chaining.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

//消息分类 列表

public  final class TestApi  implements IRequestApi{
    @Override
    public String getApi() {
        return "msgCustMess/getMsgCustCategoryList";
    }


    private String accessToken;

    private int userId;

    private int pageNumber;

    private int pageSize;

    private String sort ;

    private String order;

    public TestApi setAccessToken(String accessToken){
        this.accessToken = accessToken;
        return this;
    }
    public TestApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }
    /**
     * pageNumber and pageSize default to 0 if never set, and no range check is made here.
     */
    public TestApi setpageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }
    public TestApi setpageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
    /**
     * sort and order are free text passed through unchanged, and nothing restricts them to known
     * values.
     */
    public TestApi setSort(String sort ) {
        this.sort = sort;
        return this;
    }
    public TestApi setOrder(String order) {
        this.order = order;
        return this;
    }

}
