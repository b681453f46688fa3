/*
 * Tags an AppCacheNode as a group or a child entry using an integer type.
 */
package com.eric.cloudlet.model;

import com.eric.cloudlet.bean.AppCacheNode;

public class JunkInfoHolder {
    /**
     * Only 0 and 1 are named here; setType and the constructor accept any int without checking.
     */
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_CHILD = 1;

    private AppCacheNode junkInfo;
    private int type;

    /**
     * The type comes before the node, which is the reverse of the field order.
     */
    public JunkInfoHolder(int type, AppCacheNode junkInfo) {
        this.junkInfo = junkInfo;
        this.type = type;
    }

    public AppCacheNode getJunkInfo() {
        return junkInfo;
    }

    public int getType() {
        return type;
    }

    public void setJunkInfo(AppCacheNode junkInfo) {
        this.junkInfo = junkInfo;
    }

    public void setType(int type) {
        this.type = type;
    }
}
