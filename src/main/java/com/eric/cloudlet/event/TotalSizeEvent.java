/*
 * Carries a final text and a final long size, fixed at construction and read back unchanged
 * through the two getters.
 */
package com.eric.cloudlet.event;

/**
 * Bus event of the scan screens.
 */
public class TotalSizeEvent {
    private final String text;
    private final long size;

    public TotalSizeEvent(String text, long size) {
        this.text = text;
        this.size = size;
    }

    public String getText() {
        return text;
    }

    public long getSize() {
        return size;
    }
}
