package com.eric.cloudlet.event;

/**
 * Bus event of the scan screens.
 */
public class SelectedSizeEvent {
    private final long size;

    public SelectedSizeEvent(long size) {
        this.size = size;
    }

    public long getSize() {
        return size;
    }
}
