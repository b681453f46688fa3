/*
 * Data for one pie slice: an index, title, count and icon resource set by the full constructor.
 * The empty constructor leaves title null and the numbers 0.
 */
package com.eric.cloudlet.bean;

/**
 * The media category a pie slice stands for.
 */
public class PieCategory {
    private int index;
    private String title;
    private int count;
    private int iconRes;

    public PieCategory() {
    }

    public PieCategory(int index, String title, int count, int iconRes) {
        this.index = index;
        this.title = title;
        this.count = count;
        this.iconRes = iconRes;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
