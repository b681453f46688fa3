/*
 * Mutable wrapper around a single integer count.
 */
package com.eric.cloudlet.model;

public class ItemCount {
    private int count;

    public ItemCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
