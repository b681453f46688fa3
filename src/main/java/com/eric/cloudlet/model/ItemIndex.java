/*
 * Mutable wrapper around a single integer index.
 */
package com.eric.cloudlet.model;

public class ItemIndex {
    private int index;

    public ItemIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
