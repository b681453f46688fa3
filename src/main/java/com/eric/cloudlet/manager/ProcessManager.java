/*
 * Lists running app processes with their icon, label and memory use, and kills background
 * processes while measuring the memory this frees. loadProcesses builds the list from
 * AndroidProcesses and the PackageManager, drops this app and system processes, and merges entries
 * by uid. cleanMemory and the kill methods call killBackgroundProcesses and compare the available
 * memory reported by ActivityManager before and after. The observe methods wrap these in RxJava
 * Observables that do the work on the io scheduler and deliver on the main thread. All calls share
 * one MemoryInfo object and the processes field.
 */
package com.eric.cloudlet.manager;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Debug;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;
import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.AppProcessInfo;
import com.eric.cloudlet.bean.ProcessInfoComparator;
import com.jaredrummler.android.processes.AndroidProcesses;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("StaticFieldLeak")
public class ProcessManager {
    private static ProcessManager instance;

    private final Context context;
    /**
     * Replaced, never mutated, by each loadProcesses; volatile, so a thread calling getProcessList
     * sees the newest list.
     */
    private volatile List<AppProcessInfo> processes;
    private final PackageManager packageManager;
    private final ActivityManager activityManager;
    /**
     * Reused by every available-memory read: each getMemoryInfo call refills it, and availMem is
     * read right after.
     */
    private final ActivityManager.MemoryInfo memoryInfo;

    private ProcessManager(Context context) {
        // Stored as passed; unlike the scan managers, no application context is taken here.
        this.context = context;
        this.processes = new ArrayList<>();
        this.packageManager = context.getPackageManager();
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.memoryInfo = new ActivityManager.MemoryInfo();
    }

