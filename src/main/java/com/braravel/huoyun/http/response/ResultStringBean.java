/*
 * Response model whose result is a single String; everything else comes from BaseBean.
 */
package com.braravel.huoyun.http.response;

import java.io.Serializable;

/** result 是一个字符串（登录令牌、支付宝 verify_id 等）。 */
public class ResultStringBean extends BaseBean {
    private String result;

    public String getResult() { return result; }
}
