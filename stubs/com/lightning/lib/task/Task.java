/*
 * Stand-in for the "com.lightning.lib" launch-starter (not served): a start-up task run on a pool thread.
 */
package com.lightning.lib.task;

public abstract class Task {
    public abstract void run();
}
