// Stand-in for xUtils 2's HttpException: a failed HTTP request.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String detailMessage) {
        super(detailMessage);
    }
}
