/*
 * Base class for a tree node that keeps an ordered list of children of type T plus an expanded
 * flag. Subclasses inherit these list helpers, and each helper treats a null list as empty instead
 * of failing. The list is only created when the first item is added, unless setItems supplies one.
 */
package com.eric.cloudlet.bean.tree;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableItem<T> implements Expandable<T> {

    /**
     * Stays null until addItem or setItems runs, so getItems can return null.
     */
    protected List<T> items;
    protected boolean expanded = false;

    @Override
    public List<T> getItems() {
        return items;
    }

    /**
     * Any position outside 0 to size-1 appends instead; e.g. with 3 items, position 3 or -1 both
     * go to the end through addItem.
     */
    public void insertItem(int position, T subItem) {
        if (items != null && position >= 0 && position < items.size()) {
            items.add(position, subItem);
        } else {
            addItem(subItem);
        }
    }

    public void addItem(T subItem) {
        if (items == null) {
            items = new ArrayList<T>();
        }

        items.add(subItem);
    }

    public boolean containsItem(T subItem) {
        return items != null && items.contains(subItem);
    }

    public T getItem(int position) {
        if (hasItems() && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public int indexOfItem(T subItem) {
        return items != null ? items.indexOf(subItem) : -1;
    }

    public boolean hasItems() {
        return items != null && items.size() > 0;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Returns false and changes nothing when the list is null or the position is out of range.
     */
    public boolean removeItemAt(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            items.remove(position);
            return true;
        }

        return false;
    }

    public boolean removeItem(T subItem) {
        return items != null && items.remove(subItem);
    }

    /**
     * Keeps the caller's list itself, so later changes made through either reference show up in
     * both places.
     */
    public void setItems(List<T> list) {
        this.items = list;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
