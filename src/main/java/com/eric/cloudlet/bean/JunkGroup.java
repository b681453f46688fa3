package com.eric.cloudlet.bean;

import java.util.ArrayList;

/**
 * Result of a scan: the row lists each scanner fills in.
 */
public class JunkGroup {

    private ArrayList<AppInfo2> headerItems;
    private ArrayList<AppInfo2> childItems;
    private ArrayList<AppInfo2> searchList;
    private ArrayList<AppInfo2> processList;
    private ArrayList<AppInfo2> musicList;
    private ArrayList<AppInfo2> videoList;
    private ArrayList<AppInfo2> pictureList;
    private ArrayList<AppInfo2> bigFileList;

    public ArrayList<AppInfo2> getHeaderItems() {
        return headerItems;
    }

    public ArrayList<AppInfo2> getChildItems() {
        return childItems;
    }

    public ArrayList<AppInfo2> getSearchList() {
        return searchList;
    }

    public ArrayList<AppInfo2> getProcessList() {
        return processList;
    }

    public ArrayList<AppInfo2> getMusicList() {
        return musicList;
    }

    public ArrayList<AppInfo2> getVideoList() {
        return videoList;
    }

    public ArrayList<AppInfo2> getPictureList() {
        return pictureList;
    }

    public ArrayList<AppInfo2> getBigFileList() {
        return bigFileList;
    }

    public void setHeaderItems(ArrayList<AppInfo2> headerItems) {
        this.headerItems = headerItems;
    }

    public void setChildItems(ArrayList<AppInfo2> childItems) {
        this.childItems = childItems;
    }

    public void setSearchList(ArrayList<AppInfo2> searchList) {
        this.searchList = searchList;
    }

    public void setProcessList(ArrayList<AppInfo2> processList) {
        this.processList = processList;
    }

    public JunkGroup setMusicList(ArrayList<AppInfo2> musicList) {
        this.musicList = musicList;
        return this;
    }

    public JunkGroup setVideoList(ArrayList<AppInfo2> videoList) {
        this.videoList = videoList;
        return this;
    }

    public JunkGroup setPictureList(ArrayList<AppInfo2> pictureList) {
        this.pictureList = pictureList;
        return this;
    }

    public void setBigFileList(ArrayList<AppInfo2> bigFileList) {
        this.bigFileList = bigFileList;
    }
}
