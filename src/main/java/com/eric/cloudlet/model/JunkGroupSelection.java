/*
 * Describes a selection that is either a whole JunkGroupList or a JunkChild at some index. Each
 * constructor sets the unused side to null, so callers can tell the two forms apart with a null
 * check.
 */
package com.eric.cloudlet.model;

import com.eric.cloudlet.bean.JunkChild;
import com.eric.cloudlet.bean.JunkGroupList;

public class JunkGroupSelection {
    private JunkGroupList junkGroup;
    private JunkChild junkType;
    private int index;

    /**
     * A child selection: the group stays null and the index is kept as passed.
     */
    public JunkGroupSelection(JunkChild junkType, int index) {
        this.junkType = junkType;
        this.junkGroup = null;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public JunkGroupList getJunkGroup() {
        return junkGroup;
    }

    public JunkChild getJunkType() {
        return junkType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Setting the group does not clear the junk type, so after setters both fields may be
     * non-null.
     */
    public void setJunkGroup(JunkGroupList junkGroup) {
        this.junkGroup = junkGroup;
    }

    public void setJunkType(JunkChild junkType) {
        this.junkType = junkType;
    }

    /**
     * A group selection: the type is null and the index is set to -1 to mark no child position.
     */
    public JunkGroupSelection(JunkGroupList junkGroup) {
        this.junkGroup = junkGroup;
        this.junkType = null;
        this.index = -1;
    }
}
