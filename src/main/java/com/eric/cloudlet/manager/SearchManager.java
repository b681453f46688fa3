/*
 * Runs a keyword file search through a FileSearchTask and hands the found nodes, flattened into a
 * JunkGroup, to one listener. attach stores the Activity and keyword in static fields that
 * startSearch passes to the task, so attach must follow init and precede startSearch. The task's
 * callbacks clear or set finished, and publishResult builds and delivers the result only while
 * that flag is set.
 */
package com.eric.cloudlet.manager;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.bean.JunkGroup;
import com.eric.cloudlet.bean.JunkItem;
import com.eric.cloudlet.clean.FileSearchTask;
import com.eric.cloudlet.listener.ListListener;

import java.util.ArrayList;

public class SearchManager {
    private static SearchManager instance;
    private Context context;
    private SearchListener listener;
    private FileSearchTask searchTask;
    private ArrayList<AppCacheNode> results;
    private JunkGroup result;
    private boolean finished;
    /**
     * Static and public, so the last attach applies to every later startSearch, and the Activity
     * stays referenced after the search ends.
     */
    public static Activity activity;
    public static String keyword;

    private SearchManager(Context context) {
        this.context = context.getApplicationContext();
        this.results = new ArrayList<>();
        this.result = new JunkGroup();
    }

    /**
     * Throws until init has run; otherwise it records both arguments and returns the single
     * instance.
     */
    public static SearchManager attach(Activity activity, String keyword) {
        if (instance == null) {
            throw new IllegalStateException("You must be init SearchManager first");
        }
        SearchManager.keyword = keyword;
        SearchManager.activity = activity;
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (SearchManager.class) {
                if (instance == null) {
                    instance = new SearchManager(context);
                }
            }
        }
    }

    /**
     * Cancels only a RUNNING task, interrupting its thread; a null, pending or finished task is
     * left alone.
     */
    public void cancelSearch() {
        if (searchTask == null) {
            return;
        }

        AsyncTask.Status status = searchTask.getStatus();
        if (status == AsyncTask.Status.RUNNING) {
            searchTask.cancel(true);
        }
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public void startSearch() {
        if (listener != null) {
            listener.onStart();
        }

        // A new task per call replaces searchTask, so cancelSearch reaches only the latest one.
        searchTask = new FileSearchTask(activity, keyword, new ListListener() {
            @Override
            public void onStart() {
                cancelSearch();
                finished = true;
                publishResult();
            }

            @Override
            public void onProgress() {
                finished = false;
            }

            @Override
            public void onListFound(ArrayList<AppCacheNode> resultList) {
                // Set before publishResult, whose gate would otherwise skip it. The list is stored
                // even when no listener is set.
                finished = true;
                SearchManager.this.results = resultList;
                if (listener != null) {
                    listener.onItemsFound(SearchManager.this.results);
                    publishResult();
                }
            }

            @Override
            public void onCancel() {
            }

        });

        searchTask.execute();
    }

    private void publishResult() {
        if (!finished) {
            return;
        }

        // Every search item gets type 0. The JunkGroup object is reused, so each publish
        // overwrites its search list and passes the same object.
        result.setSearchList(toItems(results, 0));

        if (listener != null) {
            listener.onResult(result);
        }
    }

    /**
     * Each top-level node adds its direct children, not itself: one node with 4 children yields 4
     * items, each checked as its child is.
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

    public interface SearchListener {

        void onStart();

        void onResult(JunkGroup result);

        void onItemsFound(ArrayList<AppCacheNode> junkInfo);

    }
}
