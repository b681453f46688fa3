/*
 * Callback contract for a scan that reports found paths as plain strings, along with its start,
 * progress, cancel and finish.
 */
package com.eric.cloudlet.listener;

public interface ScanListener {
    void onStart();

    void onProgress();

    void onPathFound(String path);

    void onCancel();

    void onFinish();
}
