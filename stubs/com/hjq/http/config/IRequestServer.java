// Stand-in for EasyHttp (com.hjq.http), written from this app's callers: the server every Api is sent to.
package com.hjq.http.config;

public interface IRequestServer {

    /** 主机地址，例如 http://127.0.0.1:8089/ */
    String getHost();

    /** 接口公共路径，接在主机之后 */
    default String getPath() {
        return "";
    }
}
