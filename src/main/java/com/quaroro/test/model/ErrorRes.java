/*
 * Error response body with a message and a reason; the tests show reason sent as an empty string
 * for request-parameter errors.
 */
package com.quaroro.test.model;

/**
 * @description: Error res
 */
public class ErrorRes extends BaseJsonModel {

    private String message;

    private String reason;

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setReason(final String reason) {
        this.reason = reason;
    }

    public String getMessage() {
        return message;
    }

    public String getReason() {
        return reason;
    }
}
