package com.eric.cloudlet.event;

/**
 * Bus event of the scan screens.
 */
public class CategoryEvent {
    private final int category;

    public CategoryEvent(int category) {
        this.category = category;
    }

    public int getCategory() {
        return category;
    }
}
