/*
 * Collects per-app storage and network usage on a background thread and reports it through an
 * ItemScanListener. On API 26 and later doInBackground reads each installed package's StorageStats
 * directly. On older releases it asks PackageManager's hidden getPackageSizeInfo through
 * reflection, and PackageSizeObserver receives the results one by one. Both paths build an
 * AppCacheNode per app, pass it to onItemFound and add to totals kept in shared fields. Once
 * finishedCount reaches totalCount they wrap the kept items in a single group node sent to
 * onListFound, while a one-shot timer from onPreExecute calls onStart only if scanning is still
 * set.
 */
package com.eric.cloudlet.clean;

import android.app.usage.NetworkStatsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.AsyncTask;
import android.os.Build;

import com.eric.cloudlet.R;
import com.eric.cloudlet.base.App;
import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.listener.ItemScanListener;
import com.eric.cloudlet.util.NetworkStatsQuery;
import com.eric.cloudlet.util.UidUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * App缓存读取任务
 */
public class AppCacheTask extends AsyncTask<Void, Void, Void> {
    /**
     * Sum of data bytes over the apps kept in cacheItems; it becomes the group node's size.
     */
    private long totalSize = 0;
    /**
     * Sum of total sizes (app or code bytes plus cache plus data) over the same kept apps; it
     * becomes the group node's total size.
     */
    private long totalData = 0;
    /**
     * Packages processed so far, success or not; the group is emitted on the call that makes it
     * equal totalCount.
     */
    private int finishedCount;
    /**
     * Cleared at the end of doInBackground; onTimeout only forwards to onStart while it is still
     * true.
     */
    private boolean scanning = true;
    /**
     * Holds only apps whose data bytes are above zero; these become the children of the final
     * group node.
     */
    private ArrayList<AppCacheNode> cacheItems;
    private int totalCount;
    private final ItemScanListener callback;

    public AppCacheTask(ItemScanListener callBack) {
        this.callback = callBack;
    }

    /**
     * 查询应用流量消耗，单位：字节
     */
    private long queryNetworkBytes(String packageName) {
        // Stays 0 below API 23, where NetworkStatsManager does not exist, so older devices report
        // no network usage.
        long networkBytes = 0;
        int uid = UidUtils.getUid(App.getContext(), packageName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkStatsManager nsm = (NetworkStatsManager) App.instance.getSystemService(Context.NETWORK_STATS_SERVICE);
            NetworkStatsQuery query = new NetworkStatsQuery(nsm, uid);
            // Foreground and background, mobile and Wi-Fi are summed: for example 3 + 2 MB
            // foreground and 1 + 4 MB background give 10 MB.
            long fg = query.getForegroundMobileBytes(App.getContext()) + query.getForegroundWifiBytes();
            long bg = query.getBackgroundMobileBytes(App.getContext()) + query.getBackgroundWifiBytes();
            networkBytes = fg + bg;
        }
        return networkBytes;
    }

