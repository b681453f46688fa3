/*
 * Checks the virtual alarm screen under Robolectric from start to finish. Once its Lottie
 * animation has loaded, tapping start must play a looping siren, turn the base layout red and show
 * the turn-off button. Tapping turn-off must then finish the screen, and after the lifecycle is
 * torn down the siren must no longer be playing.
 */
package com.eric.cloudlet.ui.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.eric.cloudlet.Files;
import com.eric.cloudlet.R;
import com.eric.cloudlet.ui.safe.alarm.VirtualAlarmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VirtualAlarmActivityTest {

    @Test
    public void startSoundsTheSirenOnRedAndTurnOffStopsIt() throws Exception {
        // Every shadow player reports a 60-second clip, so the siren cannot reach its end and stop
        // by itself during the two seconds idled below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Records each MediaPlayer the screen creates; the assertions take the first one, index 0,
        // to be the siren.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<VirtualAlarmActivity> controller = Robolectric.buildActivity(VirtualAlarmActivity.class).setup();
        VirtualAlarmActivity alarm = controller.get();
        LottieAnimationView lottie = alarm.findViewById(R.id.lottie);
        Files.waitUntil(() -> lottie.getComposition() != null);

        alarm.findViewById(R.id.start).performClick();
        // Two simulated seconds on the main looper let any posted or delayed start of the siren
        // and the colour change run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(players.get(0).isPlaying() && players.get(0).isLooping());
        assertEquals(alarm.getColor(R.color.color_B83535),
                ((ColorDrawable) alarm.findViewById(R.id.layout_base).getBackground()).getColor());
        assertEquals(View.VISIBLE, alarm.findViewById(R.id.turnoff).getVisibility());

        alarm.findViewById(R.id.turnoff).performClick();
        assertTrue(alarm.isFinishing());
        // The siren is checked only after pause, stop and destroy, so the assertion covers the
        // whole close path and not just the click.
        controller.pause().stop().destroy();
        assertFalse(players.get(0).isPlaying());
    }
}
