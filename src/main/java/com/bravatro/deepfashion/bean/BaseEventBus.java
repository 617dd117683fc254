package com.bravatro.deepfashion.bean;

/**
 * An EventBus message: code says what happened, body carries an optional value.
 */
public class BaseEventBus<T> {
    private int code;
    private T body;

    public BaseEventBus(int code) {
        this.code = code;
    }

    public BaseEventBus(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public T getBody() {
        return body;
    }
}
