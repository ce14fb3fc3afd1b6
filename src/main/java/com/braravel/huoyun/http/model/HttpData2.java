package com.braravel.huoyun.http.model;

import com.braravel.huoyun.http.response.BaseBean;

/** result 是一个字符串的返回（图片验证码的 captchaId）；getResult() 不用 T，这样 HttpData2<?> 也能拿到 String。 */
public class HttpData2<T> extends BaseBean {
    private String result;

    public String getResult() { return result; }
}
