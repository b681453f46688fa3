/*
 * Covers the two file lists that let the user check rows and delete them: a category list fed by a
 * sticky IdentifiedChildGroup event, and a search screen that finds files by name. Each deletion
 * passes through a confirmation dialog and completes asynchronously, so the tests poll with
 * Files.waitUntil before asserting. The test instance subscribes to EventBus to collect the
 * FileEntry events that a deletion posts.
 */
package com.eric.cloudlet.ui.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eric.cloudlet.Files;
import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.bean.JunkItem;
import com.eric.cloudlet.bean.FileEntry;
import com.eric.cloudlet.model.IdentifiedChildGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileListsTest {
    /**
     * FileEntry events received by onDeleted, in arrival order.
     */
    private final List<FileEntry> posted = new ArrayList<>();

    @Subscribe
    public void onDeleted(FileEntry entry) {
        posted.add(entry);
    }

    /**
     * Reads the name label of the laid-out child at that position, so it works only once the list
     * has bound its rows.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.name)).getText().toString();
    }

    /**
     * Idles first so the dialog is showing, then presses its confirm button.
     */
    private static void confirmDelete() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void categoryListSelectsAllAndDeletesTheCheckedFiles() throws Exception {
        File a = Files.make("Music/a.mp3", 1000);
        File b = Files.make("Music/b.mp3", 2000);
        List<JunkItem> items = new ArrayList<>();
        for (File f : new File[]{a, b}) {
            // Each file becomes a row carrying its name, path and byte size, for example 1000 for
            // a.mp3.
            items.add(new JunkItem(new AppCacheNode().setName(f.getName()).setPath(f.getPath()).setSize(f.length()), 0));
        }
        EventBus.getDefault().register(this);
        // Posted sticky before the activity is built, so the activity receives it when it
        // registers.
        EventBus.getDefault().postSticky(new IdentifiedChildGroup("Audio", 0, items));
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Audio", activity.center.getText().toString());
        // Rows follow the group's order: a.mp3 at 0 and b.mp3 at 1.
        assertEquals("b.mp3", name(activity.mRecyclerView, 1));

        // With nothing checked, delete only shows a toast.
        activity.delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Select files to delete first", ShadowToast.getTextOfLatestToast());

        // Checking the header box selects every row; the tap on row 1 then unchecks b.mp3, leaving
        // only a.mp3 to delete.
        activity.right.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        activity.mRecyclerView.getChildAt(1).findViewById(R.id.cb_junk).performClick();
        activity.delete.performClick();
        confirmDelete();
        // The activity removes deleted rows from the same list object that was posted, so items
        // shrinking from 2 to 1 marks the end of the deletion.
        Files.waitUntil(() -> items.size() == 1);
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals("b.mp3", name(activity.mRecyclerView, 0));
        // One event per deleted file, carrying its path and type 0.
        assertEquals(1, posted.size());
        assertEquals(a.getPath(), posted.get(0).getPath());
        assertEquals(0, posted.get(0).getType());
    }

    @Test
    public void searchListsMatchingFilesAndDeletesTheCheckedOnes() throws Exception {
        File small = Files.make("Download/report-1.txt", 100);
        File big = Files.make("Documents/old/report-2.txt", 200);
        Files.make("Download/notes.txt", 50);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Searching with an empty box only shows a toast.
        activity.mCetSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enter a file name to search for", ShadowToast.getTextOfLatestToast());

        // Upper-case text still matches the lower-case names, including the file two folders down
        // in Documents/old; notes.txt is left out.
        activity.mCetSearch.setText("REPORT");
        activity.mCetSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = activity.mRecyclerView;
        // The results arrive asynchronously, so the test waits for a bound name view as well as
        // two children to avoid reading rows before they are filled.
        Files.waitUntil(() -> list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.name) != null);
        assertEquals("report-2.txt", name(list, 0));
        assertEquals("report-1.txt", name(list, 1));

        // Row 0 holds report-2.txt, the 200-byte file.
        list.getChildAt(0).findViewById(R.id.cb_junk).performClick();
        activity.delete.performClick();
        confirmDelete();
        // Done when the checked file is gone and the adapter is down to one row; the unchecked
        // report-1.txt stays.
        Files.waitUntil(() -> !big.exists() && list.getAdapter().getItemCount() == 1);
        assertTrue(small.exists());
    }

    @Test
    public void aNewSearchLeavesNothingCheckedToDelete() throws Exception {
        Files.make("Download/report-1.txt", 100);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = activity.mRecyclerView;
        activity.mCetSearch.setText("REPORT");
        activity.mCetSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Files.waitUntil(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.name) != null);
        // Checks the only match before searching again.
        list.getChildAt(0).findViewById(R.id.cb_junk).performClick();

        // The same query runs a second time, and its fresh results come back unchecked, so delete
        // falls back to the nothing-selected toast.
        activity.mCetSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        Files.waitUntil(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.name) != null);
        activity.delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Select files to delete first", ShadowToast.getTextOfLatestToast());
    }
}
