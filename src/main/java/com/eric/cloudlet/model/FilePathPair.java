/*
 * Holds a file path together with its parent path as two independent, mutable strings.
 */
package com.eric.cloudlet.model;

public class FilePathPair {
    private String filePath;
    private String parentPath;

    /**
     * Both arguments are Strings, so passing them in swapped order still compiles; the file path
     * comes first.
     */
    public FilePathPair(String filePath, String parentPath) {
        this.filePath = filePath;
        this.parentPath = parentPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }
}
