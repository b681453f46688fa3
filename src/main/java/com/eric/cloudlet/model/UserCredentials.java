/*
 * Holds a user name and a token. With no setters, both stay as constructed for the object's
 * lifetime.
 */
package com.eric.cloudlet.model;

public class UserCredentials {

    private String userName;
    private String userToken;

    /**
     * Takes the name first and the token second.
     */
    public UserCredentials(String userNames, String userTokens) {
        this.userName = userNames;
        this.userToken = userTokens;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserToken() {
        return userToken;
    }
}
