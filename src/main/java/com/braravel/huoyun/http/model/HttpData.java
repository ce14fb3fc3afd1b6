package com.braravel.huoyun.http.model;

import com.braravel.huoyun.http.response.BaseBean;

/** 通用返回：code、message 加上类型为 T 的 result。 */
public class HttpData<T> extends BaseBean {
    private T result;

    public T getResult() { return result; }
}
