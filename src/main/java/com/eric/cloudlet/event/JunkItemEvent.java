/*
 * Pairs an int action code with an AppCacheNode; both are final, and the constructor accepts any
 * values, a null node included, without checks.
 */
package com.eric.cloudlet.event;

import com.eric.cloudlet.bean.AppCacheNode;

/**
 * Bus event of the scan screens.
 */
public class JunkItemEvent {
    private final int action;
    private final AppCacheNode junkInfo;

    public JunkItemEvent(int action, AppCacheNode junkInfo) {
        this.action = action;
        this.junkInfo = junkInfo;
    }

    public int getAction() {
        return action;
    }

    public AppCacheNode getJunkInfo() {
        return junkInfo;
    }
}
