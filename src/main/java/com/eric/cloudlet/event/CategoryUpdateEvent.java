/*
 * Immutable event carrying a checked state and a category number, both fixed at construction and
 * returned unchanged by the getters.
 */
package com.eric.cloudlet.event;

/**
 * Bus event of the scan screens.
 */
public class CategoryUpdateEvent {
    private final boolean checked;
    private final int category;

    public CategoryUpdateEvent(boolean checked, int category) {
        this.checked = checked;
        this.category = category;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getCategory() {
        return category;
    }
}
