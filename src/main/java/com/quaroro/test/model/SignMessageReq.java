/*
 * Carries a random value and a sign message as plain string properties. The getters and setters do
 * no checks, and toString prints JSON through the base class.
 */
package com.quaroro.test.model;

/**
 * @description: Sign message req
 */
public class SignMessageReq extends BaseJsonModel{

    private String random;

    private String signMessage;

    public void setRandom(final String random) {
        this.random = random;
    }

    public void setSignMessage(final String signMessage) {
        this.signMessage = signMessage;
    }

    public String getRandom() {
        return random;
    }

    public String getSignMessage() {
        return signMessage;
    }
}
