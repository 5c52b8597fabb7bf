/*
 * Helpers for controllers that wrap a payload in SimpleRes with a numeric code and a message. The
 * success variants always set code 200 with an empty or given message, while the error variants
 * take the caller's code.
 */
package com.quaroro.test.controller;

import com.quaroro.test.model.SimpleRes;

import org.springframework.http.HttpStatus;

/**
 * @description: Base api controller
 */
public class BaseApiController {

    protected <T> SimpleRes<T> success(T t) {
        SimpleRes<T> simpleRes = new SimpleRes<T>();
        simpleRes.setData(t);
        simpleRes.setMessage("");
        simpleRes.setCode(HttpStatus.OK.value());
        return simpleRes;
    }

    protected <T> SimpleRes<T> success(T t, String message) {
        SimpleRes<T> simpleRes = new SimpleRes<T>();
        simpleRes.setData(t);
        simpleRes.setMessage(message);
        simpleRes.setCode(HttpStatus.OK.value());
        return simpleRes;
    }

    protected <T> SimpleRes<T> error(T t, int code, String message) {
        SimpleRes<T> simpleRes = new SimpleRes<T>();
        simpleRes.setData(t);
        simpleRes.setCode(code);
        simpleRes.setMessage(message);
        return simpleRes;
    }

    /**
     * Sets no data, so the payload keeps whatever SimpleRes starts with; use the three-argument
     * form to return data alongside an error.
     */
    protected <T> SimpleRes<T> error(int code, String message) {
        SimpleRes<T> simpleRes = new SimpleRes<T>();
        simpleRes.setCode(code);
        simpleRes.setMessage(message);
        return simpleRes;
    }

}
