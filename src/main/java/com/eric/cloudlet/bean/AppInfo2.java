package com.eric.cloudlet.bean;

/**
 * One checkable list row holding either a scanned node with its type or a running process.
 */
public class AppInfo2 {

    private AppCacheNode node;
    private int type;
    private AppProcessInfo processInfo;
    private boolean checked;

    public AppInfo2(AppCacheNode node, int type) {
        this.node = node;
        this.type = type;
    }

    public AppInfo2(AppProcessInfo processInfo) {
        this.processInfo = processInfo;
    }

    public AppCacheNode getCacheNode() {
        return node;
    }

    public AppCacheNode getNode() {
        return node;
    }

    public AppCacheNode getJunkInfo() {
        return node;
    }

    public AppCacheNode getFileInfo() {
        return node;
    }

    public AppCacheNode getAppInfo() {
        return node;
    }

    public AppProcessInfo getProcessInfo() {
        return processInfo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
