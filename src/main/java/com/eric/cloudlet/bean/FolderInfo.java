package com.eric.cloudlet.bean;

/**
 * A picture folder: its path, its first image and how many images it holds.
 */
public class FolderInfo {

    private String dirPath;
    private String firstImagePath;
    private int count;

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
