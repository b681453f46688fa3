/*
 * Maps AsyncTask stages onto ScanListener. onStart runs on the UI thread first, onProgress once
 * from the worker thread, onPathFound on the UI thread for each path gone after deletion, and then
 * onFinish, or onCancel if the task was cancelled.
 */
package com.eric.cloudlet.clean;

import android.app.Activity;
import android.os.AsyncTask;

import com.eric.cloudlet.listener.ScanListener;
import com.eric.cloudlet.util.FileUtils;

import java.io.File;
import java.util.List;

/**
 * Deletes the given files and folders in the background and reports each path that is gone.
 */
public class DeleteTask extends AsyncTask<List<String>, String, Void> {

    /**
     * Every callback goes to this listener; the activity passed to the constructor is not stored.
     */
    private final ScanListener listener;

    public DeleteTask(Activity activity, ScanListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @SafeVarargs
    @Override
    protected final Void doInBackground(List<String>... lists) {
        // Called on the worker thread, unlike the other listener calls, which AsyncTask delivers
        // on the UI thread.
        listener.onProgress();
        // Only the first list argument is processed; any further lists are ignored.
        for (String path : lists[0]) {
            // Checked between paths, so the path being deleted finishes first. onCancelled then
            // runs instead of onPostExecute.
            if (isCancelled()) {
                break;
            }
            FileUtils.deletePath(path);
            // Success is judged by absence afterwards, so a path that was already missing is
            // reported too, and a path that still exists is not reported.
            if (!new File(path).exists()) {
                publishProgress(path);
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... paths) {
        listener.onPathFound(paths[0]);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        listener.onFinish();
    }

    @Override
    protected void onCancelled() {
        listener.onCancel();
    }
}
