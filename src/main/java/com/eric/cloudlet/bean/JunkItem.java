package com.eric.cloudlet.bean;

/**
 * One checkable list row holding either a scanned node with its type or a running process.
 */
public class JunkItem {

    private AppCacheNode node;
    private int type;
    private AppProcessInfo processInfo;
    private boolean checked;

    public JunkItem(AppCacheNode node, int type) {
        this.node = node;
        this.type = type;
    }

    public JunkItem(AppProcessInfo processInfo) {
        this.processInfo = processInfo;
    }

    public AppCacheNode getCacheNode() {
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
