/*
 * Watches battery broadcasts as a foreground service and, once the level falls below a saved
 * threshold, applies a one-time saving profile. onCreate loads the prefs, registers the receiver
 * and posts the foreground notice. Each ACTION_BATTERY_CHANGED copies level, temperature and
 * voltage into BatteryState, where TemperatureService reads the temperature. When ISUSED is 1 and
 * the level is below PROGRESS, the receiver turns off auto-brightness, applies the brightness,
 * screen timeout and radio preferences, and sets ISUSED to 2. applyBrightness, setScreenTimeout
 * and applyRadioPolicy read the static prefs, so they work only after onCreate has set it.
 */
package com.eric.cloudlet.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.eric.cloudlet.R;
import com.eric.cloudlet.base.App;
import com.eric.cloudlet.broadcast.BroadcastBattery;
import com.eric.cloudlet.constant.BatteryState;
import com.eric.cloudlet.util.PrefsHelper;

public class BatteryService extends Service {

    private final IntentFilter intentFilter = new IntentFilter();
    private final BatteryChangeReceiver batteryReceiver = new BatteryChangeReceiver();
    private NotificationManager notificationManager;
    /**
     * Static so the static helpers and the static receiver class can reach it; it stays null until
     * onCreate assigns it.
     */
    public static PrefsHelper prefs;


    /**
     * Reads the system brightness mode. A missing setting is logged and reported as false, the
     * same answer as manual mode.
     */
    public static boolean isAutoBrightness() {

        int mode = -1;
        try {

            mode = Settings.System.getInt(
                    App.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                return true;
            } else {
                return false;
            }


        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();

        }

        return false;

    }

    private static void applyRadioPolicy() {
        // Up to API 28 (P) the radios are switched off directly, each only when its preference is
        // true.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {

            if (prefs.getBoolean("WIFI", false)) {
                WifiManager wifimanager = ((WifiManager) App.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE));
                wifimanager.setWifiEnabled(false);
            }
            // getDefaultAdapter returns null on devices without Bluetooth, so the check must come
            // before disable().
            if (prefs.getBoolean("BLUETOOTH", false) && BluetoothAdapter.getDefaultAdapter() != null) {
                BluetoothAdapter.getDefaultAdapter().disable();
            }

        } else {
            // Apps can no longer toggle radios directly, so open the matching settings screen instead
            if (prefs.getBoolean("WIFI", false)) {

                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.context.startActivity(intent);

            }
            if (prefs.getBoolean("BLUETOOTH", false)) {

                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.context.startActivity(intent);

            }
        }

        // This check sits outside the version branch, so the operator settings screen opens on
        // every API level when NETWORK is set.
        if (prefs.getBoolean("NETWORK", false)) {
            Intent intent = new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.context.startActivity(intent);
        }

    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; all set-up
        // lives in onCreate.
        return START_STICKY;
    }

    private static void applyBrightness() {
        float brightness = (float) prefs.getInt("BRIGHTNESS");


        // BRIGHTNESS is a percentage scaled to the 0–255 range. The float keeps 50 / 100 from
        // truncating to 0, so 50 gives 127.5, which the cast cuts to 127.
        BatteryState.brightness = (int) (brightness / 100 * 255);
        BatteryState.setBrightness(App.getInstance());

    }


    /**
     * The SCREEN index maps to a timeout in milliseconds: 0 to 15 s, 1 to 30 s, 2 to 1 min, 3 to 2
     * min, 4 to 5 min, 5 to 10 min and 6 to 30 min. An index of 7 or more leaves the system
     * setting untouched.
     */
    private static void setScreenTimeout() {
        int timeout = 15;
        if (prefs.getInt("SCREEN") < 7) {


            switch (prefs.getInt("SCREEN")) {
                case 0:
                    timeout = 15000;
                    break;
                case 1:
                    timeout = 30000;
                    break;
                case 2:
                    timeout = 60000;
                    break;
                case 3:
                    timeout = 120000;
                    break;
                case 4:
                    timeout = 300000;
                    break;
                case 5:
                    timeout = 600000;
                    break;
                case 6:
                    timeout = 1800000;
                    break;
            }


            // Writing system settings needs the WRITE_SETTINGS grant; without it putInt throws a
            // SecurityException.
            Settings.System.putInt(
                    App.getInstance().getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT,
                    timeout
            );
        }

    }

    /**
     * Switches the mode to manual so that a brightness value written afterwards is the one the
     * screen uses.
     */
    public static void disableAutoBrightness() {
        Settings.System.putInt(
                App.getInstance().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
        );
    }


    @Override
    public void onCreate() {

        // prefs must be set before registerReceiver. The sticky ACTION_BATTERY_CHANGED is
        // delivered as soon as the receiver is registered, and onReceive reads prefs.
        prefs = new PrefsHelper(this, "BATTERYMENU");
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, intentFilter);
        // Notification id 2 keeps this notice apart from TemperatureService, which uses id 3.
        startInForeground(this, 2, getString(R.string.battery_smart));


        super.onCreate();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryReceiver);
        // cancelAll removes every notification this app has posted, not only this service's.
        notificationManager.cancelAll();
        Intent intent = new Intent();
        // The explicit class sends this restart broadcast to BroadcastBattery alone.
        intent.setAction("restartservice");
        intent.setClass(getApplicationContext(), BroadcastBattery.class);
        sendBroadcast(intent);
    }

    /**
     * Started through startForegroundService (BroadcastBattery, BroadcastTemperature), a service
     * must enter the foreground at once; a quiet notification says what it watches.
     */
    static void startInForeground(Service service, int id, String text) {
        // Channels exist only from API 26. IMPORTANCE_MIN keeps the notice silent, and creating an
        // existing channel again leaves its importance unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            service.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    "monitor", service.getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
        }
        service.startForeground(id, new NotificationCompat.Builder(service, "monitor")
                .setSmallIcon(R.mipmap.icon_app_logo).setContentTitle(text).build());
    }

    static class BatteryChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_POWER_CONNECTED is also registered, but it fails this test and has no effect.
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {


                // Missing extras read as 0. The temperature comes in tenths of a degree, so 415
                // means 41.5 °C.
                BatteryState.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                BatteryState.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                BatteryState.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                // ISUSED 1 arms the profile and 2 marks it spent, so it runs once. With PROGRESS
                // 20, the first event at level 19 applies it and every later event skips it.
                if (prefs.getInt("ISUSED") == 1) {

                    // Apply the saving profile once the level drops below the configured threshold
                    if (prefs.getInt("PROGRESS") > BatteryState.level) {
                        // Auto-brightness is turned off first; otherwise the value set by
                        // applyBrightness would not hold.
                        if (isAutoBrightness()) {
                            disableAutoBrightness();
                        }
                        applyBrightness();
                        setScreenTimeout();
                        applyRadioPolicy();
                        PrefsHelper.KeyValue keyValue = new PrefsHelper.KeyValue("ISUSED", 2);
                        prefs.putAll(keyValue);
                    }

                }


            }
        }
    }

}
