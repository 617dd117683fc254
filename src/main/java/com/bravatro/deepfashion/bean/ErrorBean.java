package com.bravatro.deepfashion.bean;

/**
 * A failed reply's error fields. Parsed with fastjson, so the fields have setters.
 */
public class ErrorBean {
    private String errorCode;
    private String errorDesc;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
