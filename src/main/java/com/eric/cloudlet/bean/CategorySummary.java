package com.eric.cloudlet.bean;

/**
 * How many files a media category holds; saved as JSON.
 */
public class CategorySummary {
    private int index;
    private int count;

    public CategorySummary(int index, int count) {
        this.index = index;
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
