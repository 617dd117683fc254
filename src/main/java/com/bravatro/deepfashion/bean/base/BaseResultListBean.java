/*
 * Wraps replies whose result is a list, like BaseResultBean but with List<T>.
 */
package com.bravatro.deepfashion.bean.base;

import java.util.List;

/**
 * The reply envelope whose result is a list.
 */
public class BaseResultListBean<T> {

    private boolean success;
    private List<T> result;
    private String errorCode;
    private String errorDesc;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Unlike BaseResultBean these setters let code build or alter an envelope itself, for example
     * to report a local failure with success false and a text in errorDesc.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Null when the reply lacks it; an empty list and a missing one are not the same.
     */
    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
