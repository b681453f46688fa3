/*
 * Describes a selection of either a whole JunkGroup or a JunkChild at an index. Each constructor
 * nulls the other side, so a null check shows which form is held.
 */
package com.eric.cloudlet.model;

import com.eric.cloudlet.bean.JunkChild;
import com.eric.cloudlet.bean.JunkGroup;

public class JunkSelection {
    private JunkGroup junkGroup;
    private JunkChild junkType;
    private int index;

    /**
     * Child form: the group is null and the index is kept as given.
     */
    public JunkSelection(JunkChild junkType, int index) {
        this.junkType = junkType;
        this.junkGroup = null;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public JunkGroup getJunkGroup() {
        return junkGroup;
    }

    public JunkChild getJunkType() {
        return junkType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Neither setter clears the other field, so both may end up set.
     */
    public void setJunkGroup(JunkGroup junkGroup) {
        this.junkGroup = junkGroup;
    }

    public void setJunkType(JunkChild junkType) {
        this.junkType = junkType;
    }

    /**
     * Group form: the type is null and the index is -1, meaning no child position.
     */
    public JunkSelection(JunkGroup junkGroup) {
        this.junkGroup = junkGroup;
        this.junkType = null;
        this.index = -1;
    }

}
