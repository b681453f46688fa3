/*
 * Drives the anti-move alarm with fake accelerometer readings. Lying still for about three seconds
 * arms it; later a black overlay appears, and a reading with extra force sets off a looping sound,
 * vibration, an alarm background colour and a blinking torch until the button ends the screen.
 * Looper time is advanced with idle, but the torch blinks from a timer thread, so those checks
 * poll in real time with Files.waitUntil. The other tests check that movement before arming keeps
 * it scanning, and that tearing down mid-blink leaves the torch off.
 */
package com.eric.cloudlet.ui.safe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.eric.cloudlet.Files;
import com.eric.cloudlet.R;
import com.eric.cloudlet.ui.safe.anti.MobileAntiMoveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MobileAntiMoveActivityTest {

    @Test
    public void stillArmsThenMovementSoundsVibratesAndBlinksUntilTheButtonEndsIt() throws Exception {
        // Every sound gets a 60-second length so the shadow player can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        CameraManager cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        // Camera "0" gives the screen a torch to blink.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        Activity anti = Robolectric.buildActivity(MobileAntiMoveActivity.class).setup().get();

        // A z reading of plain gravity counts as lying still.
        shake(sensors, accelerometer, SensorManager.GRAVITY_EARTH);
        // 3.1 s of stillness is just over the three seconds needed to arm, so the status shows
        // 保护中.
        idle(3100);
        assertEquals("保护中", ((TextView) anti.findViewById(R.id.tv_scan)).getText().toString());
        // Another 3.1 s brings the black overlay up.
        idle(3100);
        View overlay = anti.findViewById(R.id.black_layout);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Tapping the overlay hides it and shows the stop button.
        overlay.performClick();
        idle(100);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.VISIBLE, anti.findViewById(R.id.btn).getVisibility());

        // Gravity plus 3, about 12.8 m/s², counts as movement and sets off the alarm.
        shake(sensors, accelerometer, SensorManager.GRAVITY_EARTH + 3);
        idle(400);
        assertTrue(players.get(0).isPlaying() && players.get(0).isLooping());
        // The vibration pattern is 300 ms then 500 ms.
        assertArrayEquals(new long[]{300, 500}, shadowOf(anti.getSystemService(Vibrator.class)).getPattern());
        assertEquals(anti.getColor(R.color.color_B83535),
                ((ColorDrawable) anti.findViewById(R.id.layout_base).getBackground()).getColor());
        // Seeing the torch go on and then off shows that it blinks.
        Files.waitUntil(() -> shadowOf(cameras).getTorchMode("0"));
        Files.waitUntil(() -> !shadowOf(cameras).getTorchMode("0"));

        // The button stops the alarm and closes the screen.
        anti.findViewById(R.id.btn).performClick();
        idle(400);
        assertTrue(anti.isFinishing());
    }

    @Test
    public void movedBeforeThreeStillSecondsDoesNotArm() {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Activity anti = Robolectric.buildActivity(MobileAntiMoveActivity.class).setup().get();

        shake(sensors, accelerometer, SensorManager.GRAVITY_EARTH);
        idle(1000);
        // Movement arrives 1 s in; 2.5 s later, 3.5 s after the first still reading, the status is
        // still 扫描中 rather than the armed 保护中, so stillness before a movement does not count
        // toward arming.
        shake(sensors, accelerometer, SensorManager.GRAVITY_EARTH + 3);
        idle(2500);
        assertEquals("扫描中", ((TextView) anti.findViewById(R.id.tv_scan)).getText().toString());
    }

    @Test
    public void closingWhileTheAlarmBlinksLeavesTheTorchOff() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        CameraManager cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ActivityController<MobileAntiMoveActivity> controller = Robolectric.buildActivity(MobileAntiMoveActivity.class).setup();

        shake(sensors, accelerometer, SensorManager.GRAVITY_EARTH);
        idle(3100);
        shake(sensors, accelerometer, SensorManager.GRAVITY_EARTH + 3);
        // the timer's first tick queues "torch on" for the main thread
        Thread.sleep(100);
        // Tears the screen down while the torch-on request still waits on the main thread.
        controller.pause().stop().destroy();
        // Lets that queued request run after the destroy; the torch must end up off anyway.
        idle(100);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    /**
     * Sends one reading with x and y at 0 and z as given.
     */
    private static void shake(SensorManager sensors, Sensor sensor, float z) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setTimestamp(1).setValues(new float[]{0, 0, z}).build());
    }

    /**
     * Advances the main looper clock so that delayed posts within that window run.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
