package com.eric.cloudlet.util;

/**
 * The answer of a consent or rating popup: 1 rate/ok, 3 declined, 4 accepted.
 */
public interface PolicyCallback {
    void onConfirm(Integer code);
}
