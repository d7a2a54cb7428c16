/*
 * Receives a request's result data together with its response code.
 */
package com.talrera.module.base;

public interface BaseCallBack<T> {
    void onResult(T data, int rspCode);
}
