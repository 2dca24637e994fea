// Stand-in for xUtils 2's HttpException: a failed HTTP request (I/O error or non-2xx status).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }
}
