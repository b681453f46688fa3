/*
 * Exercises the util package under Robolectric. It covers FileUtils file copy, move, rename,
 * create, list, search and size; music parsing with a shadow retriever that counts releases;
 * AppUtils app listing, store links, time helpers and region checks; HTTP helpers against a local
 * server; the chart manager; and several view, power and status bar helpers. Each test instance
 * builds one Activity that serves as both context and content host. Test files come from write,
 * which creates parent folders first, and getField reads private bean fields by reflection.
 */
package com.eric.cloudlet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.eric.cloudlet.bean.AppInfo;
import com.eric.cloudlet.bean.FolderInfo;
import com.eric.cloudlet.bean.Music;
import com.eric.cloudlet.widget.CustomViewPager;
import com.eric.cloudlet.widget.FloatingActionMenuBehavior;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own fresh
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Creates any missing parent folders, overwrites the file with the text, and returns the same
     * File so it can be used inline.
     */
    private static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file)) {
            w.write(text);
        }
        return file;
    }

    @Test
    public void fileOperationsCopyMoveRenameCreateListSearchAndSize() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "files");
        File a = write(new File(root, "docs/a.txt"), "hello");
        write(new File(root, "docs/sub/Report.TXT"), "12345678");
        write(new File(root, "docs/.hidden"), "x");
        // Copying a folder copies its whole tree, including sub/Report.TXT and the .hidden file.
        assertTrue(FileUtils.copyFile(new File(root, "docs"), new File(root, "copy"), activity));
        assertEquals("12345678", new String(Files.readAllBytes(new File(root, "copy/sub/Report.TXT").toPath())));
        // a folder moved onto a folder that holds files is not copied, so it stays where it was
        FileUtils.moveFile(new File(root, "docs"), new File(root, "copy"), activity);
        assertTrue(new File(root, "docs/sub/Report.TXT").exists());
        // Moving a single file removes it from its old place.
        FileUtils.moveFile(a, new File(root, "moved.txt"), activity);
        assertFalse(a.exists());
        // renameFile takes the full current path but only the new name, so the file stays in the
        // same folder.
        assertTrue(FileUtils.renameFile(root + "/moved.txt", "renamed.txt"));
        assertTrue(new File(root, "renamed.txt").exists());
        assertTrue(FileUtils.createFile(new File(root, "new.txt")));
        assertTrue(FileUtils.createDirectory(new File(root, "newdir")));
        // Creating a folder that already exists returns false.
        assertFalse(FileUtils.createDirectory(new File(root, "newdir")));
        // Only docs/sub is listed: a.txt was moved away and the .hidden file is absent from the
        // result.
        List<String> listed = FileUtils.listFilePaths(root + "/docs", activity);
        Collections.sort(listed);
        assertEquals(List.of(root + "/docs/sub"), listed);
        // The search matches regardless of case, since "report" finds Report.TXT in both trees;
        // the results are sorted because their order is not fixed.
        List<String> found = FileUtils.searchFiles(root.getPath(), "report");
        Collections.sort(found);
        assertEquals(List.of(root + "/copy/sub/Report.TXT", root + "/docs/sub/Report.TXT"), found);
        // copy holds a.txt (5 bytes), sub/Report.TXT (8) and .hidden (1), for 14 in total, so
        // nested and hidden files both count.
        assertEquals(5 + 8 + 1, FileUtils.getFolderSize(new File(root, "copy")));
        // the folder info names the folder, not the image
        write(new File(root, "pics/1.jpg"), "j");
        write(new File(root, "pics/2.png"), "p");
        FolderInfo folder = FileUtils.getImageFolderInfo(root + "/pics/1.jpg");
        assertNotNull(folder);
        assertEquals(new File(root, "pics").getAbsolutePath(), getField(folder, "dirPath"));
        // Both 1.jpg and 2.png count toward the folder's image total of 2.
        assertEquals(2, getField(folder, "count"));
    }

    /** Counts the retrievers released. */
    @Implements(MediaMetadataRetriever.class)
    public static class CountingRetriever extends ShadowMediaMetadataRetriever {
        /**
         * Static, so the count can still be read after parseMusic has discarded its retrievers.
         */
        static int released;

        /**
         * Replaces release so that each call only increments the counter.
         */
        @Implementation
        protected void release() {
            released++;
        }
    }

    @Test
    @Config(shadows = CountingRetriever.class)
    public void parseMusicReleasesTheRetrieverOnEachReturn() throws Exception {
        File song = write(new File(Environment.getExternalStorageDirectory(), "Music/song.mp3"), "ID3");
        File note = write(new File(Environment.getExternalStorageDirectory(), "Music/note.txt"), "text");
        // The shadow returns this duration for the song's path, even though the file holds only
        // the text "ID3".
        ShadowMediaMetadataRetriever.addMetadata(song.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        Music music = FileUtils.parseMusic(song);
        assertEquals("song.mp3", getField(music, "title"));
        assertEquals(1500, getField(music, "duration"));
        // A non-audio file gives null, yet its retriever is still released: one release per call,
        // two in total.
        assertNull(FileUtils.parseMusic(note));
        assertEquals(2, CountingRetriever.released);
    }

    private static Object getField(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void appUtilsListAppsLinkTheStoreAndTellIntervalsAndRegion() {
        for (String[] app : new String[][]{{"com.example.zoo", "Zoo"}, {"com.example.atlas", "atlas"}}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = app[0];
            info.applicationInfo.nonLocalizedLabel = app[1];
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        List<String> names = new ArrayList<>();
        for (AppInfo info : AppUtils.getAppInfoList(activity, false)) names.add(info.getPackageName());
        // Zoo was installed first and atlas is labelled in lower case, so a case-sensitive label
        // sort would put Zoo first; the list instead comes back with atlas ahead of zoo.
        assertEquals(List.of("com.example.atlas", "com.example.zoo"), names);

        AppUtils.openAppStore(activity);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.eric.cloudlet", store.getDataString());
        AppUtils.shareApp(activity);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.eric.cloudlet"));

        // The check is strictly greater than 600000 ms: a gap of 600001 counts, while exactly
        // 600000 does not.
        assertTrue(AppUtils.isIntervalOverTenMinutes(600_001, 0));
        assertFalse(AppUtils.isIntervalOverTenMinutes(600_000, 0));
        // Five seconds of use and zero use produce two different texts.
        assertEquals("Used less than 1 minute in 7 days", AppUtils.formatUsageTime(5_000));
        assertEquals("Not used in 7 days", AppUtils.formatUsageTime(0));
        assertFalse(AppUtils.isRestrictedRegion(activity));
    }

    @Test
    public void httpCallsReachALocalServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The server echoes the method, body and Content-Type joined by spaces. A GET with no
            // body and no header therefore gives "GET  null", with two spaces and then null for
            // the missing header.
            byte[] body = (exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    + " " + exchange.getRequestHeaders().getFirst("Content-Type")).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
            assertEquals("GET  null", HttpUtil.get(url).body().string());
            assertEquals("POST {\"a\":1} application/json; charset=utf-8", HttpUtil.postJson(url, "{\"a\":1}").body().string());
            CountDownLatch done = new CountDownLatch(1);
            String[] got = new String[1];
            // fetchUrl returns right away, and the latch waits up to 10 s for either callback.
            HttpFetcher.fetchUrl(url, new okhttp3.Callback() {
                // Failure also releases the latch, so a failed call shows up as got[0] being null
                // rather than as a timeout.
                public void onFailure(okhttp3.Call call, IOException e) { done.countDown(); }
                public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                    got[0] = response.body().string();
                    done.countDown();
                }
            });
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals("GET  null", got[0]);
        } finally {
            // Stops the server without delay even when an assertion has failed.
            server.stop(0);
        }
    }

    @Test
    public void chartShowsTheLastTenEntriesAndTheRangeSet() {
        LineChartInViewPager chart = new LineChartInViewPager(activity);
        activity.setContentView(chart);
        ChartManager manager = new ChartManager(activity, chart, "%", 0);
        // Adds twelve points: 2.5, 5, …, 30.
        for (int i = 1; i <= 12; i++) manager.addEntry(i * 2.5);
        manager.setYAxisRange(100, 0, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, chart.getData().getEntryCount());
        assertEquals(30f, chart.getData().getYMax(), 0.001);
        // All 12 entries stay in the data, but only the last ten are visible. With x running from
        // 0 to 11, the window is 2 to 11, so the lowest visible x is 2.
        assertEquals(2f, chart.getLowestVisibleX(), 0.001);
        // setYAxisRange(100, 0, 5) sets the left axis maximum to 100.
        assertEquals(100f, chart.getAxisLeft().axisMaximum, 0.001);
    }

    @Test
    public void viewHelpersPagingSnackbarFabPowerAndStatusBar() {
        CustomViewPager pager = new CustomViewPager(activity);
        // With paging turned off, the pager neither intercepts nor handles touches, so both calls
        // return false.
        pager.setPagingEnabled(false);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));

        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        List<String> clicks = new ArrayList<>();
        SnackbarUtil.show(parent, "Deleted", 1, v -> clicks.add("undo"));
        shadowOf(Looper.getMainLooper()).idle();
        // The action button is found by the snackbar_action id, and clicking it must run the
        // listener passed to SnackbarUtil.show.
        activity.findViewById(com.eric.cloudlet.R.id.snackbar_action).performClick();
        assertEquals(List.of("undo"), clicks);

        Snackbar snackbar = Snackbar.make(parent, "x", Snackbar.LENGTH_LONG);
        View layout = snackbar.getView();
        // Laying the snackbar out 120 px tall gives the behaviour a height to react to.
        layout.layout(0, 0, 100, 120);
        FloatingActionMenu menu = new FloatingActionMenu(activity);
        FloatingActionMenuBehavior behavior = new FloatingActionMenuBehavior(activity, null);
        assertTrue(behavior.layoutDependsOn(null, menu, layout));
        behavior.onDependentViewChanged(null, menu, layout);
        // The menu ends up at -120, the negative of the snackbar's laid-out height, so it sits
        // above the snackbar.
        assertEquals(-120f, menu.getTranslationY(), 0.001);

        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB);
        // A sticky battery broadcast with EXTRA_PLUGGED set to USB makes isCharging read the
        // device as charging.
        activity.sendStickyBroadcast(battery);
        assertTrue(PowerSaveUtil.isCharging(activity));
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.example.game", 99, new String[]{"com.example.game"});
        // A cached-importance process is treated as background, and the shadow records the package
        // that was killed.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(List.of(process));
        assertTrue(PowerSaveUtil.killBackgroundProcesses(activity));
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());

        // An alpha of 0 leaves the colour unchanged, so the bar gets exactly 0xFF4080C0.
        StatusBarUtil.setStatusBarColorWithAlpha(activity, 0xFF4080C0, 0);
        assertEquals(0xFF4080C0, activity.getWindow().getStatusBarColor());
        assertTrue(WindowUtils.getStatusBarHeight(activity) > 0);
    }

    @Test
    public void statusBarColorSetAgainKeepsOneBarAboveTheContent() {
        // A drawer holding a main frame, which wraps the content view, and a start-side drawer
        // panel.
        DrawerLayout drawer = new DrawerLayout(activity);
        FrameLayout main = new FrameLayout(activity);
        View content = new View(activity);
        main.addView(content);
        drawer.addView(main);
        drawer.addView(new FrameLayout(activity), new DrawerLayout.LayoutParams(100, -1, Gravity.START));
        activity.setContentView(drawer);
        StatusBarUtil.setDrawerStatusBarColor(activity, drawer, Color.RED);
        StatusBarUtil.setDrawerStatusBarColor(activity, drawer, Color.BLUE);
        StatusBarUtil.setDrawerStatusBarColorKitKat(activity, drawer, Color.GREEN);
        // Three colour calls leave only one extra view in main. It is child 0 and carries the last
        // colour, green.
        assertEquals(2, main.getChildCount());
        assertEquals(Color.GREEN, ((ColorDrawable) main.getChildAt(0).getBackground()).getColor());
        // The content is padded down by the status bar height so that it starts below the coloured
        // bar.
        assertEquals(WindowUtils.getStatusBarHeight(activity), content.getPaddingTop());

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        StatusBarUtil.setStatusBarColorKitKat(activity, Color.RED);
        // The child count is recorded after the first call, so the second call must reuse the bar
        // view instead of adding another to the decor.
        int children = decor.getChildCount();
        StatusBarUtil.setStatusBarColorKitKat(activity, Color.BLUE);
        assertEquals(children, decor.getChildCount());
    }
}
