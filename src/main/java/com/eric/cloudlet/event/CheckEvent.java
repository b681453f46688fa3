/*
 * Immutable event pairing a checked state with an int type, both fixed by the constructor and read
 * back through getters.
 */
package com.eric.cloudlet.event;

/**
 * Bus event of the scan screens.
 */
public class CheckEvent {
    private final boolean checked;
    private final int type;

    public CheckEvent(boolean checked, int type) {
        this.checked = checked;
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getType() {
        return type;
    }
}
