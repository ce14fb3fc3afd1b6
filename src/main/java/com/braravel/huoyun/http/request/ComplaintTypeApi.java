/*
 * Names the fixed "dictData/getByType/complaint_type" path and carries no parameters or setters.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public class ComplaintTypeApi implements IRequestApi {

    @Override
    public String getApi() {
        return  "dictData/getByType/complaint_type";
    }

}
