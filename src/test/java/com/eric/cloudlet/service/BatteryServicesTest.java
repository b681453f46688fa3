/*
 * Robolectric tests for BatteryService and TemperatureService, driven by sticky battery-changed
 * broadcasts. The battery service applies a power-saving profile stored in the "BATTERYMENU"
 * preferences once the level falls below the saved threshold, then marks it used; on destroy it
 * gets itself started again. The temperature service polls the battery temperature and posts an
 * overheat notification that opens CpuCoolActivity. Some tests change Build.VERSION.SDK_INT
 * through reflection, and an @After method restores it.
 */
package com.eric.cloudlet.service;

import static com.eric.cloudlet.Files.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.eric.cloudlet.base.App;
import com.eric.cloudlet.ui.cpu.CpuCoolActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.util.ReflectionHelpers;

/** The battery and temperature services, started by their receivers, on battery broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class BatteryServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver settings = app.getContentResolver();
    private static final int SDK = Build.VERSION.SDK_INT;

    /** The cases on older versions set SDK_INT, which the services read; it is put back here. */
    @After
    public void restoreSdk() {
        // SDK_INT is a static field, so without this a lowered value would carry over into the
        // tests that follow.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", SDK);
    }

    private void battery(int level, int temperature) {
        // The broadcast is sticky so later readers of ACTION_BATTERY_CHANGED see these values;
        // idling delivers it to registered receivers before the method returns.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void batteryServiceAppliesTheSavedProfileOnceBelowItsThresholdAndRestarts() throws Exception {
        // ISUSED 1 arms the profile and PROGRESS 30 is its battery threshold; the assertions below
        // expect BRIGHTNESS 40 to give 102 and SCREEN 4 to give a 300000 ms timeout.
        app.getSharedPreferences("BATTERYMENU", Context.MODE_PRIVATE).edit().putInt("ISUSED", 1).putInt("PROGRESS", 30)
                .putInt("BRIGHTNESS", 40).putInt("SCREEN", 4).putBoolean("NETWORK", false)
                .putBoolean("BLUETOOTH", true).putBoolean("WIFI", true).commit();
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        Settings.System.putInt(settings, Settings.System.SCREEN_OFF_TIMEOUT, 60_000);
        ServiceController<BatteryService> service = Robolectric.buildService(BatteryService.class).create();
        // The battery service runs in the foreground under notification id 2.
        assertEquals(2, shadowOf(service.get()).getLastForegroundNotificationId());

        // Level 50 is above the threshold of 30, so the timeout keeps its 60000 ms.
        battery(50, 300);
        assertEquals(60_000, Settings.System.getInt(settings, Settings.System.SCREEN_OFF_TIMEOUT));
        battery(20, 300);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE));
        // 40 percent of the 0–255 range: 255 × 40 / 100 = 102.
        assertEquals(102, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(300_000, Settings.System.getInt(settings, Settings.System.SCREEN_OFF_TIMEOUT));
        // radios can't be switched by apps on this SDK: their settings pages open
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // Exactly the two radio pages open and nothing else.
        assertNull(shadowOf(app).getNextStartedActivity());
        // ISUSED moves from 1 to 2 once the profile is applied, which is what stops the next drop
        // from applying it again.
        assertEquals(2, app.getSharedPreferences("BATTERYMENU", Context.MODE_PRIVATE).getInt("ISUSED", 0));

        // used: a later drop changes nothing
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 200);
        // Level 10 is below the threshold again, but the profile is already used, so the
        // brightness set by hand stays.
        battery(10, 300);
        assertEquals(200, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));

        // destroyed, it asks BroadcastBattery to start it again
        service.destroy();
        // Lets the broadcast sent from onDestroy reach its receiver, which starts the service.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BatteryService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void belowAndroid10TheProfileTurnsWifiOffOnAPhoneWithoutBluetooth() {
        // Android 9, below Android 10, where the profile is expected to switch Wi-Fi itself rather
        // than open a settings page.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        // With no Bluetooth adapter, the profile's Bluetooth flag has nothing to switch.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        app.getSharedPreferences("BATTERYMENU", Context.MODE_PRIVATE).edit().putInt("ISUSED", 1).putInt("PROGRESS", 30)
                .putInt("BRIGHTNESS", 40).putInt("SCREEN", 1).putBoolean("WIFI", true).putBoolean("BLUETOOTH", true).commit();
        // the service switches the radio through App's instance, the first App of the process
        WifiManager wifi = App.getInstance().getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        Robolectric.buildService(BatteryService.class).create();
        battery(20, 300);
        // The profile's WIFI flag being true is expected to end with Wi-Fi off.
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void belowAndroid8TheOverheatAlertShowsTheTemperatureAndCanBeDismissed() {
        // The service is built but not created; the SDK is lowered before the notification is
        // shown.
        TemperatureService service = Robolectric.buildService(TemperatureService.class).get();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        // The text below shows the temperature as passed in, after "当前温度：".
        service.showTemperatureNotification(45.2);
        Notification hot = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("当前温度：45.2", hot.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // No ongoing flag, so the user can swipe the alert away.
        assertEquals(0, hot.flags & Notification.FLAG_ONGOING_EVENT);
    }

    @Test
    public void overheatNotificationOpensCpuCoolAndTheLoopEndsWithTheService() throws Exception {
        // The boot broadcast is expected to start TemperatureService.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TemperatureService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Robolectric.buildService(BatteryService.class).create();
        // Temperature is given in tenths of a degree: 300 is 30.0 and, further down, 452 is 45.2.
        battery(80, 300);
        ServiceController<TemperatureService> service = Robolectric.buildService(TemperatureService.class).create();
        // The temperature service runs in the foreground under notification id 3.
        assertEquals(3, shadowOf(service.get()).getLastForegroundNotificationId());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // 30 degrees is no overheat: the poll posts nothing
        Thread.sleep(1200);
        assertNull(shadowOf(notifications).getNotification(1));
        battery(80, 452);
        waitUntil(() -> shadowOf(notifications).getNotification(1) != null);
        Notification hot = shadowOf(notifications).getNotification(1);
        assertEquals("当前温度：45.2", hot.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // posted again every second, it sounds only the first time
        assertEquals(Notification.FLAG_ONLY_ALERT_ONCE, hot.flags & Notification.FLAG_ONLY_ALERT_ONCE);

        service.destroy();
        // Gives the polling loop time to notice the service is gone.
        Thread.sleep(100);
        hot.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CpuCoolActivity.class.getName(), opened.getComponent().getClassName());
        // Started from a non-activity context, the activity needs FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // The alert is removed by destroy, and it is still absent 1.5 s later, so polling has
        // stopped.
        assertNull(shadowOf(notifications).getNotification(1));
        Thread.sleep(1500);
        assertNull(shadowOf(notifications).getNotification(1));
    }
}
