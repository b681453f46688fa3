/*
 * Callback contract for a file scan that reports its start, progress, each found AppCacheNode, the
 * full result list, or a cancel.
 */
package com.eric.cloudlet.listener;

import com.eric.cloudlet.bean.AppCacheNode;

import java.util.ArrayList;

public interface FileScanListener {
    void onStart();

    void onProgress();

    void onItemFound(AppCacheNode file);

    void onListFound(ArrayList<AppCacheNode> list);

    void onCancel();
}
