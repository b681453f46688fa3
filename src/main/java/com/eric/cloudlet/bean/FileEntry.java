package com.eric.cloudlet.bean;

/**
 * Posted once for each deleted file: how many were asked for, its path and its media type.
 */
public class FileEntry {
    private final int count;
    private final String path;
    private final int type;

    public FileEntry(int count, String path, int type) {
        this.count = count;
        this.path = path;
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }
}
