/*
 * Checks the app dashboard's scan against a faked device. The fake has four packages with chosen
 * data bytes, Wi-Fi receive bytes, weekly foreground time, flags, and icons whose color equals
 * their uid. It also has a network-stats service built from dynamic proxies and registered StatFs
 * numbers. install feeds the storage, traffic and usage shadows, networkStats is installed before
 * the activity is built, and runUntil steps the looper until the free-space figure appears. The
 * test then reads the header, the top-three icon slots, the counters, and the intents and sticky
 * EventBus events the cards send.
 */
package com.eric.cloudlet.ui.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.widget.ImageView;

import com.eric.cloudlet.clean.AppCacheScanTest;
import com.eric.cloudlet.model.AppUsageGroup;
import com.eric.cloudlet.model.IdentifiedChildGroup;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowStorageStatsManager;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppCacheScanTest.StatsByUid.class)
public class AppDashboardTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Shared by every install call: each call adds one Wi-Fi row for its uid, and the Wi-Fi
     * session returns this object.
     */
    private final android.net.NetworkStats traffic = new android.net.NetworkStats(0, 4);

    /** An app with its data bytes, its Wi-Fi traffic and its foreground time in the last day. */
    private void install(String pkg, int uid, int flags, long data, long rx, long foregroundMs) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.uid = uid;
        info.applicationInfo.flags = flags;
        info.applicationInfo.storageUuid = StorageManager.UUID_DEFAULT;
        // Dropping the com. prefix labels com.mail as mail.
        info.applicationInfo.nonLocalizedLabel = pkg.substring(4);
        shadowOf(app.getPackageManager()).installPackage(info);
        // The icon's color is the uid, so color() tells which app fills an icon slot.
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(uid));
        stats(pkg, data);
        // One row of rx received bytes for the uid, with a single received packet and every other
        // count zero.
        traffic.insertEntry("wlan0", uid, 1, 0, rx, 1, 0, 0, 0);
        long now = System.currentTimeMillis();
        // Weekly stats from a minute ago carry foregroundMs, which orders the most-used and
        // least-used slots.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_WEEKLY,
                UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(now - 60_000)
                        .setLastTimeStamp(now - 1000).setTotalTimeInForeground(foregroundMs).build());
    }

    private void stats(String pkg, long data) {
        StorageStats stats = new StorageStats();
        stats.dataBytes = data;
        // Data bytes are registered for the default volume and this process's user, keyed by
        // package.
        ShadowStorageStatsManager shadow = Shadow.extract(app.getSystemService(StorageStatsManager.class));
        shadow.addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats);
    }

    /** Robolectric publishes no netstats service; this one reports the Wi-Fi traffic set by install. */
    private void networkStats() {
        // getSummaryForAllUid returns the shared traffic for a Wi-Fi template and an empty
        // NetworkStats for any other template; every other method returns null.
        Object session = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{android.net.INetworkStatsSession.class},
                (p, m, a) -> !m.getName().equals("getSummaryForAllUid") ? null
                        : ((android.net.NetworkTemplate) a[0]).getMatchRule() == android.net.NetworkTemplate.MATCH_WIFI
                        ? traffic : new android.net.NetworkStats(0, 0));
        // Any openSession variant returns that session, and every other call returns null.
        Object service = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{android.net.INetworkStatsService.class},
                (p, m, a) -> m.getName().startsWith("openSession") ? session : null);
        // Setting the manager on the application's base context makes getSystemService return it
        // during the scan.
        org.robolectric.shadows.ShadowContextImpl context = Shadow.extract(((android.app.Application) app).getBaseContext());
        context.setSystemService(Context.NETWORK_STATS_SERVICE,
                new android.app.usage.NetworkStatsManager(app, (android.net.INetworkStatsService) service));
    }

    /** Runs the main looper's clock (the cards wait on animations) until done, for at most ten seconds. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Each round runs 100 ms of looper time and sleeps 5 ms of real time for background work,
        // and it fails after ten real seconds.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static int color(ImageView icon) {
        return ((ColorDrawable) icon.getDrawable()).getColor();
    }

    @Test
    public void scanShowsTopAppsCountsUsageAndStorageAndTheCardsOpenTheLists() throws Exception {
        // This app is given 0 data bytes, so the total comes only from the four installed apps.
        stats(app.getPackageName(), 0);
        // Data is mail 100, maps 400, game 300 and phone 200; Wi-Fi rx is 4000, 10, 3000 and 2000;
        // foreground time is 5, 1, 3 and 2 hours. game is stopped and phone is a system app.
        install("com.mail", 10101, 0, 100, 4000, 5 * 3_600_000);
        install("com.maps", 10102, 0, 400, 10, 3_600_000);
        install("com.game", 10103, ApplicationInfo.FLAG_STOPPED, 300, 3000, 3 * 3_600_000);
        install("com.phone", 10104, ApplicationInfo.FLAG_SYSTEM, 200, 2000, 2 * 3_600_000);
        networkStats();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1024, 256, 256);
        ApkManagementActivity screen = Robolectric.buildActivity(ApkManagementActivity.class).setup().get();
        // Every assertion below waits until the free space reads 1.00.
        runUntil(() -> "1.00".equals(screen.mNum2.getText().toString()));

        // the header shows the last app scanned and the data bytes of all apps, kept in the prefs
        java.util.List<PackageInfo> all = app.getPackageManager().getInstalledPackages(0);
        assertEquals(all.get(all.size() - 1).applicationInfo.loadLabel(app.getPackageManager()), screen.mTv.getText());
        // 100 + 400 + 300 + 200 + 0 gives 1000 bytes.
        assertEquals("1000B", screen.mData.getText() + "" + screen.mUnit.getText());
        SharedPreferences prefs = app.getSharedPreferences("data", Context.MODE_PRIVATE);
        assertEquals("1000B", prefs.getString("size", "") + prefs.getString("unit", ""));
        // top three by data (largest in slot 3) and by traffic
        assertEquals("10102,10103,10104", color(screen.mDataIcon3) + "," + color(screen.mDataIcon2) + "," + color(screen.mDataIcon1));
        // By Wi-Fi traffic the order is mail 4000, game 3000, phone 2000; maps, with 10 bytes, is
        // left out.
        assertEquals("10101,10103,10104", color(screen.mGprsIcon3) + "," + color(screen.mGprsIcon2) + "," + color(screen.mGprsIcon1));
        // Four installed apps, one of them with FLAG_SYSTEM.
        assertEquals("4 1", screen.mInstalled.getText() + " " + screen.mSystem.getText());
        // most and least used
        assertEquals("10101,10103,10104", color(screen.mMoreIcon3) + "," + color(screen.mMoreIcon2) + "," + color(screen.mMoreIcon1));
        // Least used puts the smallest in slot 3: maps 1 h, then phone 2 h, then game 3 h.
        assertEquals("10102,10104,10103", color(screen.mLessIcon3) + "," + color(screen.mLessIcon2) + "," + color(screen.mLessIcon1));
        // user apps that are not stopped: the two above and this app
        assertEquals("3", screen.mRandomTextView1.getText().toString());
        // 768 of 1024 blocks used, 256 blocks of 4 KB free
        assertEquals("75 1.00MB", screen.mNum.getText() + " " + screen.mNum2.getText() + screen.mUnit2.getText());

        // The first data card starts ApkListActivity with id 2 and tag 2 and posts the scan's
        // lists as sticky events.
        screen.mDataLay1.performClick();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApkListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("2 2", list.getIntExtra("id", -1) + " " + list.getIntExtra("tag", -1));
        // Four children and four usage entries, matching the four installed apps.
        assertEquals(4, EventBus.getDefault().getStickyEvent(IdentifiedChildGroup.class).getChildren().size());
        assertEquals(4, EventBus.getDefault().getStickyEvent(AppUsageGroup.class).getUsageStats().size());
        // the summary counters open the size pages once
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(com.eric.cloudlet.R.id.ll_system).performClick();
        list = shadowOf(screen).getNextStartedActivity();
        assertEquals("1 1", list.getIntExtra("id", -1) + " " + list.getIntExtra("tag", -1));
        // Nothing else is queued, so the click opened the page only once.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
