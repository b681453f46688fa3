/*
 * Process name, pid and uid are fixed at construction. The app label, icon, system flag and memory
 * are filled in afterwards through setters. The uid is what ProcessInfoComparator orders by.
 */
package com.eric.cloudlet.bean;

import android.graphics.drawable.Drawable;

/**
 * A running process with its app's name, icon and memory in bytes.
 */
public class AppProcessInfo {

    private String processName;
    private int pid;
    private int uid;
    private boolean system;
    /**
     * transient keeps the icon out of default Java serialization, so a deserialized copy has no
     * icon.
     */
    private transient Drawable icon;
    private String appName;
    /**
     * Bytes, per the class comment; JunkChild.getSize adds this value for process rows.
     */
    private long memory;

    public AppProcessInfo(String processName, int pid, int uid) {
        this.processName = processName;
        this.pid = pid;
        this.uid = uid;
    }

    public String getProcessName() {
        return processName;
    }

    public int getUid() {
        return uid;
    }

    public boolean isSystem() {
        return system;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getAppName() {
        return appName;
    }

    public long getMemory() {
        return memory;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setMemory(long memory) {
        this.memory = memory;
    }
}
