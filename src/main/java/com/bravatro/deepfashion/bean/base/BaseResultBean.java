/*
 * Wraps every single-object reply: read isSuccess first, then getResult on success or errorCode
 * and errorDesc on failure.
 */
package com.bravatro.deepfashion.bean.base;

/**
 * The server's reply envelope: success, result, errorCode and errorDesc.
 */
public class BaseResultBean<T> {

    private boolean success;
    /**
     * Its type T comes from the generic type the reader is given; null when the reply lacks it.
     */
    private T result;
    private String errorCode;
    private String errorDesc;

    public boolean isSuccess() {
        return success;
    }

    public T getResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
