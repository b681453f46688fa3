/*
 * Robolectric test of the duplicate finder. It writes audio files under the external storage Music
 * folder, runs DuplicateMainActivity until it finishes, and reads the groups it leaves in the
 * static DuplicateMainActivity.duplicateGroups. The results intent that the scanner started then
 * opens DuplicateActivity, where one checked copy is deleted from disk. A last scan for video
 * finds nothing and shows a toast.
 */
package com.eric.cloudlet.ui.duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.ImageFolder;
import com.eric.cloudlet.bean.SelectableFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DuplicateFinderTest {

    /**
     * Creates Music under the external storage directory if needed and writes the exact bytes,
     * replacing any earlier file of that name.
     */
    private static File write(String name, byte[] content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Music/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file;
    }

    /** Runs the main looper, clock included (the screen animates for a second), until done. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Each round moves the looper clock on 100 ms and sleeps 10 ms of real time so background
        // threads can make progress; after about 500 rounds the test fails.
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i > 500) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private static Activity scan(int tag, String title) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuplicateMainActivity.class)
                .putExtra("tag", tag).putExtra("title", title);
        Activity activity = Robolectric.buildActivity(DuplicateMainActivity.class, intent).setup().get();
        // The scanner finishes itself when the scan is done, so isFinishing marks the end.
        runUntil(activity::isFinishing);
        return activity;
    }

    @Test
    public void equalFilesComeBackGroupedAndCheckedCopiesCanBeDeleted() throws Exception {
        // a and b share one content, g and h share another, and c has no match.
        byte[] x = new byte[100], y = new byte[100], z = new byte[100];
        Arrays.fill(x, (byte) 'x');
        Arrays.fill(y, (byte) 'y');
        Arrays.fill(z, (byte) 'z');
        write("a.mp3", x);
        write("b.mp3", x);
        write("g.mp3", y);
        write("h.mp3", y);
        write("c.mp3", z);
        // Seed 7 makes the 5000 random bytes repeatable. d and e are identical, while f differs
        // from them in one byte in the middle, so equal length alone does not put it in their
        // group.
        byte[] big = new byte[5000];
        new Random(7).nextBytes(big);
        big[2499] = 'a';
        big[2500] = (byte) 0x81;
        write("d.mp3", big);
        write("e.mp3", big);
        big[2500] = (byte) 0x80;
        write("f.mp3", big);

        Activity scanner = scan(0, "Audio");
        // TreeSets sort the names, so neither group order nor file order affects the comparison.
        Set<String> groups = new TreeSet<>();
        for (ImageFolder group : DuplicateMainActivity.duplicateGroups) {
            Set<String> names = new TreeSet<>();
            for (SelectableFile file : group.getImages()) names.add(file.getFile().getName());
            groups.add(names.toString());
        }
        // c and f have no identical partner, so they appear in no group.
        assertEquals("[[a.mp3, b.mp3], [d.mp3, e.mp3], [g.mp3, h.mp3]]", groups.toString());

        Intent results = shadowOf(scanner).getNextStartedActivity();
        assertEquals("Audio", results.getStringExtra("title"));
        DuplicateActivity list = Robolectric.buildActivity(DuplicateActivity.class, results).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The list has one row per group.
        assertEquals(3, list.mRecyclerView.getAdapter().getItemCount());
        ImageFolder first = DuplicateMainActivity.duplicateGroups.get(0);
        // The second file of the first group is the copy that is checked and deleted below.
        File copy = first.getImages().get(1).getFile();
        RecyclerView files = list.mRecyclerView.getChildAt(0).findViewById(R.id.item_recycler_view);
        files.getChildAt(1).findViewById(R.id.checked).performClick();
        // btnRestore deletes the checked files, and the wait ends when the group is down to one
        // file.
        list.findViewById(R.id.btnRestore).performClick();
        runUntil(() -> first.getImages().size() == 1);
        assertFalse(copy.exists());

        scan(1, "Video");
        // Only .mp3 files exist, so the video scan finds no groups.
        assertEquals("No duplicates found: Video", ShadowToast.getTextOfLatestToast());
    }
}
