// Stand-in for EasyHttp (com.hjq.http), written from this app's callers: POST body kinds.
package com.hjq.http.model;

public enum BodyType {
    /** 表单（有文件时为 multipart/form-data） */
    FORM,
    /** JSON 对象 */
    JSON
}