    /**
     * 查询应用缓存大小
     */
    private void requestPackageSize(String packageName, IPackageStatsObserver.Stub observer) {
        // Once cancelled no request is sent, so the observer never hears about this package and
        // finishedCount stays below totalCount.
        if (isCancelled()) return;
        try {
            PackageManager pm = App.instance.getPackageManager();
            // getPackageSizeInfo is not part of the public PackageManager API, so it is found by
            // reflection on the runtime class; its result arrives later on the observer, not as a
            // return value.
            Method getPackageSizeInfoMethod = pm.getClass().getMethod(
                    "getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            getPackageSizeInfoMethod.invoke(pm, packageName, observer);
        } catch (NoSuchMethodException | IllegalAccessException
                | InvocationTargetException e) {
            // On a reflection failure the stack trace is printed and the observer is never called
            // for this package.
            e.printStackTrace();
        }
    }

    /**
     * Run by the timer from onPreExecute; the emitted Long is ignored.
     */
    private void onTimeout(Long aLong) {
        if (scanning) {
            callback.onStart();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // onProgress fires before the cancellation check, so listeners see it even when the task
        // was cancelled before it ran.
        callback.onProgress();
        if (isCancelled()) {
            callback.onCancel();
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StorageStatsManager storageStatsManager = (StorageStatsManager) App.instance.getSystemService(Context.STORAGE_STATS_SERVICE);
            PackageManager packageManager = App.instance.getPackageManager();
            List<PackageInfo> packageList = packageManager.getInstalledPackages(0);
            // Counts every installed package, including those later left out of cacheItems for
            // having no data bytes.
            totalCount = packageList.size();
            cacheItems = new ArrayList<>();
            for (PackageInfo info : packageList) {
                int uid = info.applicationInfo.uid;
                UUID uuid = info.applicationInfo.storageUuid;
                try {
                    // Stats are read per uid on the volume named by storageUuid; an IOException
                    // skips building the item for this package.
                    StorageStats storageStats = storageStatsManager.queryStatsForUid(uuid, uid);
                    long appBytes = storageStats.getAppBytes();
                    long cacheBytes = storageStats.getCacheBytes();
                    long dataBytes = storageStats.getDataBytes();
                    String appName = info.applicationInfo.loadLabel(packageManager).toString();
                    String packageName = info.applicationInfo.packageName;
                    AppCacheNode item = new AppCacheNode();
                    // Example: appBytes 40 MB, cacheBytes 5 MB and dataBytes 12 MB give totalSize
                    // 57 MB, cacheSize 5 MB and size 12 MB.
                    item.setPackageName(packageName)
                            .setName(appName)
                            .setNetworkBytes(queryNetworkBytes(packageName))
                            .setTotalSize(appBytes + cacheBytes + dataBytes)
                            .setCacheSize(cacheBytes)
                            .setSize(dataBytes);
                    // Only apps with data bytes above zero join cacheItems and the totals, but
                    // onItemFound is called for every package whose stats were read.
                    if (item.getSize() > 0) {
                        cacheItems.add(item);
                        totalSize += item.getSize();
                        totalData += item.getTotalSize();
                    }
                    callback.onItemFound(item);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Counted whether or not queryStatsForUid succeeds, so a package whose stats can't be
                // read still lets finishedCount reach totalCount.
                finishedCount++;
                // True on the last package of the loop, so the group is emitted from inside
                // doInBackground; with no installed packages the loop never runs and onListFound
                // is never called.
                if (finishedCount == totalCount) {
                    AppCacheNode group = new AppCacheNode();
                    group.setName(App.instance.getString(R.string.system_cache))
                            .setSize(totalSize)
                            .setTotalSize(totalData)
                            .setChildren(cacheItems)
                            .setVisible(true)
                            .setExpanded(false)
                            .setChecked(false);
                    // Sorting then reversing leaves cacheItems in the reverse of AppCacheNode's
                    // natural order.
                    Collections.sort(cacheItems);
                    Collections.reverse(cacheItems);
                    ArrayList<AppCacheNode> resultList = new ArrayList<>();
                    resultList.add(group);
                    // The list always holds exactly one group node, whose children are the kept
                    // apps.
                    callback.onListFound(resultList);
                }
            }
        } else {
            // Here requests are only sent; the shared PackageSizeObserver does the counting and
            // emits the group as results come back.
            PackageManager pm = App.getContext().getPackageManager();
            List<ApplicationInfo> appInfoList = pm.getInstalledApplications(PackageManager.GET_GIDS);
            PackageSizeObserver observer = new PackageSizeObserver();
            // With no applications no request is made, so the observer never runs and no group is
            // emitted.
            totalCount = appInfoList.size();
            cacheItems = new ArrayList<>();
            HashMap<String, String> appList = new HashMap<>();
            for (int i = 0; i < totalCount; i++) {
                ApplicationInfo appBaseInfo = appInfoList.get(i);
                String appName = pm.getApplicationLabel(appBaseInfo).toString();
                appList.put(appBaseInfo.packageName, appName);
                requestPackageSize(appBaseInfo.packageName, observer);
            }
        }
        // On the observer path this is reached without waiting for the callbacks.
        scanning = false;
        return null;
    }

    /**
     * 获取应用缓存信息的回调
     */
    private class PackageSizeObserver extends IPackageStatsObserver.Stub {
        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
            // Counted before the success check, so failed packages still move finishedCount toward
            // totalCount.
            finishedCount++;
            if (succeeded && pStats != null) {
                AppCacheNode item = new AppCacheNode();
                // No label is looked up on this path, so the display name is the package name;
                // total size is cache plus data plus code bytes.
                item.setPackageName(pStats.packageName)
                        .setName(pStats.packageName)
                        .setNetworkBytes(queryNetworkBytes(pStats.packageName))
                        .setTotalSize(pStats.cacheSize + pStats.dataSize + pStats.codeSize)
                        .setCacheSize(pStats.cacheSize)
                        .setSize(pStats.dataSize);
                // Same rule as the API 26 path: only apps with data bytes above zero are kept and
                // totalled, while every successful result is reported.
                if (item.getSize() > 0) {
                    cacheItems.add(item);
                    totalSize += item.getSize();
                    totalData += item.getTotalSize();
                }
                callback.onItemFound(item);
            }
            // Runs on whichever callback delivers the last package and builds the same single
            // group as the API 26 path.
            if (finishedCount == totalCount) {
                AppCacheNode group = new AppCacheNode();
                group.setName(App.instance.getString(R.string.system_cache))
                        .setSize(totalSize)
                        .setTotalSize(totalData)
                        .setChildren(cacheItems)
                        .setVisible(true)
                        .setExpanded(false)
                        .setChecked(false);
                Collections.sort(cacheItems);
                Collections.reverse(cacheItems);
                ArrayList<AppCacheNode> resultList = new ArrayList<>();
                resultList.add(group);
                callback.onListFound(resultList);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        // The timer emits once after its delay and calls onTimeout; its subscription is not kept,
        // so it cannot be cancelled later.
        super.onPreExecute();
        // 设置最长扫描时间
        Observable.timer(30000, TimeUnit.SECONDS).subscribe(aLong -> onTimeout(aLong));
    }
}
