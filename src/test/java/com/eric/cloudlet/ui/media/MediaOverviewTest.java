/*
 * Checks the media overview screen. After its scan it saves per-category counts to preferences and
 * draws a four-slice pie and a size total. Tapping a slice posts that slice's files as a sticky
 * IdentifiedChildGroup and opens the category list. Deleting a file in that list posts a FileEntry
 * that the overview consumes, so both the saved counts and the next slice tap shrink. The
 * remaining buttons open the duplicate finder with a tag and title, or the search screen, and a
 * second test posts a stale deletion before the overview opens and checks that it is removed
 * without any subscriber throwing.
 */
package com.eric.cloudlet.ui.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.eric.cloudlet.Files;
import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.FileEntry;
import com.eric.cloudlet.model.IdentifiedChildGroup;
import com.eric.cloudlet.ui.duplicate.DuplicateMainActivity;
import com.github.mikephil.charting.charts.PieChart;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MediaOverviewTest {

    /** Runs the main looper's clock (the pie waits on animations) until done, for at most ten seconds. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Each round checks done, advances the looper clock by 100 ms so animations and posted
        // work run, then sleeps 5 ms so background threads get real time; the ten-second deadline
        // is wall-clock time.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Taps the pie in the middle of the upper right quarter, where the first (audio) slice lies. */
    private static void tapAudioSlice(PieChart pie) {
        // 0.7071 is about cos 45°, so offsetting x and y by r each puts the tap on the 45° line up
        // and right of the centre, min(w, h) × 0.3375 away; for a 400 × 400 chart r ≈ 95.5 and the
        // tap lands at about (295.5, 104.5).
        float r = Math.min(pie.getWidth(), pie.getHeight()) * 0.45f * 0.75f * 0.7071f;
        float x = pie.getWidth() / 2f + r, y = pie.getHeight() / 2f - r;
        // Down and up share one timestamp and one position, so the pair forms a tap at a single
        // point.
        long now = SystemClock.uptimeMillis();
        pie.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        pie.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String counts() {
        // Strips everything but digits and commas from the saved text, leaving the bare numbers to
        // compare.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.novagroup.purecleaner.data", Context.MODE_PRIVATE)
                .getString("data", "").replaceAll("[^0-9,]", "");
    }

    private static Intent click(MediaManagementActivity screen, int id) {
        // Idles so that pending layout and posted work settle before the click.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void scanFillsThePieSlicesOpenTheirFilesAndDeletedFilesLeaveIt() throws Exception {
        File song = Files.make("Music/a.mp3", 1000);
        Files.make("Music/b.mp3", 2000);
        Files.make("Movies/c.mp4", 3000);
        Files.make("Pictures/d.jpg", 500);
        // 10 × 1024 × 1024 = 10485760 bytes, which the screen shows as 10.00 MB.
        Files.make("Download/e.apk", 10L * 1024 * 1024);
        MediaManagementActivity screen = Robolectric.buildActivity(MediaManagementActivity.class).setup().get();
        // The pie is filled only after the scan, so the test waits until it is shown and laid out.
        runUntil(() -> screen.pieChart.isShown() && screen.pieChart.getHeight() > 0);

        // audio, video, picture and file counts as saved, four slices named with their counts, and the APK's bytes as the total
        assertEquals("0,2,1,1,2,1,3,1", counts());
        assertEquals(4, screen.pieChart.getData().getDataSet().getEntryCount());
        List<String> drawn = new ArrayList<>();
        // This canvas records each text it is asked to draw instead of painting it, which yields
        // the slice labels in drawing order.
        screen.pieChart.draw(new Canvas(Bitmap.createBitmap(screen.pieChart.getWidth(), screen.pieChart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        assertEquals("[Audio 2, Video 1, Pictures 1, Big files 1]", drawn.toString());
        assertEquals("10.00MB", screen.mtotal.getText() + "" + screen.munit.getText());

        tapAudioSlice(screen.pieChart);
        // The tap starts the category list, but the start is only recorded, so the list is built
        // by hand below.
        Intent category = shadowOf(screen).getNextStartedActivity();
        assertEquals(MusicActivity.class.getName(), category.getComponent().getClassName());
        // The slice's files travel as a sticky event, not in the intent.
        IdentifiedChildGroup audio = EventBus.getDefault().getStickyEvent(IdentifiedChildGroup.class);
        assertEquals("Audio 2", audio.getName() + " " + audio.getChildren().size());

        // delete one song in the category list; the overview drops it and shows one song
        MusicActivity list = Robolectric.buildActivity(MusicActivity.class, category).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Rows are matched by name because row order is not assumed; only a.mp3 gets checked.
        for (int row = 0; row < 2; row++) {
            View item = list.mRecyclerView.getChildAt(row);
            if (song.getName().equals(((android.widget.TextView) item.findViewById(R.id.name)).getText().toString())) {
                item.findViewById(R.id.cb_junk).performClick();
            }
        }
        list.delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Done when the file is gone and the saved audio count has dropped to 1, so the string
        // starts with "0,1,".
        Files.waitUntil(() -> !song.exists() && counts().startsWith("0,1,"));
        // The overview has taken the sticky FileEntry off the bus.
        assertNull(EventBus.getDefault().getStickyEvent(FileEntry.class));
        // After the list closes, the next slice tap posts a group holding only the remaining song.
        list.finish();
        tapAudioSlice(screen.pieChart);
        assertEquals(1, EventBus.getDefault().getStickyEvent(IdentifiedChildGroup.class).getChildren().size());

        // the duplicate finders with their tag and title, and the search
        int[] buttons = {R.id.dep1, R.id.dep2, R.id.dep3, R.id.dep4};
        int[] titles = {R.string.duplicate_audio, R.string.duplicate_video, R.string.duplicate_picture, R.string.duplicate_file};
        // Drops the starts recorded so far, such as the second category list, so each click below
        // reads its own intent.
        shadowOf(screen).clearNextStartedActivities();
        for (int tag = 0; tag < 4; tag++) {
            Intent finder = click(screen, buttons[tag]);
            assertEquals(DuplicateMainActivity.class.getName(), finder.getComponent().getClassName());
            // The default of -1 makes a missing tag fail, which a default of 0 would not for the
            // first button.
            assertEquals(tag, finder.getIntExtra("tag", -1));
            assertEquals(screen.getString(titles[tag]), finder.getStringExtra("title"));
        }
        assertEquals(SearchActivity.class.getName(), click(screen, R.id.right_img).getComponent().getClassName());
    }

    /**
     * Subscriber exceptions that EventBus reports while the test instance is registered.
     */
    private final List<SubscriberExceptionEvent> failures = new ArrayList<>();

    @Subscribe
    public void onFailure(SubscriberExceptionEvent failure) {
        failures.add(failure);
    }

    @Test
    public void aFileDeletedWhileTheOverviewWasClosedIsTakenAtItsOpening() throws Exception {
        EventBus.getDefault().register(this);
        // A deletion of a file that was never made, posted sticky before the screen exists.
        EventBus.getDefault().postSticky(new FileEntry(1, "/sdcard/Music/gone.mp3", 0));
        MediaManagementActivity screen = Robolectric.buildActivity(MediaManagementActivity.class).setup().get();
        runUntil(() -> screen.pieChart.isShown() && screen.pieChart.getHeight() > 0);
        // Only failures reported while the screen opened are counted.
        EventBus.getDefault().unregister(this);
        assertNull(EventBus.getDefault().getStickyEvent(FileEntry.class));
        assertEquals(0, failures.size());
    }
}
