/*
 * Pairs a package name with a state string. The three constants name the expected states.
 */
package com.eric.cloudlet.model;

public class PackageAction {
    /**
     * The state is never checked against these three values, so any string is accepted.
     */
    public static final String ACTION_REMOVE = "remove";
    public static final String ACTION_ADD = "add";
    public static final String ACTION_REPLACE = "replace";
    private String packageName;
    private String state;

    public PackageAction(String packageName, String state) {
        this.packageName = packageName;
        this.state = state;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getState() {
        return state;
    }

    /**
     * Changes this instance and returns it, so calls can be chained; no new object is made.
     */
    public PackageAction withPackageName(String mPackageName) {
        this.packageName = mPackageName;
        return this;
    }

    /**
     * Same chaining rule as withPackageName: the current object is changed in place.
     */
    public PackageAction withState(String mState) {
        this.state = mState;
        return this;
    }
}
