/*
 * Keeps battery readings, a target brightness and two callbacks in static fields shared by the
 * whole process. refresh overwrites level, temperature and voltage from the sticky battery
 * broadcast. brightness is set by callers and then applied through setBrightness. isServiceRunning
 * checks whether a given service class is among the running services.
 */
package com.eric.cloudlet.constant;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.provider.Settings;

import com.eric.cloudlet.util.RefreshCallback;
import com.eric.cloudlet.util.TaskCallback;

import java.util.List;

/**
 * Last known battery readings (level in %, temperature in tenths of a degree, voltage in mV) and
 * the screen brightness (0-255) the saving profile applies.
 */
public class BatteryState {

    public static int level;
    public static int temperature;
    public static int voltage;
    public static int brightness;
    public static RefreshCallback refreshCallback;
    public static TaskCallback taskCallback;

    /**
     * Switches brightness to manual and applies {@link #brightness}.
     */
    public static void setBrightness(Context context) {
        // Needs the WRITE_SETTINGS grant, without which putInt throws SecurityException. Manual
        // mode is set first so that automatic brightness does not override the value written next.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    /**
     * Reads the sticky battery broadcast into the fields.
     */
    public static void refresh(Context context) {
        // A null receiver only returns the last sticky intent and registers nothing, so nothing
        // has to be unregistered.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
            // A missing extra reads as 0. The raw level is stored without dividing by EXTRA_SCALE,
            // so it equals a percentage only when that scale is 100.
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        }
    }

    public static boolean isServiceRunning(Class<?> cls, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android 8.0 this returns only the calling app's own services, so other apps'
        // services are not found.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : services) {
            // Matches on the fully qualified class name, so two classes with the same simple name
            // in different packages do not match.
            if (cls.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }
}
