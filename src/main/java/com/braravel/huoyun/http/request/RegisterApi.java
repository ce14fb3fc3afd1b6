/*
 * Registration request sent to user/regist, carrying phone, SMS code, user type and password as
 * parameters; each setter returns this so calls can chain.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

//注册

public final class RegisterApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/regist";
    }

    /**
     * 手机号
     */
    private String phone;

    /**
     * 短信验证码
     */
    private String code;

    /**
     * 用户类型：0 货主，1 司机
     */
    private int userType;

    /**
     * 密码
     */
    private String password;

    public RegisterApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public RegisterApi setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * An int that no setter call touches stays 0, so registration then uses the first user type
     * listed above.
     */
    public RegisterApi setUserType(int userType) {
        this.userType = userType;
        return this;
    }

    public RegisterApi setPassword(String password) {
        this.password = password;
        return this;
    }
}
