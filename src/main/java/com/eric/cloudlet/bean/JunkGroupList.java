package com.eric.cloudlet.bean;

import java.util.ArrayList;

/**
 * Result of a junk-file scan: apk, temp, log and empty-file rows, indexed 0 to 3.
 */
public class JunkGroupList {

    private ArrayList<AppInfo2> apkList;
    private ArrayList<AppInfo2> tempList;
    private ArrayList<AppInfo2> logList;
    private ArrayList<AppInfo2> emptyFileList;

    public ArrayList<AppInfo2> getApkList() {
        return apkList;
    }

    public ArrayList<AppInfo2> getTempList() {
        return tempList;
    }

    public ArrayList<AppInfo2> getLogList() {
        return logList;
    }

    public ArrayList<AppInfo2> getEmptyFileList() {
        return emptyFileList;
    }

    public ArrayList<AppInfo2> getJunkList(int index) {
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

    public JunkGroupList setApkList(ArrayList<AppInfo2> apkList) {
        this.apkList = apkList;
        return this;
    }

    public JunkGroupList setTempList(ArrayList<AppInfo2> tempList) {
        this.tempList = tempList;
        return this;
    }

    public JunkGroupList setLogList(ArrayList<AppInfo2> logList) {
        this.logList = logList;
        return this;
    }

    public void setEmptyFileList(ArrayList<AppInfo2> emptyFileList) {
        this.emptyFileList = emptyFileList;
    }
}
