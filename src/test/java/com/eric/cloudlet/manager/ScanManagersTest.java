/*
 * Robolectric tests for the file-scanning singletons JunkScanManager, SpecialScanManager and
 * SearchManager. Each test creates files with make(), sets a listener, starts the scan and waits
 * with waitUntil until the listener has received the final result. Results are compared as sorted
 * name:size strings, and callback order is recorded in a thread-safe list. Some tests swap
 * RxJava's computation scheduler for a TestScheduler, so the hooks are reset after every test.
 */
package com.eric.cloudlet.manager;

import static com.eric.cloudlet.Files.make;
import static com.eric.cloudlet.Files.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.AsyncTask;

import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.bean.JunkItem;
import com.eric.cloudlet.bean.AppProcessInfo;
import com.eric.cloudlet.bean.JunkGroup;
import com.eric.cloudlet.bean.JunkGroupList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class ScanManagersTest {

    @After
    public void resetHooks() {
        // Without this, a TestScheduler installed by one test would keep driving computation work
        // in the tests that follow.
        RxJavaHooks.reset();
    }

    /**
     * Sorting the "name:size" strings makes the comparison independent of the order in which the
     * scan found the files, e.g. "crash.LOG:50".
     */
    private static String rows(List<JunkItem> items) {
        return items.stream().map(i -> i.getCacheNode().getName() + ":" + i.getCacheNode().getSize())
                .sorted().collect(Collectors.joining(","));
    }

    @Test
    public void junkScanPutsEachFileInTheGroupOfItsLabel() throws Exception {
        // One file for each of the four groups, plus notes.txt, which matches none of them;
        // crash.LOG has an upper-case extension and sits two folders deep.
        make("Download/app.apk", 100);
        make("a/b/crash.LOG", 50);
        make("cache.tmp", 30);
        make("empty.dat", 0);
        make("notes.txt", 20);
        // Callbacks may arrive on background threads, so the list must be safe to append to from
        // there.
        List<String> calls = new CopyOnWriteArrayList<>();
        JunkGroupList[] out = new JunkGroupList[1];
        JunkScanManager manager = JunkScanManager.getInstance();
        manager.setListener(new JunkScanManager.JunkScanListener() {
            public void onStart() { calls.add("start"); }
            public void onJunkFound(AppCacheNode node) { calls.add("found"); }
            public void onScanFinished(ArrayList<AppCacheNode> a, ArrayList<AppCacheNode> l,
                                       ArrayList<AppCacheNode> t, ArrayList<AppCacheNode> e) { calls.add("finished"); }
            public void onResult(JunkGroupList result) { calls.add("result"); out[0] = result; }
        });
        manager.startScan();
        waitUntil(() -> out[0] != null);

        // Group indices as this test expects them: 0 APKs, 1 temporary files, 2 logs, 3 empty
        // files.
        assertEquals("app.apk:100", rows(out[0].getJunkList(0)));
        assertEquals("cache.tmp:30", rows(out[0].getJunkList(1)));
        assertEquals("crash.LOG:50", rows(out[0].getJunkList(2)));
        assertEquals("empty.dat:0", rows(out[0].getJunkList(3)));
        // Exactly four onJunkFound calls, one per junk file and none for notes.txt, between start
        // and finished; the result comes last.
        assertEquals(List.of("start", "found", "found", "found", "found", "finished", "result"), calls);
    }

    @Test
    public void junkScanTimeoutWithNoListenerEndsQuietly() {
        // Replacing the computation scheduler lets the test move time forward without waiting.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        JunkScanManager manager = JunkScanManager.getInstance();
        manager.setListener(null);
        // With the listener set to null, the test passes as long as nothing throws when the time
        // limit runs out.
        manager.startScan();
        // the task's time limit runs out before its groups arrive
        clock.advanceTimeBy(30000, TimeUnit.SECONDS);
    }

    @Test
    public void mediaScanListsMusicVideoPicturesAndBigFiles() throws Exception {
        // clip.MP4 checks that extensions match in any case; backup.bin is 10 × 1024 × 1024 =
        // 10485760 bytes and is expected in the big-file list, while the 10-byte small.bin is not.
        make("Music/song.mp3", 300);
        make("Movies/clip.MP4", 400);
        make("DCIM/photo.jpg", 200);
        make("backup.bin", 10L * 1024 * 1024);
        make("small.bin", 10);
        JunkGroup[] out = new JunkGroup[1];
        SpecialScanManager manager = SpecialScanManager.getInstance();
        manager.setListener(new SpecialScanManager.SpecialScanListener() {
            public void onStart() { }
            public void onResult(JunkGroup result) { out[0] = result; }
            public void onProcessesFound(ArrayList<AppProcessInfo> processes) { }
            public void onJunkFound(AppCacheNode node) { }
            public void onScanFinished(ArrayList<AppCacheNode> m, ArrayList<AppCacheNode> v,
                                       ArrayList<AppCacheNode> p, ArrayList<AppCacheNode> b) { }
        });
        manager.startScan();
        waitUntil(() -> out[0] != null);

        assertEquals("song.mp3:300", rows(out[0].getMusicList()));
        assertEquals("clip.MP4:400", rows(out[0].getVideoList()));
        assertEquals("photo.jpg:200", rows(out[0].getPictureList()));
        assertEquals("backup.bin:10485760", rows(out[0].getBigFileList()));
    }

    @Test
    public void repeatedMediaScanPublishesOnlyOnceItsOwnGroupsAreIn() throws Exception {
        make("Music/song.mp3", 300);
        List<String> calls = new CopyOnWriteArrayList<>();
        SpecialScanManager manager = SpecialScanManager.getInstance();
        manager.setListener(new SpecialScanManager.SpecialScanListener() {
            public void onStart() { calls.add("start"); }
            public void onResult(JunkGroup result) { calls.add("result"); }
            public void onProcessesFound(ArrayList<AppProcessInfo> processes) { calls.add("processes"); }
            public void onJunkFound(AppCacheNode node) { }
            public void onScanFinished(ArrayList<AppCacheNode> m, ArrayList<AppCacheNode> v,
                                       ArrayList<AppCacheNode> p, ArrayList<AppCacheNode> b) { calls.add("finished"); }
        });
        manager.startScan();
        // Waits for the first scan's three callbacks, then clears the list so the second scan's
        // order is recorded on its own.
        waitUntil(() -> calls.containsAll(List.of("processes", "finished", "result")));
        calls.clear();

        // another background task is still running, so the process list comes in first
        CountDownLatch busy = new CountDownLatch(1);
        // AsyncTask.execute runs the runnable on AsyncTask's default serial executor, so that
        // queue stays busy until the latch is released.
        AsyncTask.execute(() -> {
            try { busy.await(); } catch (InterruptedException e) { }
        });
        manager.startScan();
        waitUntil(() -> calls.contains("processes"));
        // Releasing the latch frees the executor so the rest of the scan can finish.
        busy.countDown();
        waitUntil(() -> calls.contains("finished") && calls.contains("result"));
        // Each callback comes exactly once, and the result arrives only after this scan's finished
        // call.
        assertEquals(List.of("start", "processes", "finished", "result"), calls);
    }

    @Test
    public void searchFindsNamesContainingTheKeywordInAnyCase() throws Exception {
        // Three names contain "report" in different cases, one in a nested folder and one with
        // size 0; summary.txt is the one expected to be left out.
        make("Report-2024.pdf", 10);
        make("docs/old/MY_REPORT.txt", 20);
        make("report", 0);
        make("summary.txt", 30);
        // SearchManager.attach takes an Activity, so a real one is built and taken through setup.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JunkGroup[] out = new JunkGroup[1];
        SearchManager manager = SearchManager.attach(activity, "rePort");
        manager.setListener(new SearchManager.SearchListener() {
            public void onStart() { }
            public void onItemsFound(ArrayList<AppCacheNode> items) { }
            public void onResult(JunkGroup result) { out[0] = result; }
        });
        manager.startSearch();
        waitUntil(() -> out[0] != null);

        assertEquals("MY_REPORT.txt:20,Report-2024.pdf:10,report:0", rows(out[0].getSearchList()));
        // Every item found by the search is expected to be marked checked.
        assertTrue(out[0].getSearchList().stream().allMatch(JunkItem::isChecked));
    }
}
