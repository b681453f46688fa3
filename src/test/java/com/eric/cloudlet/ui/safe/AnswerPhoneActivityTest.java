/*
 * Runs the fake incoming-call screen. While ringing it loops a sound and vibrates; answering stops
 * both, starts a second player, swaps the ringing layout for the in-call layout and starts a call
 * timer. The speaker button toggles speakerphone and its icon, and hang-up finishes the screen. A
 * second test covers the wake lock the call holds once the proximity sensor reads near, and its
 * release when the screen is torn down.
 */
package com.eric.cloudlet.ui.safe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;

import com.eric.cloudlet.R;
import com.eric.cloudlet.ui.safe.call.AnswerPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnswerPhoneActivityTest {

    @Test
    public void ringsAnswersWithRunningTimerTogglesSpeakerAndHangsUp() {
        // Gives every media source a 60-second length so the shadow players can be prepared and
        // started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Players are recorded in creation order: index 0 is the ringing sound and index 1 the one
        // started on answer.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Activity call = Robolectric.buildActivity(AnswerPhoneActivity.class).setup().get();
        ShadowVibrator vibrator = shadowOf(call.getSystemService(Vibrator.class));
        assertTrue(players.get(0).isPlaying() && players.get(0).isLooping());
        // The vibration pattern is 800 ms then 500 ms.
        assertArrayEquals(new long[]{800, 500}, vibrator.getPattern());

        // 1200 ms of looper time pass after the answer; the timer check below depends on that.
        tap(call, R.id.sure, 1200);
        assertFalse(players.get(0).isPlaying());
        assertTrue(vibrator.isCancelled());
        assertTrue(players.get(1).isPlaying());
        assertEquals(View.GONE, call.findViewById(R.id.CALL_LAY1).getVisibility());
        assertEquals(View.VISIBLE, call.findViewById(R.id.CALL_LAY2).getVisibility());
        Chronometer time = call.findViewById(R.id.time);
        // The chronometer's base was set at answer time, so the time since it is at least the 1200
        // ms just idled and stays under 2000 ms.
        long sinceAnswer = SystemClock.elapsedRealtime() - time.getBase();
        assertTrue(time.isShown() && sinceAnswer >= 1200 && sinceAnswer < 2000);

        AudioManager audio = call.getSystemService(AudioManager.class);
        ImageView speaker = call.findViewById(R.id.img1);
        tap(call, R.id.lay_speaker, 600);
        assertTrue(audio.isSpeakerphoneOn());
        // While the speaker is on, the speaker image is built from R.mipmap.call_ys.
        assertEquals(R.mipmap.call_ys, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        tap(call, R.id.lay_speaker, 600);
        assertFalse(audio.isSpeakerphoneOn());

        tap(call, R.id.cancel, 600);
        assertTrue(call.isFinishing());
    }

    @Test
    public void closingTheCallReleasesTheHeldScreenOffLock() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // Added before setup so the screen finds the sensor when it registers for it.
        shadowOf(sensors).addSensor(sensor);
        ActivityController<AnswerPhoneActivity> controller = Robolectric.buildActivity(AnswerPhoneActivity.class).setup();
        // A reading of 5 and then 0 moves the phone from far to near, which makes the screen take
        // the wake lock.
        for (float distance : new float[]{5, 0}) { // far, then held to the ear
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensor).setTimestamp(1).setValues(new float[]{distance}).build());
        }
        // The most recently created wake lock, the one the near reading acquired.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());

        // Runs the full teardown; the lock is released by the time it ends.
        controller.pause().stop().destroy();
        assertFalse(lock.isHeld());
    }

    /**
     * Clicks, then advances the main looper clock so that delayed work the click scheduled within
     * waitMs runs.
     */
    private static void tap(Activity activity, int id, long waitMs) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMs));
    }
}
