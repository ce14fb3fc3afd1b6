/*
 * Targets platformRules/getPlatformRulesList with just a token, set through a setter that returns
 * this object.
 */
package com.braravel.huoyun.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 平台规则列表
 *
 */
public class GuiZeApi implements IRequestApi {

    private String accessToken;

    public GuiZeApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    @Override
    public String getApi() {
        return "platformRules/getPlatformRulesList";
    }
}
