package com.eric.cloudlet.bean;

/**
 * A share target: icon, label and the package that receives the share.
 */
public class ShareItem {
    private final int icon;
    private final String name;
    private final String packName;

    public ShareItem(int icon, String name, String packName) {
        this.icon = icon;
        this.name = name;
        this.packName = packName;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPackName() {
        return packName;
    }
}
