/*
 * Callback with one method that receives a single string.
 */
package com.eric.cloudlet.util;

public interface TextCallback {
    void onTextReceived(String text);
}
