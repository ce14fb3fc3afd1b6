/*
 * Builds a request to "user/changeMobile" carrying the new mobile number and a code beside the
 * access token. Setters assign and return this, with no format check on either string.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public final class ChangeMobileApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/changeMobile";
    }

    private String accessToken;
    private String mobile;
    private String code;

    public ChangeMobileApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
    public ChangeMobileApi setmobile(String Mobile) {
        this.mobile = Mobile;
        return this;
    }
    public ChangeMobileApi setcode(String code) {
        this.code = code;
        return this;
    }
}
