/*
 * Robolectric tests of JunkCleanActivity started with tag 0. The first test scans four made files
 * into the apk, temp, log and empty groups and checks the group sizes and the total. It then
 * toggles check boxes and cleans, and checks that only the checked files are gone, the clean time
 * is saved and the result screen opens. The second test destroys the screen straight after
 * starting the clean and expects no errors from the deletion that ends afterwards.
 */
package com.eric.cloudlet.ui.junkclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.eric.cloudlet.Files;
import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.JunkChild;
import com.eric.cloudlet.result.ResultActivity;
import com.eric.cloudlet.util.PrefsHelper;
import com.eric.cloudlet.util.SizeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    @Test
    public void scanFillsGroupsAndCleanDeletesOnlyCheckedFiles() throws Exception {
        // Sizes 3000 + 2000 + 1000 + 0 make the 6000 total the scan should show.
        File apk = Files.make("Download/old.apk", 3000);
        File log = Files.make("logs/app.log", 2000);
        File tmp = Files.make("cache/x.tmp", 1000);
        File empty = Files.make("notes/empty.txt", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JunkCleanActivity.class).putExtra("tag", 0);
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class, intent).setup().get();
        ExpandableListView list = activity.findViewById(R.id.junk_listview);
        JunkCleanAdapter adapter = (JunkCleanAdapter) list.getExpandableListAdapter();
        TextView total = activity.findViewById(R.id.tv_num);
        // The scan is done when the empty-file group holds its file and the total reads 6000
        // bytes.
        Files.waitUntil(() -> adapter.getChildrenCount(3) == 1
                && SizeFormatter.format(6000).toString().equals(total.getText().toString()));

        // groups 0 apk, 1 temp, 2 log, 3 empty, each with its file and size
        String[] sizes = {"3000", "1000", "2000", "0"};
        for (int i = 0; i < 4; i++) {
            assertEquals(1, adapter.getChildrenCount(i));
            assertEquals(SizeFormatter.format(Long.parseLong(sizes[i])).toString(), adapter.getJunkGroup(i).getSizeText());
        }

        // a group row's click expands it, and a second click collapses it
        adapter.getGroupView(0, false, null, list).performClick();
        Files.waitUntil(() -> list.isGroupExpanded(0));
        adapter.getGroupView(0, true, null, list).performClick();
        Files.waitUntil(() -> !list.isGroupExpanded(0));

        // unchecking the apk file and the temp group lowers the total; a recycled row leaves the apk alone
        View apkRow = adapter.getChildView(0, 0, true, null, list);
        ((CheckBox) apkRow.findViewById(R.id.cb_junk)).setChecked(false);
        // apkRow is passed back as the recycled view for the log row, and binding it must not
        // write its check box state into the apk item.
        adapter.getChildView(2, 0, true, apkRow, list);
        assertFalse(((JunkChild) adapter.getGroup(0)).getItem(0).isChecked());
        ((CheckBox) adapter.getGroupView(1, false, null, list).findViewById(R.id.cb_junk)).setChecked(false);
        Files.waitUntil(() -> SizeFormatter.format(2000).toString().equals(total.getText().toString()));

        // Clean removes only the checked log and empty files, so apk and tmp remain.
        activity.findViewById(R.id.cleanView).performClick();
        Files.waitUntil(() -> !log.exists() && !empty.exists());
        assertTrue(apk.exists());
        assertTrue(tmp.exists());
        // the clean animation runs about 1.4 s before the result opens
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // A positive TIME_JUNK_CLEAN time shows the clean was recorded.
        assertTrue(new PrefsHelper(activity, "TIME_JUNK_CLEAN").getLong("time") > 0);
        assertEquals(ResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // leaving before the deletion ends drops its result instead of handing it to the closed screen
    @Test
    public void leavingBeforeTheCleanEndsDropsItsResult() throws Exception {
        // Only the log file exists, so group 2 is the one that fills.
        File log = Files.make("logs/app.log", 2000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JunkCleanActivity.class).putExtra("tag", 0);
        ActivityController<JunkCleanActivity> controller = Robolectric.buildActivity(JunkCleanActivity.class, intent).setup();
        JunkCleanAdapter adapter = (JunkCleanAdapter) ((ExpandableListView) controller.get().findViewById(R.id.junk_listview)).getExpandableListAdapter();
        Files.waitUntil(() -> adapter.getChildrenCount(2) == 1);
        List<Throwable> errors = Files.rxErrorsDuring(() -> {
            controller.get().findViewById(R.id.cleanView).performClick();
            // The screen is destroyed right after the click, before the deletion can finish.
            controller.pause().stop().destroy();
            Files.waitUntil(() -> !log.exists());
            // Runs whatever the finished deletion queued on the main thread after the destroy.
            shadowOf(Looper.getMainLooper()).idle();
        });
        // No error may be reported while the deletion ends after the screen is gone.
        assertEquals(new ArrayList<>(), errors);
    }
}
