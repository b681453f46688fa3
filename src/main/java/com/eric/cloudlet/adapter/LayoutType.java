package com.eric.cloudlet.adapter;

/**
 * Type of Recyclerview Layout i.e. Linear or Grid
 */

public enum LayoutType {
    /**
     * Picks the layout manager that SectionRecyclerViewAdapter gives each section's inner list.
     */
    LINEAR_VERTICAL, LINEAR_HORIZONTAL, GRID
}
