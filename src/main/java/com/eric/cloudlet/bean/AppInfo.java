/*
 * Describes one installed app: its package, label, icon, system flag, apk size and install time.
 * Setters return the object, so they chain. Natural order is the label compared without case, so
 * name must be set on every entry before a list is sorted.
 */
package com.eric.cloudlet.bean;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

/**
 * An installed app with its name, icon, apk size and install time; lists sort by name.
 */
public class AppInfo implements Comparable<AppInfo> {
    private PackageInfo packageInfo;
    private String packageName;
    private String name;
    private Drawable drawable;
    private boolean system;
    private long size;
    private long installTime;

    public AppInfo setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
        return this;
    }

    public AppInfo setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public AppInfo setName(String name) {
        this.name = name;
        return this;
    }

    public AppInfo setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public AppInfo setSystem(boolean system) {
        this.system = system;
        return this;
    }

    public AppInfo setSize(long size) {
        this.size = size;
        return this;
    }

    public AppInfo setInstallTime(long installTime) {
        this.installTime = installTime;
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(AppInfo other) {
        // Case is ignored, so "alarm" sorts before "Browser" even though plain compareTo puts
        // uppercase first. A null name on either side throws NullPointerException.
        return name.compareToIgnoreCase(other.name);
    }
}
