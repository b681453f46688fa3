/*
 * Declares a single no-argument hook, onRefresh, for implementers to run when notified.
 */
package com.eric.cloudlet.util;

public interface RefreshCallback {

    void onRefresh();
}
