/*
 * Base for models whose toString serializes the whole object to a JSON string through
 * FastJsonUtil, so subclasses print as JSON.
 */
package com.quaroro.test.model;

import com.quaroro.test.util.FastJsonUtil;

import java.io.Serializable;

/**
 * @description: Base json model
 */
public class BaseJsonModel implements Serializable {

    private static final long serialVersionUID = -3882678215679775758L;

    @Override
    public String toString() {
        return FastJsonUtil.toJsonString(this);
    }
}
