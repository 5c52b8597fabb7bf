/*
 * Serializes any object to a JSON string by delegating to fastjson's JSON.toJSONString.
 */
package com.quaroro.test.util;

import com.alibaba.fastjson.JSON;

/**
 * @description: Fast json util
 */
public class FastJsonUtil {

    public static String toJsonString(Object object) {
        return JSON.toJSONString(object);
    }
}
