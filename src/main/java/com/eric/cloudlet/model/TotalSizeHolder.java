/*
 * Wraps one long total size, mutable after construction through its setter.
 */
package com.eric.cloudlet.model;

public class TotalSizeHolder {
    private long totalSize;

    public TotalSizeHolder(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
