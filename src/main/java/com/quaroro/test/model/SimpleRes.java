/*
 * Generic success envelope pairing a numeric code and a message with a payload of type T.
 */
package com.quaroro.test.model;

/**
 * @description: Simple res
 */
public class SimpleRes<T> extends BaseJsonModel {

    /**
     * Primitive, so it is 0 when never set; the user-info endpoint sends 200.
     */
    private int code;

    private String message;

    private T data;

    public void setCode(final int code) {
        this.code = code;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setData(final T data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
