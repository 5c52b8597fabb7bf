/*
 * Unchecked exception carrying a message plus a separate reason string; the handler tests show
 * both returned with status 500.
 */
package com.quaroro.test.exception;

/**
 * @description: Api exception
 */
public class ApiException extends RuntimeException {

    private String reason;

    public ApiException(String message, String reason) {
        super(message);
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
