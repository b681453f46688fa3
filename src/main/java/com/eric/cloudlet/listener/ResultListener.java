/*
 * Single callback that reports an outcome as an int code and a Boolean success flag.
 */
package com.eric.cloudlet.listener;

public interface ResultListener {
    void onResult(int what, Boolean success);
}
