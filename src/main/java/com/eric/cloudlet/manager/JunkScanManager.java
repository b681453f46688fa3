/*
 * Runs one file scan for junk through a FileScanTask and turns its four groups into a
 * JunkGroupList for a single listener. startScan builds the task. The task's callbacks record the
 * groups and clear or set scanFinished. publishResult flattens the groups into JunkItems only
 * while that flag is set, then hands the result to the listener. init must run once before
 * getInstance. setListener must be called before startScan if callbacks are wanted, since each
 * callback checks the listener at the moment it fires.
 */
package com.eric.cloudlet.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.bean.JunkGroupList;
import com.eric.cloudlet.bean.JunkItem;
import com.eric.cloudlet.clean.FileScanTask;
import com.eric.cloudlet.listener.GroupScanListener;

import java.util.ArrayList;

public class JunkScanManager {
    /**
     * Created by init and never reset; getInstance throws until then.
     */
    private static JunkScanManager instance;

    private Context context;
    private JunkScanListener listener;
    private FileScanTask scanTask;
    /**
     * These start empty so publishResult can walk them before any scan reports; onGroupsFound
     * replaces them by reference with the task's own lists.
     */
    private ArrayList<AppCacheNode> apkList, logList, tempList, emptyFileList;
    /**
     * One JunkGroupList is reused, so each publishResult overwrites its four lists and passes the
     * same object again.
     */
    private JunkGroupList result;
    /**
     * Gate for publishResult: onProgress clears it while the task works, and onGroupsFound sets
     * it.
     */
    private boolean scanFinished;

    private JunkScanManager(Context context) {
        // The application context is kept so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.apkList = new ArrayList<>();
        this.logList = new ArrayList<>();
        this.tempList = new ArrayList<>();
        this.emptyFileList = new ArrayList<>();
        this.result = new JunkGroupList();
    }

    public static JunkScanManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("You must be init ScanManager first");
        }
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (JunkScanManager.class) {
                // A second check inside the lock, so two threads racing past the first check still
                // create only one instance.
                if (instance == null) {
                    instance = new JunkScanManager(context);
                }
            }
        }
    }

    public void cancelScan() {
        if (scanTask == null) {
            return;
        }

        AsyncTask.Status status = scanTask.getStatus();
        // Only a RUNNING task is cancelled; a PENDING or FINISHED one is left as it is.
        // cancel(true) also interrupts the worker thread.
        if (status == AsyncTask.Status.RUNNING) {
            scanTask.cancel(true);
        }
    }

    public void setListener(JunkScanListener listener) {
        this.listener = listener;
    }

    public void startScan() {
        if (listener != null) {
            listener.onStart();
        }

        // Each call builds a new task and replaces scanTask, so cancelScan afterwards reaches only
        // the latest one.
        scanTask = new FileScanTask(new GroupScanListener() {
            @Override
            public void onStart() {
                cancelScan();
                scanFinished = true;
                publishResult();
            }

            @Override
            public void onProgress() {
                scanFinished = false;
            }

            @Override
            public void onItemFound(AppCacheNode junkInfo) {
                if (listener != null) {
                    listener.onJunkFound(junkInfo);
                }
            }

            @Override
            public void onGroupsFound(ArrayList<AppCacheNode> apkList,
                                      ArrayList<AppCacheNode> logList,
                                      ArrayList<AppCacheNode> tempList,
                                      ArrayList<AppCacheNode> emptyFileList) {
                // Set before publishResult runs, because its gate would otherwise return early.
                scanFinished = true;
                JunkScanManager.this.apkList = apkList;
                JunkScanManager.this.logList = logList;
                JunkScanManager.this.tempList = tempList;
                JunkScanManager.this.emptyFileList = emptyFileList;
                // The result is published only when a listener is set.
                if (listener != null) {
                    listener.onScanFinished(JunkScanManager.this.apkList,
                            JunkScanManager.this.logList,
                            JunkScanManager.this.tempList,
                            JunkScanManager.this.emptyFileList);
                    publishResult();
                }
            }

            @Override
            public void onCancel() {
            }

        });

        scanTask.execute();
    }

    private void publishResult() {
        if (!scanFinished) {
            return;
        }

        // Each group gets its own type code: 0 for apk, 1 for temp, 2 for log and 3 for empty
        // files.
        result.setApkList(toItems(apkList, 0))
                .setTempList(toItems(tempList, 1))
                .setLogList(toItems(logList, 2))
                .setEmptyFileList(toItems(emptyFileList, 3));

        if (listener != null) {
            listener.onResult(result);
        }
    }


    /**
     * Flattens one level: each top-level node contributes its direct children, never itself. For
     * example, two nodes with 3 and 2 children give 5 items, each carrying the type and the
     * child's check state. An empty list gives an empty result.
     */
    private ArrayList<JunkItem> toItems(ArrayList<AppCacheNode> node, int type) {
        ArrayList<JunkItem> items = new ArrayList<>();
        for (AppCacheNode node1 : node) {
            for (int i = 0; i < node1.getChildren().size(); i++) {
                AppCacheNode dateNode = node1.getChildren().get(i);
                JunkItem appInfo = new JunkItem(dateNode, type);
                appInfo.setChecked(dateNode.isCheck());
                items.add(appInfo);
            }
        }
        return items;
    }

    public interface JunkScanListener {
        void onStart();

        void onResult(JunkGroupList result);

        void onJunkFound(AppCacheNode node);

        void onScanFinished(ArrayList<AppCacheNode> mApkList, ArrayList<AppCacheNode> mLogList,
                            ArrayList<AppCacheNode> mTempList, ArrayList<AppCacheNode> mEmptyFileList);
    }
}
