/*
 * Collects the user apps that look active on the device on a background thread and reports them to
 * an AppLoadListener. doInBackground picks one of three sources by SDK level: running processes up
 * to Lollipop, running services from there until Oreo, and usage stats from Oreo on. Each accepted
 * app is published through onAppProgress after a 200 ms pause. Below Oreo the list is then cut to
 * one entry per package before onAppsLoaded receives it on the main thread.
 */
package com.eric.cloudlet.clean;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Debug;

import com.eric.cloudlet.base.App;
import com.eric.cloudlet.bean.RunningAppInfo;
import com.eric.cloudlet.util.AndroidUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class RunningAppLoadTask extends AsyncTask<Void, RunningAppInfo, List<RunningAppInfo>>{

    /**
     * Pause in milliseconds before each accepted app is published, so 10 accepted apps make the
     * scan last at least 2 seconds.
     */
    private static final long DELAY_MS = 200;
    private PackageManager packageManager;   //用于获取已安装app的信息
    /**
     * Running sum in bytes of the PSS of every process measured in the process and service
     * branches.
     */
    private long totalPss = 0;   //总共的内存使用
    private Context context;     //上下文
    private AppLoadListener listener;   //计算获取app的结果后的回调接口

    /**
     * @param onTaskListListener 回调接口
     */
    public RunningAppLoadTask(AppLoadListener onTaskListListener) {
        // The context and the PackageManager both come from App.getContext(), so the task can only
        // be built once that context is available.
        context = App.getContext();
        listener = onTaskListListener;
        packageManager = context.getPackageManager();
    }

    @Override
    protected void onPreExecute() {
        /*这里没做什么初始化操作*/
    }

    /**
     * Returns free RAM in bytes as ActivityManager reports it. If the service is missing,
     * memoryInfo keeps its zero default and 0 is returned.
     */
    private long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(memoryInfo);
        }
        return memoryInfo.availMem;
    }

    @Override
    protected List<RunningAppInfo> doInBackground(Void... voids) {
        // Largest per-process PSS in bytes seen so far. It spans the whole loop and is not reset
        // for each app, so once any measured app had a positive PSS, every later checked app
        // passes the maxMemory > 0 test.
        int maxMemory = 0;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
        if (appProcessList != null) {
            // The count is taken before any filtering, so it includes system processes and this
            // app. Nothing is reported when the list is null.
            listener.onProcessCount(appProcessList.size());
        }
        List<RunningAppInfo> taskInfos = new ArrayList<RunningAppInfo>();//存储AppInfo信息
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) { // <=5.0获取进程方式
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessList) {
                try {
                    // A missing PackageManager ends the loop at once. An exception inside one item
                    // only skips that item, because of the catch below.
                    if (packageManager == null)
                        break;
                    String packageName = appProcessInfo.processName;
                    // getApplicationInfo throws NameNotFoundException for a process name that is
                    // not a package name, and the catch turns that into a skip.
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
                    if (appInfo == null)
                        continue;

                    // The test uses contains, not equals, so this app and any package whose name
                    // includes this app's package name are skipped.
                    if (packageName.contains(context.getPackageName()))
                        continue;
                    if (!AndroidUtils.isUserApp(appInfo))
                        continue;

                    //只保留以下重要性级别的进程
                    if (appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE_PRE_26
                            && appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE//有service的进程
                            && appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND//前台进程
                            && appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) // 后台进程
                    {
                        // Processes whose importance is none of perceptible, service, foreground
                        // or background are skipped, for example visible or cached ones.
                        continue;
                    }
                    RunningAppInfo taskInfo = new RunningAppInfo(context, appProcessInfo);
                    // Only apps that isAppInstalled reports as installed end up checked, and
                    // only those go on to be measured and listed.
                    if (AndroidUtils.isAppInstalled(context, packageName)) {
                        taskInfo.setChecked(true);
                    } else  {
                        taskInfo.setChecked(false);
                    }

                    taskInfo.loadInfo();
                    if (taskInfo.isChecked()) {
                        int pids[] = new int[1];
                        pids[0] = appProcessInfo.pid;
                        // Given a single pid, getProcessMemoryInfo returns one entry, so setMemory
                        // ends up with that process's PSS. getTotalPss is in kilobytes and times
                        // 1024 gives bytes, so 51,200 KB becomes 52,428,800. The product is an
                        // int, so a PSS above 2,097,151 KB overflows to a negative value.
                        Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(pids);
                        for (Debug.MemoryInfo pidMemoryInfo : memoryInfoArray) {
                            taskInfo.setMemory(pidMemoryInfo.getTotalPss() * 1024);
                            this.totalPss += pidMemoryInfo.getTotalPss() * 1024;
                            int tempMemory = pidMemoryInfo.getTotalPss() * 1024;
                            if (tempMemory > maxMemory) {   //获取最大的内存。
                                maxMemory = tempMemory;
                            }
                        }
                        if (maxMemory > 0) {
                            // The sleep sits inside the try, so an interrupt from cancel(true)
                            // lands in the catch, skips only this app, and the loop goes on.
                            Thread.sleep(DELAY_MS);
                            taskInfos.add(taskInfo);
                            this.publishProgress(taskInfo);//触发onProgressUpdate
                        }
                    }
                } catch (Exception e) {
                    //ignore
                }
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // >= api26, 使用UsageStatsManager
            // From API 26, apps come from usage stats for the last 60,000 ms (1*1000*60), asked
            // for with INTERVAL_DAILY buckets. Without usage-access permission, queryUsageStats
            // returns an empty list and nothing is found.
            UsageStatsManager usm = (UsageStatsManager)context.getSystemService(Context.USAGE_STATS_SERVICE);
            long now = System.currentTimeMillis();
            List<UsageStats> appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 1 * 1000 * 60, now);
            for (UsageStats usageStats : appList) {
                try {
                    if (packageManager == null)
                        break;
                    PackageInfo packageInfo = packageManager.getPackageInfo(usageStats.getPackageName(),
                            PackageManager.GET_ACTIVITIES);
                    if (packageInfo == null)
                        continue;

                    ApplicationInfo appInfo = packageManager.getApplicationInfo(packageInfo.packageName, 0);
                    if (appInfo == null)
                        continue;
                    
                    if (packageInfo.packageName.contains(context.getPackageName()))
                        continue;
                    if (!AndroidUtils.isUserApp(appInfo))
                        continue;

                    // Apps here are built from ApplicationInfo and get no memory measurement.
                    // Every app that passes the filters is listed, whatever its check state.
                    RunningAppInfo taskInfo = new RunningAppInfo(context, appInfo);
                    if (AndroidUtils.isAppInstalled(context, context.getPackageName())) {
                        taskInfo.setChecked(false);
                    } else  {
                        taskInfo.setChecked(true);
                    }
                    
                    Thread.sleep(DELAY_MS);
                    taskInfos.add(taskInfo);
                    this.publishProgress(taskInfo);//触发onProgressUpdate
                } catch (Exception e) {
                    //ignore
                }
            }
        } else { // 5.1 ~ 7.1 通过运行中的服务获取
            // Between Lollipop and Oreo, apps come from the running services, up to
            // Integer.MAX_VALUE of them. An app with several services yields several entries,
            // which the step below merges.
            List<ActivityManager.RunningServiceInfo> mServiceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
            RunningAppInfo taskInfo = null;
            for (ActivityManager.RunningServiceInfo serviceInfo : mServiceInfos) {
                try {
                    if (packageManager == null)
                        break;
                    PackageInfo packageInfo = packageManager.getPackageInfo(serviceInfo.service.getPackageName(), PackageManager.GET_ACTIVITIES);
                    if (packageInfo == null)
                        continue;
    
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(packageInfo.packageName, 0);
                    if (appInfo == null)
                        continue;

                    if (packageInfo.packageName.contains(context.getPackageName()))
                        continue;
                    if (!AndroidUtils.isUserApp(appInfo))
                        continue;

                    taskInfo = new RunningAppInfo(context, appInfo);
                    if (AndroidUtils.isAppInstalled(context, packageInfo.packageName)) {
                        taskInfo.setChecked(true);
                    } else  {
                        taskInfo.setChecked(false);
                    }
                    // Unlike the process branch, loadInfo is not called here before the app is
                    // listed.
                    if (taskInfo.isChecked()) {
                        int pids[] = new int[1];
                        pids[0] = serviceInfo.pid;
                        Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(pids);
                        for (Debug.MemoryInfo pidMemoryInfo : memoryInfoArray) {
                            taskInfo.setMemory(pidMemoryInfo.getTotalPss() * 1024);
                            this.totalPss += pidMemoryInfo.getTotalPss() * 1024;
                            int tempMemory = pidMemoryInfo.getTotalPss() * 1024;
                            if (tempMemory > maxMemory) {   //获取最大的内存。
                                maxMemory = tempMemory;
                            }
                        }
                        if (maxMemory > 0) {
                            Thread.sleep(DELAY_MS);
                            taskInfos.add(taskInfo);
                            this.publishProgress(taskInfo);// 触发onProgressUpdate
                        }
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        }

        //按包名去重，相同包名只保留一个
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Below API 26, entries with memory 0 are dropped, and for each package name the entry
            // with the most memory is kept. For example, entries of 40 MB and 60 MB for one
            // package leave the 60 MB one. The result follows HashMap order, not scan order, and
            // can be shorter than the number of onAppProgress calls.
            HashMap<String,RunningAppInfo> map = new HashMap<>();
            for (RunningAppInfo app: taskInfos) {
                if (app.getMemory() != 0) {
                    if (map.containsKey(app.getPackageName())) {
                        if (map.get(app.getPackageName()).getMemory() < app.getMemory()) {
                            map.put(app.getPackageName(), app);
                        }
                    } else {
                        map.put(app.getPackageName(), app);
                    }
                }
            }
            Collection<RunningAppInfo> collection = map.values();
            taskInfos = new ArrayList<>(collection);
        }
        return taskInfos;
    }

    @Override
    protected void onPostExecute(List<RunningAppInfo> taskInfos) {
        super.onPostExecute(taskInfos);
        // Runs on the main thread with the list that doInBackground returned.
        if (listener != null)
            listener.onAppsLoaded(taskInfos);
    }

    @Override
    protected void onProgressUpdate(RunningAppInfo... lists) {
        // publishProgress is always given exactly one app, so current is 1 on every call rather
        // than a running count.
        super.onProgressUpdate(lists);
        //为了看到当前扫描的app名字
        if (listener != null)
            listener.onAppProgress(lists.length, lists[0].getAppName());
    }

    /***
     * app进度和加载回调接口
     *
     * */
    public interface AppLoadListener {
        /**
         * Called on the worker thread, not the main thread, so an implementation must not touch
         * views directly.
         */
        void onProcessCount(int count);
        /*** 每扫描到一个app，会调用此方法 */
        void onAppProgress(int current, String app);

        /*** 扫描得到的app列表，在onPostExecute()中调用 */
        void onAppsLoaded(List<RunningAppInfo> files);
    }
}
