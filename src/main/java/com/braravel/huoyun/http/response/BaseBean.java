package com.braravel.huoyun.http.response;

import java.io.Serializable;

/**
 * 接口返回的外层：{success, message, code, timestamp, result}。
 * code：200 成功，401 登录失效（见 OnTokenInvalid），其它为错误，message 是提示文字。
 * result 由各个子类自己声明。
 */
public class BaseBean implements Serializable {
    private int code;
    private String message;

    public int getCode() { return code; }
    public String getMessage() { return message; }
}
