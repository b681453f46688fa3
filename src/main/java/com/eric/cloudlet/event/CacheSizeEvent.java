/*
 * Immutable bus payload set once by the constructor: an int type, a text and a size as a long,
 * read back through getters.
 */
package com.eric.cloudlet.event;

/**
 * Bus event of the scan screens.
 */
public class CacheSizeEvent {
    private final int type;
    private final String text;
    private final long size;

    public CacheSizeEvent(int type, String text, long size) {
        this.type = type;
        this.text = text;
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public long getSize() {
        return size;
    }
}
