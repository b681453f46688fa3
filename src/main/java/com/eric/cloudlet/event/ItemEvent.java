/*
 * Pairs an int type with an AppCacheNode; both fields are final, set only by the constructor, and
 * returned unchanged by the getters.
 */
package com.eric.cloudlet.event;

import com.eric.cloudlet.bean.AppCacheNode;

/**
 * Bus event of the scan screens.
 */
public class ItemEvent {
    private final int type;
    private final AppCacheNode item;

    public ItemEvent(int type, AppCacheNode item) {
        this.type = type;
        this.item = item;
    }

    public int getType() {
        return type;
    }

    public AppCacheNode getItem() {
        return item;
    }
}
