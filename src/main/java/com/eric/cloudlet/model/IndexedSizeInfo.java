/*
 * Bundles an index, a size as text and a size as a long.
 */
package com.eric.cloudlet.model;

public class IndexedSizeInfo {
    private int index;
    /**
     * The text form and the long form are set separately, and nothing keeps them in step, so
     * updating one leaves the other unchanged.
     */
    private String totalSize;
    private long size;

    public IndexedSizeInfo(int index, String totalSize, long size) {
        this.index = index;
        this.totalSize = totalSize;
        this.size = size;
    }

    public int getIndex() {
        return index;
    }

    public long getSize() {
        return size;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }
}
