/*
 * Builds a running-app row in one of two ways. From a running process only the package name is
 * known, and loadInfo must then be called to resolve the application and its label. From an
 * ApplicationInfo both are filled at once. memory and checked are set later by the caller;
 * CleanTask reads checked and the package name to choose what to kill.
 */
package com.eric.cloudlet.bean;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * A running app row: its application, label, memory and checked state.
 */
public class RunningAppInfo {

    private final PackageManager packageManager;
    private ApplicationInfo applicationInfo;
    private String packageName;
    private String appName;
    private long memory;
    private boolean checked;

    public RunningAppInfo(Context context, ActivityManager.RunningAppProcessInfo processInfo) {
        packageManager = context.getPackageManager();
        // The process name is taken as the package name. A name with a suffix such as ":remote" is
        // not an installed package, so loadInfo falls back to using it as the label.
        packageName = processInfo.processName;
    }

    public RunningAppInfo(Context context, ApplicationInfo applicationInfo) {
        packageManager = context.getPackageManager();
        this.applicationInfo = applicationInfo;
        packageName = applicationInfo.packageName;
        // The label is resolved here at construction, so building many rows calls loadLabel for
        // each one.
        appName = applicationInfo.loadLabel(packageManager).toString();
    }

    /**
     * Fills the application and its label from the process's package; a package that is not
     * installed keeps the process name as its label.
     */
    public void loadInfo() {
        try {
            // Flag 0 asks for no extra metadata; the application and its label are all that is
            // used.
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            appName = applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // applicationInfo stays null on this path, so callers of getApplicationInfo must
            // handle null.
            appName = packageName;
        }
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public long getMemory() {
        return memory;
    }

    public void setMemory(long memory) {
        this.memory = memory;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
