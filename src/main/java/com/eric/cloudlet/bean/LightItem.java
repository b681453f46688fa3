package com.eric.cloudlet.bean;

/**
 * One choice of a list popup (a screen time-out, for example).
 */
public class LightItem {
    private final int id;
    private final String name;
    private boolean checked;

    public LightItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }
}
