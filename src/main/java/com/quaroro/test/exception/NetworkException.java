/*
 * Checked exception for failed network calls that can carry an HTTP status code and the raw error
 * response body as bytes. The constructors set any combination of message, cause, status and body;
 * the status stays 0 when not given and the body stays null.
 */
package com.quaroro.test.exception;

import java.nio.charset.StandardCharsets;

/**
 * @description: Network exception
 */
public class NetworkException extends Exception {

    private int statusCode;

    private byte[] errorSteam;

    public NetworkException() {
    }

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, byte[] errorSteam) {
        super(message);
        this.errorSteam = errorSteam;
    }

    public NetworkException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public NetworkException(String message, int statusCode, byte[] errorSteam) {
        super(message);
        this.statusCode = statusCode;
        this.errorSteam = errorSteam;
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }

    public NetworkException(String message, Throwable cause, byte[] errorSteam) {
        super(message, cause);
        this.errorSteam = errorSteam;
    }

    /**
     * Decodes the stored body bytes as UTF-8 text and returns null when no body was attached;
     * invalid byte sequences are replaced rather than thrown.
     */
    public String getErrorStreamString() {
        if (errorSteam != null) {
            return new String(errorSteam, StandardCharsets.UTF_8);
        }
        return null;
    }

    public void setStatusCode(final int statusCode) {
        this.statusCode = statusCode;
    }

    public void setErrorSteam(final byte[] errorSteam) {
        this.errorSteam = errorSteam;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getErrorSteam() {
        return errorSteam;
    }
}
