/*
 * Holds the four junk-file row lists from one scan and lets callers fetch them by name or by index
 * 0 to 3. Lists are null until set, and they are stored and returned without copying.
 */
package com.eric.cloudlet.bean;

import java.util.ArrayList;

/**
 * Result of a junk-file scan: apk, temp, log and empty-file rows, indexed 0 to 3.
 */
public class JunkGroupList {

    private ArrayList<JunkItem> apkList;
    private ArrayList<JunkItem> tempList;
    private ArrayList<JunkItem> logList;
    private ArrayList<JunkItem> emptyFileList;

    public ArrayList<JunkItem> getApkList() {
        return apkList;
    }

    public ArrayList<JunkItem> getTempList() {
        return tempList;
    }

    public ArrayList<JunkItem> getLogList() {
        return logList;
    }

    public ArrayList<JunkItem> getEmptyFileList() {
        return emptyFileList;
    }

    public ArrayList<JunkItem> getJunkList(int index) {
        // Any index other than 0, 1 or 2 falls through to the empty-file list, including negative
        // or larger values. For example, 7 returns emptyFileList.
        switch (index) {
            case 0:
                return apkList;
            case 1:
                return tempList;
            case 2:
                return logList;
            default:
                return emptyFileList;
        }
    }

    public JunkGroupList setApkList(ArrayList<JunkItem> apkList) {
        this.apkList = apkList;
        return this;
    }

    public JunkGroupList setTempList(ArrayList<JunkItem> tempList) {
        this.tempList = tempList;
        return this;
    }

    public JunkGroupList setLogList(ArrayList<JunkItem> logList) {
        this.logList = logList;
        return this;
    }

    /**
     * Returns void, unlike the other three setters, so in a chain it must come last.
     */
    public void setEmptyFileList(ArrayList<JunkItem> emptyFileList) {
        this.emptyFileList = emptyFileList;
    }
}
