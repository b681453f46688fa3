package com.eric.cloudlet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.eric.cloudlet.R;
import com.eric.cloudlet.clean.AppCacheScanTest;
import com.eric.cloudlet.ui.apk.ApkManagementActivity;
import com.eric.cloudlet.ui.battery.BatterySaverActivity;
import com.eric.cloudlet.ui.battery.BatterySmartActivity;
import com.eric.cloudlet.ui.booster.PhoneBoostActivity;
import com.eric.cloudlet.ui.cpu.CpuCoolActivity;
import com.eric.cloudlet.ui.main.IndexActivity;
import com.eric.cloudlet.ui.media.MediaManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Boost, CPU cool, battery saver, smart battery, app dashboard and media screens: each opens from
 * its callers' intent, shows its title and goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    /** Opens the screen, checks its title and panel are shown, presses back, returns it finishing. */
    private static Activity openAndGoBack(Class<? extends Activity> type, boolean online, int title, int panel) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("onlineFlag", online);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = screen.get();
        TextView center = activity.findViewById(R.id.center);
        assertEquals(type.getSimpleName(), activity.getString(title), center.getText().toString());
        assertTrue(type.getSimpleName(), activity.findViewById(panel).isShown());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(type.getSimpleName(), activity.isFinishing());
        screen.pause().stop().destroy();
        return activity;
    }

    @Test
    public void runningAppScreensShowTheirOwnPanelAndGoBack() {
        openAndGoBack(PhoneBoostActivity.class, false, R.string.quick, R.id.layout1);
        openAndGoBack(CpuCoolActivity.class, false, R.string.cool, R.id.layout2);
        // opened from a notification, leaving reopens home
        Activity saver = openAndGoBack(BatterySaverActivity.class, true, R.string.battery, R.id.layout3);
        assertEquals(IndexActivity.class.getName(), shadowOf(saver).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smartBatteryShowsTheDefaultsWhenNothingIsSaved() {
        Activity smart = openAndGoBack(BatterySmartActivity.class, false, R.string.battery_smart, R.id.option_lay);
        assertEquals(smart.getString(R.string.s30), ((TextView) smart.findViewById(R.id.tv_screen)).getText().toString());
        assertEquals("50%", ((TextView) smart.findViewById(R.id.num)).getText().toString());
    }

    /** A phone answers queryStatsForUid with the app's stats (Robolectric with null): the shadow answers as a phone. */
    @Test
    @Config(shadows = AppCacheScanTest.StatsByUid.class)
    public void appAndMediaDashboardsOpenWhileScanningAndGoBack() {
        // no package's stats can be read here, so the scan may already have ended and hidden its header
        // (R.id.linear): the installed counts show before and after it
        openAndGoBack(ApkManagementActivity.class, false, R.string.application_management, R.id.ll_installed);
        openAndGoBack(MediaManagementActivity.class, false, R.string.media_management, R.id.pie_lin);
    }
}
