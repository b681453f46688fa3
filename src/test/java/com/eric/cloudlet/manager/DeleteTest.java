/*
 * Exercises two delete paths on real files made with Files.make. One is
 * CleanManager.deleteFilesAsync, whose subscriber receives a Boolean; the other is DeleteTask,
 * which reports through a ScanListener. Each test deletes a file and a folder, waits for
 * completion, and checks that a sibling file that was not named survives.
 */
package com.eric.cloudlet.manager;

import static com.eric.cloudlet.Files.make;
import static com.eric.cloudlet.Files.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.eric.cloudlet.clean.DeleteTask;
import com.eric.cloudlet.listener.ScanListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DeleteTest {

    @Test
    public void cleanManagerDeletesTheNamedFilesAndFolders() throws Exception {
        File log = make("junk/a.log", 5);
        File tmp = make("junk/sub/deep/b.tmp", 5);
        File keep = make("junk/keep.txt", 5);
        // Stays null until the subscriber runs, which is what waitUntil polls for.
        Boolean[] done = new Boolean[1];
        CleanManager.getInstance()
                .deleteFilesAsync(List.of(log.getPath(), new File(keep.getParentFile(), "sub").getPath()))
                .subscribe(ok -> done[0] = ok);
        waitUntil(() -> done[0] != null);

        assertTrue(done[0]);
        assertFalse(log.exists());
        // The grandparent of tmp is junk/sub, the folder named for deletion.
        assertFalse(tmp.getParentFile().getParentFile().exists());
        assertTrue(keep.exists());
    }

    @Test
    public void deleteTaskReportsEachPathThatIsGone() throws Exception {
        File song = make("Music/a.mp3", 5);
        File folder = make("Music/album/b.mp3", 5).getParentFile();
        File keep = make("Music/c.mp3", 5);
        List<String> calls = new CopyOnWriteArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new DeleteTask(activity, new ScanListener() {
            public void onStart() { calls.add("start"); }
            public void onProgress() { }
            // Records each reported path by its last name segment so that the order can be
            // compared.
            public void onPathFound(String path) { calls.add(new File(path).getName()); }
            public void onCancel() { }
            public void onFinish() { calls.add("finish"); }
        }).execute(List.of(song.getPath(), folder.getPath()));
        waitUntil(() -> calls.contains("finish"));

        // The paths are reported in the order given, between start and finish.
        assertEquals(List.of("start", "a.mp3", "album", "finish"), calls);
        assertFalse(song.exists() || folder.exists());
        assertTrue(keep.exists());
    }
}
