// Stand-in for EasyHttp (com.hjq.http), written from this app's callers: an Api object names its path,
// and its own fields are the request parameters.
package com.hjq.http.config;

public interface IRequestApi {

    /** 接口路径，接在服务器主机和路径之后 */
    String getApi();
}
