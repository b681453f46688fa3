/*
 * Wraps one mutable path string, which can be changed after construction.
 */
package com.eric.cloudlet.model;

public class FilePath {
    private String path;

    public FilePath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
