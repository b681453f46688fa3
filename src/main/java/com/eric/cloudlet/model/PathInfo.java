/*
 * Wraps one mutable path string, settable after construction.
 */
package com.eric.cloudlet.model;

public class PathInfo {
    private String path;

    public PathInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
