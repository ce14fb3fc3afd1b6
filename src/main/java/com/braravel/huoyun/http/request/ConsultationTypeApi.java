/*
 * Names the fixed "dictData/getByType/consultation_type" path and has no fields to set.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public class ConsultationTypeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "dictData/getByType/consultation_type";
    }

}
