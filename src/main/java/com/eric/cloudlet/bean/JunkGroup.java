/*
 * Holds one scan's row lists, one field per category. Each list stays null until a scanner sets
 * it, so readers must handle null. The getters return the stored lists themselves, so edits
 * through them change the group. The music, video and picture setters return the group and chain.
 * The header, child, search, process and big-file setters return void and so must end a chain.
 */
package com.eric.cloudlet.bean;

import java.util.ArrayList;

/**
 * Result of a scan: the row lists each scanner fills in.
 */
public class JunkGroup {

    /**
     * Lists are stored as given, with no copy, so a scanner that keeps filling its list after
     * setting it also changes what readers here see.
     */
    private ArrayList<JunkItem> headerItems;
    private ArrayList<JunkItem> childItems;
    private ArrayList<JunkItem> searchList;
    private ArrayList<JunkItem> processList;
    private ArrayList<JunkItem> musicList;
    private ArrayList<JunkItem> videoList;
    private ArrayList<JunkItem> pictureList;
    private ArrayList<JunkItem> bigFileList;

    public ArrayList<JunkItem> getHeaderItems() {
        return headerItems;
    }

    public ArrayList<JunkItem> getChildItems() {
        return childItems;
    }

    public ArrayList<JunkItem> getSearchList() {
        return searchList;
    }

    public ArrayList<JunkItem> getProcessList() {
        return processList;
    }

    public ArrayList<JunkItem> getMusicList() {
        return musicList;
    }

    public ArrayList<JunkItem> getVideoList() {
        return videoList;
    }

    public ArrayList<JunkItem> getPictureList() {
        return pictureList;
    }

    public ArrayList<JunkItem> getBigFileList() {
        return bigFileList;
    }

    public void setHeaderItems(ArrayList<JunkItem> headerItems) {
        this.headerItems = headerItems;
    }

    public void setChildItems(ArrayList<JunkItem> childItems) {
        this.childItems = childItems;
    }

    public void setSearchList(ArrayList<JunkItem> searchList) {
        this.searchList = searchList;
    }

    public void setProcessList(ArrayList<JunkItem> processList) {
        this.processList = processList;
    }

    /**
     * Returns the group, as setVideoList and setPictureList also do.
     */
    public JunkGroup setMusicList(ArrayList<JunkItem> musicList) {
        this.musicList = musicList;
        return this;
    }

    public JunkGroup setVideoList(ArrayList<JunkItem> videoList) {
        this.videoList = videoList;
        return this;
    }

    public JunkGroup setPictureList(ArrayList<JunkItem> pictureList) {
        this.pictureList = pictureList;
        return this;
    }

    public void setBigFileList(ArrayList<JunkItem> bigFileList) {
        this.bigFileList = bigFileList;
    }
}
