// Stand-in for EasyHttp (com.hjq.http), written from this app's callers: the server could not be reached
// (connection refused, timeout, broken stream). The app's callbacks test e.toString().contains("CancelException").
package com.hjq.http.exception;

public final class CancelException extends HttpException {

    public CancelException(String message, Throwable cause) {
        super(message, cause);
    }
}
