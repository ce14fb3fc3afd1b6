/*
 * Builds the sendLoginSms path by appending the stored phone to it.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

public class CodeLoginApi implements IRequestApi {

    @Override
    public String getApi() {
        // With phone "123" the path is "common/captcha/sendLoginSms/123". If setphone is never
        // called, Java concatenation appends the text null.
        return "common/captcha/sendLoginSms/" + phone;
    }

    private String phone;

    public CodeLoginApi setphone(String phone) {
        this.phone = phone;
        return this;
    }

}
