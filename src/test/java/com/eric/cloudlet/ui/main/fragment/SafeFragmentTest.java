/*
 * Hosts SafeFragment in a bare activity and taps each of its four tool entries twice. On first use
 * each entry opens a guide, or the call screen for the fake call, with a tag extra. Once the
 * first-use preferences are set, each entry opens its tool directly.
 */
package com.eric.cloudlet.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.eric.cloudlet.R;
import com.eric.cloudlet.ui.safe.alarm.BigImageActivity;
import com.eric.cloudlet.ui.safe.alarm.VirtualAlarmActivity;
import com.eric.cloudlet.ui.safe.anti.MobileAntiGuideActivity;
import com.eric.cloudlet.ui.safe.anti.MobileAntiMoveActivity;
import com.eric.cloudlet.ui.safe.call.AnswerPhoneActivity;
import com.eric.cloudlet.ui.safe.whine.WhineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SafeFragmentTest {

    @Test
    public void toolsOpenAfterTheAdAnswersAndGoThroughTheirGuideOnce() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist right after this line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SafeFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The ad placeholder is still empty after the looper idles.
        assertEquals(0, ((ViewGroup) host.findViewById(R.id.fl_adplaceholder)).getChildCount());

        int[] entries = {R.id.fake_call, R.id.voice_changer, R.id.virtual_alarm, R.id.moving_alarm};
        Class<?>[] first = {AnswerPhoneActivity.class, BigImageActivity.class, BigImageActivity.class, MobileAntiGuideActivity.class};
        // Compared against getIntExtra with default 0, so a tag of 0 also passes when the extra is
        // absent.
        int[] tags = {0, 1, 2, 0};
        Class<?>[] later = {AnswerPhoneActivity.class, WhineActivity.class, VirtualAlarmActivity.class, MobileAntiMoveActivity.class};
        for (int i = 0; i < entries.length; i++) {
            Intent started = tap(host, entries[i]);
            assertEquals(first[i].getName(), started.getComponent().getClassName());
            assertEquals(tags[i], started.getIntExtra("tag", 0));
        }
        // commit writes synchronously, so the next taps already see all three first-use flags; the
        // fake call needs none and opens the same screen both times.
        host.getSharedPreferences("FIRST_USED_CHANGE", Context.MODE_PRIVATE).edit()
                .putInt("change", 1).putInt("alarm", 1).putInt("anti", 1).commit();
        for (int i = 0; i < entries.length; i++) {
            assertEquals(later[i].getName(), tap(host, entries[i]).getComponent().getClassName());
        }
    }

    /**
     * Advances the main looper clock 600 ms before and after the click so delayed work queued by
     * the fragment runs, then returns the oldest recorded start not yet read, or null if there is
     * none.
     */
    private static Intent tap(FragmentActivity host, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        host.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return shadowOf(host).getNextStartedActivity();
    }
}
