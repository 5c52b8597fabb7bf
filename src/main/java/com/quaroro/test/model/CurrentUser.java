/*
 * Holds the requester's user name and email; the user-info test shows both taken from cookies, and
 * null when cookies are absent.
 */
package com.quaroro.test.model;

/**
 * @description: Current user
 */
public class CurrentUser extends BaseJsonModel {

    private String userName;

    private String email;

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }
}
