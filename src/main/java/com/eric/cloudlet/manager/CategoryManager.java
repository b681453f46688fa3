/*
 * A singleton that, when first created, initializes the memory, process and storage managers and
 * forwards memory queries to MemoryManager's asynchronous calls. init must run before getInstance.
 * Because init also calls the other managers' init, those managers can be used after it.
 */
package com.eric.cloudlet.manager;

import android.content.Context;

import com.eric.cloudlet.util.MediaSortUtil;

import rx.Observable;

/**
 * Category Manager
 */
public class CategoryManager {
    private static CategoryManager instance;
    private String tag = this.getClass().getSimpleName();
    private MemoryManager memoryManager;
    private StorageManager storageManager;
    private MediaSortUtil.MediaSortField sortOrder = MediaSortUtil.MediaSortField.DATE;

    private CategoryManager(Context context) {
        MemoryManager.init(context);
        ProcessManager.init(context);
        StorageManager.init(context);
        memoryManager = MemoryManager.getInstance();
        storageManager = StorageManager.getInstance();
    }

    public static CategoryManager getInstance() {
        if (instance == null) throw new IllegalStateException("You must be init CategoryManager first");
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) instance = new CategoryManager(context);
    }


    public void release() {
    }

    /**
     * Both memory observables deliver byte counts on the main thread, and each subscription reads
     * the value again.
     */
    public Observable<Long> getAvailMemory() {
        return memoryManager.getAvailMemoryAsync();
    }

    public Observable<Long> getTotalMemory() {
        return memoryManager.getTotalMemoryAsync();
    }
}
