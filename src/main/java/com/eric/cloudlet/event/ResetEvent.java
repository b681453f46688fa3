package com.eric.cloudlet.event;

/**
 * Bus event of the scan screens.
 */
public class ResetEvent {
}
