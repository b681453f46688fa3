/*
 * Drives WhineActivity through Robolectric with a fake microphone and shadow media players. The
 * first test plays a built-in voice and records past the 30-second cap. It checks the WAV file
 * written to external storage, plays the recording on a role, then saves, renames and deletes it
 * in ContactStorage, and finally opens the share dialog. The second test seeds five custom voices
 * and checks that a refused save does not shorten the next recording. The shared helpers tap a
 * view and idle 600 ms, fetch the row at adapter position 7, and install the microphone source.
 */
package com.eric.cloudlet.ui.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eric.cloudlet.Files;
import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.ListEntry;
import com.eric.cloudlet.ui.safe.whine.WhineActivity;
import com.eric.cloudlet.util.ContactStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class WhineActivityTest {

    @Test
    public void recordsUpToThirtySecondsPlaysRolesAndKeepsSavedVoices() throws Exception {
        // Each shadow clip lasts 500 ms, so the 600 ms idles after playback starts are long enough
        // for a player to reach END.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // A copy-on-write list lets the waits below iterate the players while the create listener
        // may still be adding new ones.
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        microphone();
        Activity whine = Robolectric.buildActivity(WhineActivity.class).setup().get();
        RecyclerView list = whine.findViewById(R.id.recyclerView);
        // The list starts with seven rows; the save below raises this to eight and the delete
        // brings it back to seven.
        assertEquals(7, list.getAdapter().getItemCount());

        // a built-in voice plays from the app's assets when its row is tapped, to its end
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lay).performClick();
        // Playback may start asynchronously, so the test polls until the first player is STARTED
        // before moving the clock forward.
        Files.waitUntil(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        tap(whine, R.id.bottom);
        View button = whine.findViewById(R.id.audioBtn);
        // Recording is press-and-hold: ACTION_DOWN on the button starts it and the ACTION_UP
        // further down ends it.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // 31 s in the recorder's 10 ms ticks: recording stops by itself at 30 s.
        for (int tick = 0; tick < 3100; tick++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // Once 30 s have passed, the time label shows the cap message instead of a countdown.
        assertEquals("只能录制30s", ((TextView) whine.findViewById(R.id.luzhi_time)).getText().toString());
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The recorder writes into Record/<package> under external storage, and the test expects
        // exactly one .wav file there.
        File dir = new File(Environment.getExternalStorageDirectory(), "Record/com.eric.cloudlet");
        Files.waitUntil(() -> dir.list((d, name) -> name.endsWith(".wav")).length == 1);
        File wav = dir.listFiles((d, name) -> name.endsWith(".wav"))[0];
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            byte[] head = new byte[48];
            in.readFully(head);
            assertEquals("RIFF", new String(head, 0, 4));
            // A canonical WAV header is 44 bytes, so byte 44 is the first audio byte. It equals
            // 0x40 when the first buffer is read from offset 0, because index 0 gives 0 % 64 < 32.
            assertTrue(wav.length() > 44 && head[44] == 0x40);
        }
        // the recorder hands the file to the screen after writing it
        Files.waitUntil(() -> wav.getPath().equals(ReflectionHelpers.getField(whine, "filePath")));

        tap(whine, R.id.roleRel2);
        // DataSource.toDataSource builds the same key the shadow stores, so the match finds the
        // player that was loaded with the new recording.
        Files.waitUntil(() -> players.stream().anyMatch(p -> DataSource.toDataSource(wav.getPath()).equals(p.getDataSource())));
        // The newest player is taken to be the one playing the recording.
        ShadowMediaPlayer voice = players.get(players.size() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(ShadowMediaPlayer.State.END, voice.getState());

        tap(whine, R.id.save);
        assertEquals(8, list.getAdapter().getItemCount());
        // The new recording sits at index 0 of the stored voice list with type 2, and its duration
        // is 30, the capped length in seconds.
        ListEntry saved = ContactStorage.getVoiceList().get(0);
        assertEquals(wav.getPath(), saved.getPath());
        assertEquals(2, saved.getType());
        assertEquals(30, saved.getDuration());

        // The saved voice shows at adapter position 7, after the seven starting rows; scrolling
        // and idling make its view holder exist for rowView.
        list.scrollToPosition(7);
        shadowOf(Looper.getMainLooper()).idle();
        rowView(list, R.id.ic_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.etContent)).setText("Boss");
        edit.findViewById(R.id.sure).performClick();
        assertEquals("Boss", ContactStorage.getVoiceList().get(0).getNote());

        rowView(list, R.id.ic_delete).performClick();
        // The row is removed only after the confirmation dialog's tv_confirm is clicked; the idle
        // that follows lets the adapter refresh.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, list.getAdapter().getItemCount());
        assertTrue(ContactStorage.getVoiceList().isEmpty());

        tap(whine, R.id.share);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView) != null);
    }

    @Test
    public void aSaveRefusedAtFiveCustomVoicesLeavesTheNextRecordingItsThirtySeconds() throws Exception {
        microphone();
        // Five entries with item type 1 and tag 2 fill the custom-voice slots, so the screen
        // refuses to save a sixth.
        List<ListEntry> five = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ListEntry voice = new ListEntry();
            voice.setItemType(1);
            voice.setTag(2);
            voice.setNote("");
            five.add(voice);
        }
        ContactStorage.saveVoiceList(five);
        Activity whine = Robolectric.buildActivity(WhineActivity.class).setup().get();
        TextView label = whine.findViewById(R.id.luzhi_time);
        View button = whine.findViewById(R.id.audioBtn);

        tap(whine, R.id.bottom);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // 150 ticks of 10 ms give about 1.5 s of recorded audio.
        for (int tick = 0; tick < 150; tick++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        tap(whine, R.id.save);
        // 7 starting rows plus the 5 seeded voices make 12, which shows the refused save added no
        // row.
        assertEquals(12, ((RecyclerView) whine.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        tap(whine, R.id.bottom);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int tick = 0; tick < 10; tick++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // After ten ticks the label still offers the full 30.0 s. The remaining time was therefore
        // reset rather than carried over from the earlier 1.5 s recording.
        assertEquals("还可以录制30.0s", label.getText().toString());
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Position 7 is where the first test's saved voice appears, so only rows at that spot can be
     * reached through this helper.
     */
    private static View rowView(RecyclerView list, int id) {
        return list.findViewHolderForAdapterPosition(7).itemView.findViewById(id);
    }

    /**
     * The 600 ms idle covers the 500 ms shadow clips as well as delayed UI work that the click
     * triggers.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** A microphone hearing a loud square wave, delivered at about the pace of real audio. */
    private static void microphone() {
        // Each read sleeps 10 ms, so audio arrives at about the pace of the tests' 10 ms idle
        // ticks.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // An interrupted read reports 0 bytes instead of propagating the interruption.
                    return 0;
                }
                // Square wave with a 64-byte period, indexed by absolute array position rather
                // than relative to offset: index 31 gives 0x40 and index 32 gives 0xC0.
                for (int i = offset; i < offset + size; i++) data[i] = (byte) (i % 64 < 32 ? 0x40 : 0xC0);
                return size;
            }
        });
    }
}
