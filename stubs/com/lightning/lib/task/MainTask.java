/*
 * Stand-in for the "com.lightning.lib" launch-starter (not served): a start-up task run on the thread that
 * starts the dispatcher.
 */
package com.lightning.lib.task;

public abstract class MainTask extends Task {
}
