/*
 * Pairs a short background step with a long timer around a FileScanListener. doInBackground calls
 * onProgress on the worker thread, and calls onCancel if the task was already cancelled. The timer
 * from onPreExecute calls onStart when it fires while keepWaiting is true.
 */
package com.eric.cloudlet.clean;

import android.os.AsyncTask;

import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.listener.FileScanListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class ScanTimeoutTask extends AsyncTask<Void,Void,Void> {
    private int totalCount;
    private int scannedCount;
    private FileScanListener callback;
    private ArrayList<AppCacheNode> pendingItems;
    private HashMap<String,String> extraInfo;
    private boolean keepWaiting = true;
    private long startTime = 0;

    public ScanTimeoutTask(FileScanListener callback) {
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        //start scanning
        callback.onProgress();
        if (isCancelled())
        {
            callback.onCancel();
        }
        return null;
    }

    private void onTimeout(Long t){
        if (keepWaiting){
            //timing out
            callback.onStart();
        }
    }

    /**
     * The delay is 30000 in TimeUnit.SECONDS. No scheduler is given, so onTimeout runs on RxJava's
     * computation scheduler, not the main thread.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        //starting timeout
        Observable.timer(30000L, TimeUnit.SECONDS).subscribe(t -> onTimeout(t));
    }
}
