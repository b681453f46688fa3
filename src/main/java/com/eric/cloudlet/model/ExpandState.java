/*
 * Pairs an expanded flag with an integer position. Both values are mutable, and neither is
 * range-checked.
 */
package com.eric.cloudlet.model;

public class ExpandState {
    private boolean expanded;
    private int position;

    /**
     * Takes the flag first and the position second.
     */
    public ExpandState(boolean isExpand, int position) {
        this.expanded = isExpand;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expand) {
        this.expanded = expand;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
