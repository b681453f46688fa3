/*
 * Robolectric tests for NewServiceManager's quick-action notification and for NotificationHelper's
 * junk, RAM and CPU alerts, all started by building IndexActivity. The first test finds the
 * service start that home requested, runs the service, inflates its foreground notification's
 * RemoteViews and clicks each button; it then switches the notice setting off and checks that the
 * next home start stops the service. The second replaces the computation scheduler with a
 * TestScheduler, sets preference flags, memory and temperature, and advances the clock to let
 * home's timer post each alert in turn. RxJavaHooks is reset after each test.
 */
package com.eric.cloudlet.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eric.cloudlet.Files;
import com.eric.cloudlet.R;
import com.eric.cloudlet.constant.BatteryState;
import com.eric.cloudlet.ui.battery.BatterySaverActivity;
import com.eric.cloudlet.ui.booster.PhoneBoostActivity;
import com.eric.cloudlet.ui.cpu.CpuCoolActivity;
import com.eric.cloudlet.ui.junkclean.JunkCleanActivity;
import com.eric.cloudlet.ui.main.IndexActivity;
import com.eric.cloudlet.util.PrefsHelper;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The quick-action service and the alert notifications, started from home as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    @After
    public void resetHooks() {
        // Undoes the scheduler swap so the TestScheduler does not drive other tests.
        RxJavaHooks.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted(Class<?> cls) {
        // Takes started services off the shadow's queue until one matches; the ones skipped on the
        // way are consumed and cannot be read again.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void quickActionsFromHomeOpenTheirScreensUntilSwitchedOff() throws Exception {
        // The manifest is expected to declare the service with the specialUse foreground type.
        ServiceInfo info = app.getPackageManager().getServiceInfo(new ComponentName(app, NewServiceManager.class), 0);
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE, info.getForegroundServiceType());

        Robolectric.buildActivity(IndexActivity.class).setup();
        Intent start = nextStarted(NewServiceManager.class);
        // Built from the very intent home sent, so the service sees the same extras.
        ServiceController<NewServiceManager> controller = Robolectric.buildService(NewServiceManager.class, start).create().startCommand(0, 1);
        NewServiceManager service = controller.get();
        assertEquals(NotificationHelper.MAIN_NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        // The notification stays attached to the service while it runs in the foreground.
        assertTrue(shadowOf(service).isLastForegroundNotificationAttached());

        // Applying the RemoteViews into a FrameLayout yields real views whose click handlers can
        // be fired.
        View shade = shadowOf(service).getLastForegroundNotification().contentView.apply(service, new FrameLayout(service));
        // Buttons and screens are paired by index: the button at position i should open the screen
        // at position i.
        int[] buttons = {R.id.ll_home, R.id.ll_boost, R.id.ll_cleanup, R.id.ll_pin, R.id.ll_cooldown};
        Class<?>[] screens = {IndexActivity.class, PhoneBoostActivity.class, JunkCleanActivity.class,
                BatterySaverActivity.class, CpuCoolActivity.class};
        // Drops the activities home started, so the next started activity is the one a click
        // opened.
        shadowOf(app).clearNextStartedActivities();
        for (int i = 0; i < buttons.length; i++) {
            shade.findViewById(buttons[i]).performClick();
            idle();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Every button but home (index 0) is expected to set onlineFlag to true.
            assertEquals(i > 0, opened.getBooleanExtra("onlineFlag", false));
        }

        // switched off on the settings page, the next home start stops the service
        Activity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((SwitchButton) home.findViewById(R.id.switch1)).setChecked(false);
        // Switching off writes false under "NOTICE", which the next home start reads.
        assertFalse(new PrefsHelper(app, "NOTICE").getBoolean("NOTICE", true));
        Robolectric.buildActivity(IndexActivity.class).setup();
        assertEquals(NewServiceManager.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        controller.destroy();
        assertFalse(shadowOf(service).isLastForegroundNotificationAttached());
        // Destroying the service clears its static instance.
        assertNull(NewServiceManager.getInstance());
    }

    @Test
    public void homeTimerPostsTheJunkRamAndCpuAlertsThatOpenTheirScreens() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        PrefsHelper first = new PrefsHelper(app, "ONE_FIRST");
        PrefsHelper junk = new PrefsHelper(app, "TIME_JUNK_CLEAN");
        PrefsHelper boost = new PrefsHelper(app, "TIME_PHONE_BOOSTER");
        // 1 GiB free of 4 GiB leaves 3 GiB in use, which the RAM alert shows as "75%".
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory(1L << 30, 4L << 30));
        // In tenths of a degree, shown in the CPU alert as "41.2℃".
        BatteryState.temperature = 412;

        // junk alert: a type other than 1 with junk found
        first.putAll(new PrefsHelper.KeyValue("isNotification", 1));
        // 35 << 20 is 36700160 bytes, 35 MiB, so the saved clean figure starts with "35".
        Files.make("Download/old.apk", 35 << 20);
        Robolectric.buildActivity(IndexActivity.class).setup();
        // Waits for the junk scan started by home to save its figure before the timer fires.
        Files.waitUntil(() -> junk.getString("cleanNum").startsWith("35"));
        // Advancing 180 seconds lets home's timer fire on the test clock.
        clock.advanceTimeBy(180, TimeUnit.SECONDS);
        idle();
        assertAlert(NotificationHelper.JUNK_NOTIFICATION_ID, R.string.detect_junk_file, junk.getString("cleanNum"), JunkCleanActivity.class);

        // RAM alert: type 1, boost not done; 3 GB of 4 GB in use
        first.putAll(new PrefsHelper.KeyValue("isNotification", 1));
        junk.putAll(new PrefsHelper.KeyValue("cleanType", 1));
        Robolectric.buildActivity(IndexActivity.class).setup();
        clock.advanceTimeBy(180, TimeUnit.SECONDS);
        // Polls up to 100 times, 20 ms apart (about 2 s), until the RAM alert has joined the junk
        // alert.
        for (int i = 0; i < 100 && manager.getActiveNotifications().length < 2; i++) {
            Thread.sleep(20);
            idle();
        }
        assertAlert(NotificationHelper.RAM_NOTIFICATION_ID, R.string.ram_going_full, "75%", PhoneBoostActivity.class);

        // CPU alert: type 1, boost done, cooling not done
        first.putAll(new PrefsHelper.KeyValue("isNotification", 1));
        junk.putAll(new PrefsHelper.KeyValue("cleanType", 1));
        // With the boost already done, the timer moves on to the CPU alert.
        boost.putAll(new PrefsHelper.KeyValue("boostType", 1));
        Robolectric.buildActivity(IndexActivity.class).setup();
        clock.advanceTimeBy(180, TimeUnit.SECONDS);
        idle();
        assertAlert(NotificationHelper.CPU_NOTIFICATION_ID, R.string.phone_is_hot, "41.2℃", CpuCoolActivity.class);

        NotificationHelper.getInstance().cancelNotification(app, NotificationHelper.JUNK_NOTIFICATION_ID);
        assertNull(shadowOf(manager).getNotification(NotificationHelper.JUNK_NOTIFICATION_ID));
        // Only the RAM and CPU alerts remain after the junk alert is cancelled.
        assertEquals(2, manager.getActiveNotifications().length);
    }

    private static ActivityManager.MemoryInfo memory(long avail, long total) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = avail;
        info.totalMem = total;
        return info;
    }

    /**
     * The title shown is the string resource with the figure appended, and tapping the alert opens
     * the given screen.
     */
    private void assertAlert(int id, int title, String figure, Class<?> screen) {
        Notification alert = shadowOf(manager).getNotification(id);
        View view = alert.contentView.apply(app, new FrameLayout(app));
        assertEquals(app.getString(title) + figure, text(view, R.id.tv_title));
        Intent opens = shadowOf(alert.contentIntent).getSavedIntent();
        assertEquals(screen.getName(), opens.getComponent().getClassName());
    }
}
