/*
 * Request for password login: EasyHttp sends its mobile and password fields as parameters to
 * user/login, under the configured host and path; setters chain.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

//密码登录，返回 ResultStringBean，其 result 就是 accessToken

public final class LoginApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/login";
    }

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 密码
     */
    private String password;

    public LoginApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public LoginApi setPassword(String password) {
        this.password = password;
        return this;
    }
}
