/*
 * Callback contract for a scan that reports its start, progress and cancel, and has no per-item
 * callback, only the whole AppCacheNode list.
 */
package com.eric.cloudlet.listener;

import com.eric.cloudlet.bean.AppCacheNode;

import java.util.ArrayList;

public interface ListListener {
    void onStart();

    void onProgress();

    void onListFound(ArrayList<AppCacheNode> list);

    void onCancel();
}
