/*
 * Carries no parameters, so the call is identified only by the fixed path, which, unlike the other
 * paths, ends with a slash.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取图形验证码的id
 */
public final class GetImgCodeIdApi implements IRequestApi {

    @Override
    public String getApi() {
        return "common/captcha/init/";
    }
}
