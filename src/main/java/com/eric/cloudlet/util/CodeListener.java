package com.eric.cloudlet.util;

/**
 * A popup's choice: a number (position or progress) and a text (package name or tag).
 */
public interface CodeListener {
    void onResult(int code, String text);
}
