/*
 * Contract for a node that holds child items and an expanded flag.
 */
package com.eric.cloudlet.bean.tree;

import java.util.List;

public interface Expandable<T> {

    List<T> getItems();

    int getChildCount();

    boolean isExpanded();

    void setExpanded(boolean isExpand);
}
