/*
 * Drives the JunkScanManager in the clean package over a faked device. The fake consists of
 * packages installed in the shadow package manager, per-package StorageStats, and a proxied
 * network-stats service that reports Wi-Fi traffic for one uid. The scan is asynchronous, so each
 * test registers a JunkScanListener, calls startScan and polls with waitUntil until callbacks
 * arrive. The first test checks what the result holds. The second checks the order of callbacks
 * while the shared AsyncTask serial executor is busy.
 */
package com.eric.cloudlet.clean;

import static com.eric.cloudlet.Files.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Process;
import android.os.storage.StorageManager;

import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.bean.AppProcessInfo;
import com.eric.cloudlet.bean.JunkGroup;
import com.eric.cloudlet.manager.ProcessManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowStorageStatsManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Installs the uid-based stats shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppCacheScanTest.StatsByUid.class)
public class AppCacheScanTest {

    /** Robolectric answers queryStatsForUid with null; this answers it from the stats added per package. */
    @Implements(StorageStatsManager.class)
    public static class StatsByUid extends ShadowStorageStatsManager {
        /**
         * Maps the uid back to a package by scanning the installed packages, then returns the
         * per-package stats stored by install. A uid with no package ends in an IOException, and
         * so does a package with no stats, through the wrapped NameNotFoundException.
         */
        @Implementation
        protected StorageStats queryStatsForUid(UUID uuid, int uid) throws IOException {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            for (PackageInfo info : pm.getInstalledPackages(0)) {
                if (info.applicationInfo.uid == uid) {
                    try {
                        return queryStatsForPackage(uuid, info.packageName, Process.myUserHandle());
                    } catch (PackageManager.NameNotFoundException e) {
                        throw new IOException(e);
                    }
                }
            }
            throw new IOException("no package for uid " + uid);
        }
    }

    /**
     * With a null packageName, only stats for the app's own package are added and nothing is
     * installed. Otherwise the package is installed under the given uid and labelled with its name
     * minus the first four characters, so com.mail becomes mail.
     */
    private static void install(String packageName, int uid, long code, long data, long cache) {
        Context app = RuntimeEnvironment.getApplication();
        if (packageName != null) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            info.applicationInfo.uid = uid;
            info.applicationInfo.storageUuid = StorageManager.UUID_DEFAULT;
            info.applicationInfo.nonLocalizedLabel = packageName.substring(4);
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        StorageStats stats = new StorageStats();
        stats.codeBytes = code;
        stats.dataBytes = data;
        stats.cacheBytes = cache;
        // The stats are added on the shadow of the context's StorageStatsManager, which is where
        // queryStatsForPackage reads them.
        ShadowStorageStatsManager shadow = Shadow.extract(app.getSystemService(StorageStatsManager.class));
        shadow.addStorageStats(StorageManager.UUID_DEFAULT, packageName == null ? app.getPackageName() : packageName,
                Process.myUserHandle(), stats);
    }

    /** Robolectric publishes no netstats service; this one reports the given uid's Wi-Fi traffic. */
    private static void networkStats(int uid, long rx, long tx) {
        // One Wi-Fi entry for the uid: 40 bytes received in one packet and 2 bytes sent in one
        // packet.
        android.net.NetworkStats summary = new android.net.NetworkStats(0, 1)
                .insertEntry("wlan0", uid, 1, 0, rx, 1, tx, 1, 0);
        // Only getSummaryForAllUid answers. A Wi-Fi template gets the entry above and any other
        // template gets an empty NetworkStats; every other session method returns null.
        Object session = proxy(android.net.INetworkStatsSession.class,
                (p, m, a) -> !m.getName().equals("getSummaryForAllUid") ? null
                        : ((android.net.NetworkTemplate) a[0]).getMatchRule() == android.net.NetworkTemplate.MATCH_WIFI
                        ? summary : new android.net.NetworkStats(0, 0));
        // Any method whose name starts with openSession hands back that session, and all other
        // methods return null.
        Object service = proxy(android.net.INetworkStatsService.class,
                (p, m, a) -> m.getName().startsWith("openSession") ? session : null);
        Context app = RuntimeEnvironment.getApplication();
        // A real NetworkStatsManager is built around the proxy and registered on the base context,
        // so getSystemService returns it.
        org.robolectric.shadows.ShadowContextImpl context = Shadow.extract(((android.app.Application) app).getBaseContext());
        context.setSystemService(Context.NETWORK_STATS_SERVICE,
                new android.app.usage.NetworkStatsManager(app, (android.net.INetworkStatsService) service));
    }

