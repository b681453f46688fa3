package com.eric.cloudlet.event;

/**
 * Bus event of the scan screens.
 */
public class ScanSizeEvent {
    private final long size;

    public ScanSizeEvent(long size) {
        this.size = size;
    }

    public long getSize() {
        return size;
    }
}
