// Stand-in for EasyHttp (com.hjq.http), written from this app's callers: a request that did not give a
// usable answer (bad HTTP status, unreadable body).
package com.hjq.http.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
