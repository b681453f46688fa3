/*
 * Plain holder for one app's package name, version name and integer version code; values come in
 * through the constructor or the setters and are read back unchanged.
 */
package com.eric.cloudlet.bean.tree;

public class AppVersionInfo {

    private String packageName;
    private String versionName;

    private int versionCode;

    /**
     * Leaves both names null and the version code at 0 until the setters are called.
     */
    public AppVersionInfo() {
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Takes the version name before the code, so the two strings and the int must be passed in
     * that order.
     */
    public AppVersionInfo(String packageName, String versionName, int versionCode) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

}
