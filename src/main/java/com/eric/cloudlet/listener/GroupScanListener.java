/*
 * Callback contract for a scan that reports its start, progress and single AppCacheNode items,
 * then delivers its results as four lists (apks, logs, temps, emptyFiles), or reports a cancel.
 */
package com.eric.cloudlet.listener;

import com.eric.cloudlet.bean.AppCacheNode;

import java.util.ArrayList;

public interface GroupScanListener {
    void onStart();

    void onProgress();

    void onItemFound(AppCacheNode file);

    void onGroupsFound(ArrayList<AppCacheNode> apks, ArrayList<AppCacheNode> logs,
                       ArrayList<AppCacheNode> temps, ArrayList<AppCacheNode> emptyFiles);

    void onCancel();
}
