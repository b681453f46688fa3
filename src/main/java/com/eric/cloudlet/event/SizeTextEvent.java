/*
 * Holds a text and a long size, both final and set once; the constructor stores them without
 * checking.
 */
package com.eric.cloudlet.event;

/**
 * Bus event of the scan screens.
 */
public class SizeTextEvent {
    private final String text;
    private final long size;

    public SizeTextEvent(String text, long size) {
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
