/*
 * Callback contract for an item scan that reports its start, progress, each found AppCacheNode,
 * the full result list, or a cancel.
 */
package com.eric.cloudlet.listener;

import com.eric.cloudlet.bean.AppCacheNode;

import java.util.ArrayList;

public interface ItemScanListener {

    void onStart();

    void onProgress();

    void onItemFound(AppCacheNode item);

    void onListFound(ArrayList<AppCacheNode> list);

    void onCancel();
}