    private static Object proxy(Class<?> type, java.lang.reflect.InvocationHandler handler) {
        return java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    @Test
    public void cacheScanGivesOneNodePerInstalledAppAndJoinsTheProcessList() throws Exception {
        // Stats for the app's own package, so that reading its storage succeeds too.
        install(null, 0, 1, 0, 0);
        install("com.mail", 10101, 1000, 300, 30);
        install("com.maps", 10102, 2000, 700, 70);
        networkStats(10101, 40, 2);
        // installed with no stats, so its storage query throws
        PackageInfo lost = new PackageInfo();
        lost.packageName = "com.lost";
        lost.applicationInfo = new ApplicationInfo();
        lost.applicationInfo.packageName = "com.lost";
        lost.applicationInfo.uid = 10103;
        lost.applicationInfo.storageUuid = StorageManager.UUID_DEFAULT;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(lost);
        // The copy-on-write list and the one-slot array carry the callback data back to the test
        // thread, which polls them.
        List<String> scanned = new CopyOnWriteArrayList<>();
        JunkGroup[] out = new JunkGroup[1];
        JunkScanManager manager = JunkScanManager.getInstance();
        manager.setListener(new JunkScanManager.JunkScanListener() {
            public void onScanStart() { }
            public void onItemsLoaded(ArrayList<AppCacheNode> nodeList) { }
            public void onItemScanned(AppCacheNode node) { scanned.add(node.getPackageName()); }
            public void onCategories(ArrayList<AppProcessInfo> results) { }
            public void onResultReady(JunkGroup result) { out[0] = result; }
        });
        manager.startScan();
        waitUntil(() -> out[0] != null);

        // every installed package whose stats can be read is scanned, and the scan still ends; the apps
        // holding data become child rows, largest first
        assertEquals(3, scanned.size());
        // Each total adds code, data and cache: maps is 2000 + 700 + 70 = 2770 and mail is 1000 +
        // 300 + 30 = 1330. Mail's last field, 42, is its 40 bytes received plus 2 sent, and maps
        // has no traffic.
        assertEquals("maps:700:70:2770:0,mail:300:30:1330:42", out[0].getChildItems().stream()
                .map(i -> i.getCacheNode().getName() + ":" + i.getCacheNode().getDataSize() + ":"
                        + i.getCacheNode().getCacheSize() + ":" + i.getCacheNode().getTotalSize() + ":" + i.getCacheNode().getRx())
                .collect(Collectors.joining(",")));
        // the running processes are the header rows
        assertEquals(ProcessManager.getInstance().loadProcesses().size(), out[0].getHeaderItems().size());
    }

    @Test
    public void repeatedCacheScanPublishesOnlyOnceItsOwnNodesAreIn() throws Exception {
        List<String> calls = new CopyOnWriteArrayList<>();
        JunkScanManager manager = JunkScanManager.getInstance();
        manager.setListener(new JunkScanManager.JunkScanListener() {
            public void onScanStart() { calls.add("start"); }
            public void onItemsLoaded(ArrayList<AppCacheNode> nodeList) { calls.add("items"); }
            public void onItemScanned(AppCacheNode node) { }
            public void onCategories(ArrayList<AppProcessInfo> results) { calls.add("categories"); }
            public void onResultReady(JunkGroup result) { calls.add("result"); }
        });
        manager.startScan();
        // The first scan must finish completely before the second one starts. Clearing the list
        // then drops its callbacks, so only the second scan's order is checked.
        waitUntil(() -> calls.containsAll(List.of("categories", "items", "result")));
        calls.clear();

        // another background task is still running, so the process list comes in first
        CountDownLatch busy = new CountDownLatch(1);
        // AsyncTask.execute queues this runnable on the serial executor, where it blocks on the
        // latch. Any serial work the scan queues waits behind it until countDown is called.
        AsyncTask.execute(() -> {
            try { busy.await(); } catch (InterruptedException e) { }
        });
        manager.startScan();
        // Categories must be delivered while the serial executor is still blocked, and only then
        // is the latch released.
        waitUntil(() -> calls.contains("categories"));
        busy.countDown();
        waitUntil(() -> calls.contains("result"));
        // After start, categories must arrive ahead of items, and the result must come last.
        assertEquals(List.of("start", "categories", "items", "result"), calls);
    }
}