    public static ProcessManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("You must be init ProcessManager first");
        }
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new ProcessManager(context);
        }
    }

    /**
     * Runs on the io scheduler when subscribed through observeProcessList, and emits one list
     * before completing.
     */
    private void emitProcesses(Subscriber<? super List<AppProcessInfo>> observer) {
        observer.onNext(loadProcesses());
        observer.onCompleted();
    }

    private void emitAvailableMemory(Subscriber<? super Long> observer) {
        observer.onNext(cleanMemory());
        observer.onCompleted();
    }

    /**
     * Kills each name in turn and emits a single sum of the per-kill availMem changes; an empty
     * set emits 0.
     */
    private void emitKilledPackages(Set<String> processes, Subscriber<? super Long> observer) {
        long processMemory = 0;
        for (String process : processes) {
            processMemory += killProcessAndMeasure(process);
        }
        observer.onNext(processMemory);
        observer.onCompleted();
    }

    private void emitKilledPackage(String packageName, Subscriber<? super Long> observer) {
        long processMemory = killProcessAndMeasure(packageName);
        observer.onNext(processMemory);
        observer.onCompleted();
    }

    /**
     * Linear search over all installed apps, including uninstalled ones whose data was kept, for
     * the one whose main process name equals processName. Returns null when none matches or when
     * the name is null.
     */
    public ApplicationInfo findApplicationInfo(String processName) {
        if (processName == null) {
            return null;
        }

        List<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (ApplicationInfo applicationInfo : applicationInfoList) {
            if (processName.equals(applicationInfo.processName)) {
                return applicationInfo;
            }
        }

        return null;
    }

    public List<AppProcessInfo> getProcessList() {
        return processes;
    }

    /**
     * Cold: each subscription runs loadProcesses again on an io thread, and the list arrives on
     * the main thread.
     */
    public Observable<List<AppProcessInfo>> observeProcessList() {
        return Observable.<List<AppProcessInfo>>unsafeCreate(this::emitProcesses)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the running, non-system processes, sorted and merged per uid. Each load fills a new
     * list, which replaces the shared processes list and is returned, so getProcessList callers see
     * the new contents and a list handed out before is left as it was.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public List<AppProcessInfo> loadProcesses() {
        List<AppProcessInfo> list = new ArrayList<>();

        List<ActivityManager.RunningAppProcessInfo> infos = AndroidProcesses.getRunningAppProcessInfo(context);
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            // This app's own process is never listed, so cleanMemory never kills it.
            if (info.processName.equals(AppUtils.getAppPackageName())) {
                continue;
            }

            AppProcessInfo processInfo = new AppProcessInfo(info.processName, info.pid, info.uid);

            try {
                boolean system;
                // getApplicationInfo looks up by package name, so a process named after its
                // package resolves here; any other name throws NameNotFoundException.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                        info.processName, 0);
                system = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                final Drawable icon;
                // Falls back to the app logo when no icon loads.
                if (applicationInfo.loadIcon(packageManager) == null) {
                    icon = ContextCompat.getDrawable(context, R.mipmap.icon_app_logo);
                } else {
                    icon = applicationInfo.loadIcon(packageManager);
                }
                final String appName = applicationInfo.loadLabel(packageManager).toString();

                processInfo.setSystem(system);
                processInfo.setIcon(icon);
                processInfo.setAppName(appName);
            } catch (PackageManager.NameNotFoundException e) {
                // A sub-process ("package:name") has no package of its own; use the main package's icon
                if (info.processName.contains(":")) {
                    final String mainProcessName = info.processName.split(":")[0];
                    final ApplicationInfo mainApplicationInfo = findApplicationInfo(mainProcessName);
                    if (mainApplicationInfo != null) {
                        processInfo.setIcon(mainApplicationInfo.loadIcon(packageManager));
                    } else {
                        processInfo.setIcon(context.getResources().getDrawable(R.mipmap.icon_app_logo));
                    }

                }
                // Whatever the icon outcome, an unresolved process is marked system, so the filter
                // below leaves it out of the list.
                processInfo.setSystem(true);
                processInfo.setAppName(info.processName);
            }

            int[] pid = new int[1];
            pid[0] = info.pid;
            // getProcessMemoryInfo takes an array of pids and returns one entry per pid, so index
            // 0 belongs to this process.
            Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(pid);
            int memory = memoryInfo[0].getTotalPrivateDirty();
            // getTotalPrivateDirty reports kilobytes, so multiplying by 1024 gives bytes; for
            // example, 2048 kB becomes 2,097,152 bytes.
            memory *= 1024;
            processInfo.setMemory(memory);

            if (!processInfo.isSystem()) {
                list.add(processInfo);
            }
        }

        // The merge below joins only neighbouring entries with equal uid, so which entries merge
        // depends on the order this comparator leaves.
        Collections.sort(list, new ProcessInfoComparator());

        // Merge consecutive processes with the same uid into one entry, summing their memory
        int previousUid = 0;
        int currentResultIndex = -1;
        List<AppProcessInfo> merged = new ArrayList<>();
        // Example: uids 10100, 10100 and 10200 with 5, 3 and 2 MB give two entries, the first with
        // 8 MB. A merged entry keeps the first process's name, icon and pid.
        for (AppProcessInfo info : list) {
            if (previousUid == info.getUid()) {
                AppProcessInfo previousInfo = merged.get(currentResultIndex);
                merged.get(currentResultIndex).setMemory(previousInfo.getMemory() + info.getMemory());
            } else {
                ++currentResultIndex;
                merged.add(info);
                previousUid = info.getUid();
            }
        }

        processes = merged;
        return merged;
    }

    /**
     * Kills every process that loadProcesses returns, which also replaces the shared list. Returns
     * how many bytes availMem grew, which can be negative if other apps took memory in the
     * meantime.
     */
    public long cleanMemory() {
        activityManager.getMemoryInfo(memoryInfo);
        long memoryBeforeClean = memoryInfo.availMem;

        for (AppProcessInfo info : loadProcesses()) {
            killProcess(info.getProcessName());
        }

        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem - memoryBeforeClean;
    }

    public Observable<Long> observeCleanMemory() {
        return Observable.<Long>unsafeCreate(this::emitAvailableMemory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Kills by package, so 'com.app:remote' becomes 'com.app'. killBackgroundProcesses requires
     * the KILL_BACKGROUND_PROCESSES permission. Any exception, such as the one a null name raises,
     * is printed and swallowed.
     */
    public void killProcess(String processName) {
        try {
            String pkgName = processName;
            if (processName.contains(":")) {
                String[] processNameSplit = processName.split(":");
                pkgName = processNameSplit[0];
            }
            activityManager.killBackgroundProcesses(pkgName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Measures one kill as the change in availMem around it. For example, 1,000,000,000 bytes
     * before and 1,050,000,000 after gives 50,000,000.
     */
    public long killProcessAndMeasure(String processName) {
        activityManager.getMemoryInfo(memoryInfo);
        long processMemory = memoryInfo.availMem;
        try {
            killProcess(processName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem - processMemory;
    }

    /**
     * Kills on an io thread and delivers the freed bytes on the main thread; each subscription
     * kills again.
     */
    public Observable<Long> observeKillPackage(String packageName) {
        return Observable.<Long>unsafeCreate(b -> emitKilledPackage(packageName, b))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Long> observeKillPackages(Set<String> processes) {
        return Observable.<Long>unsafeCreate(b -> emitKilledPackages(processes, b))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
