package com.eric.cloudlet.util;

/**
 * Declares one no-argument callback, onTaskDone, for signalling that a task finished.
 */
public interface TaskCallback {

    void onTaskDone();
}
