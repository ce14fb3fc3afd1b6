/*
 * Declares a request type with no fields or setters.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class CopyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }

}
