/*
 * Searches external storage for files whose names contain a keyword, ignoring case, while a
 * loading popup is shown. searchDirectory walks folders to a fixed depth and collects matches into
 * one group node whose size is the sum of their lengths. onPostExecute passes a list holding that
 * group, or an empty list when the matches total zero bytes, to onListFound. It then stops the
 * timeout timer and dismisses the popup.
 */
package com.eric.cloudlet.clean;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;

import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.listener.ListListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * 文件查找任务
 */
public final class FileSearchTask extends AsyncTask<Void, Void, Void> {

    private final WeakReference<Activity> activityRef;

    /**
     * The storage root is level 0, so folders up to five levels below it are searched.
     */
    private final int maxDepth = 5;

    private ArrayList<AppCacheNode> resultList;
    private AppCacheNode resultGroup;
    private ArrayList<AppCacheNode> allResults;
    private ListListener callback;
    private boolean callbackActive = true;
    /**
     * Kept so onPostExecute can cancel the timer.
     */
    private Subscription timeoutSubscription;
    private String keyword;
    /**
     * Built in the constructor from the activity, so the task must be created with a non-null
     * activity.
     */
    private LoadingPopupView loadingPopup;

    public FileSearchTask(Activity activity, String key, ListListener callBack) {
        activityRef = new WeakReference<Activity>(activity);
        keyword = key;
        callback = callBack;
        resultGroup = new AppCacheNode();
        allResults = new ArrayList<>();
        resultList = new ArrayList<>();
        loadingPopup = new XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .asLoading(activity.getString(R.string.search_ing));
    }

    private AppCacheNode newFileInfo(File file) {
        AppCacheNode node = new AppCacheNode();
        node.setSize(file.length())
                .setName(file.getName())
                .setPath(file.getAbsolutePath())
                .setExpanded(false)
                .setVisible(true)
                .setChecked(true);
        return node;
    }

    private void onTimeout(Long aLong) {
        if (callbackActive) {
            callback.onStart();
        }
    }

    private void searchDirectory(final File folder, int currentDepth) {
        if (folder == null || !folder.exists() || currentDepth > maxDepth) {
            return;
        }
        if (isCancelled()) {
            return;
        }
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (isCancelled()) {
                    return;
                }
                if (file.isFile()) {
                    // Both names are lower-cased, so "Log" matches "app.LOG.txt"; an empty keyword
                    // matches every file.
                    if (file.getName().toLowerCase().contains(keyword.toLowerCase())) {
                        AppCacheNode fileItem = newFileInfo(file);
                        resultGroup.getChildren().add(fileItem);
                        resultGroup.setSize(resultGroup.getSize() + fileItem.getSize());
                    }
                } else {
                    // Recursion stops at maxDepth, so deeper folders are never listed.
                    if (currentDepth < maxDepth) {
                        searchDirectory(file, currentDepth + 1);
                    }
                }
            }
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        callback.onProgress();
        loadingPopup.show();
        if (isCancelled()) {
            callback.onCancel();
            loadingPopup.delayDismissWith(5, () -> {
            });
        }
        // 查找文件
        File external = Environment.getExternalStorageDirectory();
        if (external != null) {
            searchDirectory(external, 0);
        }
        // Kept only when the matches total more than zero bytes, so a search that finds only empty
        // files reports an empty list.
        if (resultGroup.getSize() > 0) {
            Collections.sort(resultGroup.getChildren());
            Collections.reverse(resultGroup.getChildren());
            allResults.add(resultGroup);
            resultList.add(resultGroup);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // 最长扫描时间限制
        timeoutSubscription = Observable.timer(30000, TimeUnit.SECONDS).subscribe(this::onTimeout);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // resultList holds the single result group, or nothing.
        callback.onListFound(resultList);
        callbackActive = false;
        // The timer would otherwise hold this task, and the activity its popup holds, until it
        // fires.
        timeoutSubscription.unsubscribe();
        loadingPopup.delayDismissWith(5, () -> {
        });
    }
}
