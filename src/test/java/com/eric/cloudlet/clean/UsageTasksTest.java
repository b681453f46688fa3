/*
 * Runs the AsyncTasks in the clean package against shadowed system services: the storage and
 * memory usage tasks, the running-app loader, and the task that kills checked apps. The install
 * helper gives fake packages daily usage stats. The load helper runs RunningAppLoadTask behind its
 * listener and polls until the list arrives. loadAt forces Build.VERSION.SDK_INT so the loader
 * takes its process-based or service-based path, and PssByPid supplies the memory for each
 * process.
 */
package com.eric.cloudlet.clean;

import static com.eric.cloudlet.Files.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;

import com.eric.cloudlet.bean.RunningAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UsageTasksTest {

    @Test
    public void storageAndMemoryUsageComeBackAsUsedAndTotal() throws Exception {
        // The volume has 1000 blocks in all, 400 free and 300 available. Used storage comes back
        // as 1000 − 300 = 700 blocks, as asserted below.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 300);
        long[] storage = new long[2];
        new StorageUsageTask((used, total) -> { storage[0] = used; storage[1] = total; }).execute();

        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 8_000_000_000L;
        info.availMem = 3_000_000_000L;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        long[] memory = new long[2];
        new MemoryUsageTask((used, total) -> { memory[0] = used; memory[1] = total; }).execute();
        // Both tasks report through callbacks, so the test waits until each total has been
        // written.
        waitUntil(() -> storage[1] != 0 && memory[1] != 0);

        assertEquals(700L * ShadowStatFs.BLOCK_SIZE, storage[0]);
        assertEquals(1000L * ShadowStatFs.BLOCK_SIZE, storage[1]);
        // Used memory is total minus available: 8,000,000,000 − 3,000,000,000 = 5,000,000,000.
        assertEquals(5_000_000_000L, memory[0]);
        assertEquals(8_000_000_000L, memory[1]);
    }

    /**
     * Installs the package with the given flags and labels it with its name minus the first four
     * characters. It also records a daily usage entry that spans from 30 seconds ago to one second
     * ago.
     */
    private static void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = packageName.substring(4);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        long now = System.currentTimeMillis();
        UsageStatsManager usm = RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class);
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(packageName).setFirstTimeStamp(now - 30_000).setLastTimeStamp(now - 1000).build());
    }

    @Test
    public void recentUserAppsAreListedAndCleanTaskKillsTheCheckedOnes() throws Exception {
        install("com.chat", 0);
        install("com.game", 0);
        // FLAG_SYSTEM marks phone as a system app, and the assertion below expects the loader to
        // leave it out.
        install("com.phone", ApplicationInfo.FLAG_SYSTEM);
        List<RunningAppInfo> apps = load();

        // user apps only, named, with an icon to show, and unchecked as the task leaves them
        assertEquals("chat,game", apps.stream().map(RunningAppInfo::getAppName).sorted().collect(Collectors.joining(",")));
        Context app = RuntimeEnvironment.getApplication();
        for (RunningAppInfo info : apps) {
            assertFalse(info.isChecked());
            assertNotNull(info.getApplicationInfo().loadIcon(app.getPackageManager()));
        }

        apps.stream().filter(a -> a.getAppName().equals("game")).forEach(a -> a.setChecked(true));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The clean task runs on the thread pool, and the test polls its status until it is
        // FINISHED.
        AsyncTask<Void, Void, Void> clean = new CleanTask(activity, apps).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        waitUntil(() -> clean.getStatus() == AsyncTask.Status.FINISHED);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow records the last package passed to killBackgroundProcesses, so com.game shows
        // that the checked app was the one killed last.
        assertEquals("com.game", shadowOf(am).getBackgroundPackage());
    }

    /** Robolectric has no process memory; this gives each pid as many KiB of PSS as its number. */
    @Implements(ActivityManager.class)
    public static class PssByPid extends ShadowActivityManager {
        /**
         * Reads only the first pid and puts it in otherPss. A process with pid 100 therefore
         * reports 100 KiB, which appears in the loaded list as 100 × 1024 = 102400.
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.otherPss = pids[0];
            return new Debug.MemoryInfo[]{info};
        }
    }

    /** Runs the task and gives the apps it lists. */
    private static List<RunningAppInfo> load() throws Exception {
        // The one-element array gives the anonymous listener somewhere to store the list. The
        // generic array creation is unchecked.
        List<RunningAppInfo>[] out = new List[1];
        new RunningAppLoadTask(new RunningAppLoadTask.AppLoadListener() {
            public void onProcessCount(int count) { }
            public void onAppProgress(int current, String app) { }
            public void onAppsLoaded(List<RunningAppInfo> apps) { out[0] = apps; }
        }).execute();
        waitUntil(() -> out[0] != null);
        return out[0];
    }

    /** Runs the task as on the given API level and gives each app listed as name:memory. */
    private static String loadAt(int sdk) throws Exception {
        // SDK_INT is a static final field, so it is changed through reflection and restored in
        // finally. Later tests then see the real level even if loading throws.
        int was = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            return load().stream().map(a -> a.getAppName() + ":" + a.getMemory()).sorted().collect(Collectors.joining(","));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", was);
        }
    }

    @Test
    @Config(shadows = PssByPid.class)
    public void olderApisListTheRunningUserAppsWithTheirLargestProcess() throws Exception {
        install("com.chat", 0);
        install("com.game", 0);
        install("com.phone", ApplicationInfo.FLAG_SYSTEM);
        ShadowActivityManager am = shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE));
        // up to Android 5.0 the running processes are read
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String name : new String[]{"com.chat", "com.phone"}) {
            // Pids are 100 and 101 in list order. Chat is the only user app among them, and game
            // has no process, so it cannot be listed on this path.
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(name, 100 + processes.size(), null);
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            processes.add(process);
        }
        am.setProcesses(processes);
        // At API 21, chat's pid 100 gives 100 × 1024 = 102400, and phone is dropped as a system
        // app.
        assertEquals("chat:102400", loadAt(21));
        // from 5.1 to 7.1 the running services are read, and an app running several keeps its largest
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        for (String name : new String[]{"com.chat", "com.chat", "com.game", "com.phone"}) {
            ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
            service.service = new ComponentName(name, name + ".Sync");
            // Pids run from 200 to 203: chat gets 200 and 201, game gets 202 and phone gets 203.
            service.pid = 200 + services.size();
            services.add(service);
        }
        am.setServices(services);
        // At API 23, chat keeps its larger process, 201 × 1024 = 205824, and game's is 202 × 1024
        // = 206848.
        assertEquals("chat:205824,game:206848", loadAt(23));
    }
}
