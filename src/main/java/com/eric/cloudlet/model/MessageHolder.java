/*
 * Holds one message string, fixed after construction because there is no setter.
 */
package com.eric.cloudlet.model;

public class MessageHolder {
    private String message;

    public MessageHolder(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
