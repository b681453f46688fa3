/*
 * Holds a size both as text and as a long. Each is set on its own, and nothing keeps them
 * consistent with each other.
 */
package com.eric.cloudlet.model;

public class SizeInfo {
    private String totalSize;
    private long size;

    public SizeInfo(String totalSize, long size) {
        this.totalSize = totalSize;
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }
}
