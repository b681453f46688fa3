/*
 * Wraps one JunkGroup in a final field; the getter returns the very reference passed to the
 * constructor.
 */
package com.eric.cloudlet.event;

import com.eric.cloudlet.bean.JunkGroup;

/**
 * Bus event of the scan screens.
 */
public class JunkGroupEvent {
    private final JunkGroup junkGroup;

    public JunkGroupEvent(JunkGroup junkGroup) {
        this.junkGroup = junkGroup;
    }

    public JunkGroup getJunkGroup() {
        return junkGroup;
    }
}
