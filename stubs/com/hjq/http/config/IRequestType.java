// Stand-in for EasyHttp (com.hjq.http), written from this app's callers: how a POST body is sent.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

public interface IRequestType {

    BodyType getType();
}
