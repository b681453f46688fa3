/*
 * Restarts the app's background service and re-arms repeating alarms when a non-exported alarm
 * broadcast arrives. registerAlarm binds this instance to the alarm action at runtime, and
 * unregisterAlarm removes that binding. On each alarm, onReceive holds a partial wake lock. It
 * restarts NewServiceManager if that service is not running and the Intent asks for a restart. It
 * then schedules the next alarm through AlarmHelper, choosing the alarm kind from boolean extras
 * on the Intent.
 */
package com.eric.cloudlet.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import com.eric.cloudlet.service.NewServiceManager;
import com.eric.cloudlet.util.AlarmHelper;
import com.eric.cloudlet.util.AndroidUtils;

import java.util.List;

public class NewAlarmReceiver extends BroadcastReceiver {

    /**
     * Returns true when a running service's class name matches the full name of cls.
     * Integer.MAX_VALUE asks for the whole list. Since API 26 the platform returns only the
     * caller's own services, and that still covers NewServiceManager.
     */
    private boolean isServiceRunning(Class<?> cls, Context ctx) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : services) {
            if (cls.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }

    /**
     * Registers this same instance on ctx for the alarm action, so onReceive acts only on Intents
     * that carry exactly that action string.
     */
    public final void registerAlarm(Context ctx) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.app.action.alarmmanager");
        // The alarms are sent to this package only, so the receiver is not exported.
        ContextCompat.registerReceiver(ctx, NewAlarmReceiver.this, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * A null ctx is ignored. Unregistering an instance that was never registered on ctx makes the
     * platform throw IllegalArgumentException.
     */
    public final void unregisterAlarm(Context ctx) {
        if (ctx != null)
            ctx.unregisterReceiver(NewAlarmReceiver.this);
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // Any other action is ignored, and no wake lock is taken for it.
        if (intent.getAction().equals("com.app.action.alarmmanager")) {
            PowerManager pw = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
            // The partial wake lock keeps the CPU running while the service is restarted and the
            // next alarm is set, and is released once that is done.
            PowerManager.WakeLock wakeLock = pw.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NAG");
            wakeLock.acquire();
            // Without extras, nothing is restarted or rescheduled; the wake lock is only taken and
            // released.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Restart the service if it is no longer running
                if (!isServiceRunning(NewServiceManager.class, ctx) && bundle.getBoolean("action_repeat_service", false)) {
                    // Before a new copy starts, a leftover singleton (when getInstance returns
                    // one) gets onDestroy. Any exception from that call is swallowed, so the
                    // restart below still runs.
                    try {
                        if (NewServiceManager.getInstance() != null) {
                            NewServiceManager.getInstance().onDestroy();
                        }
                    } catch (Exception ignored) {}
                    Intent intent1 = new Intent(ctx, NewServiceManager.class);
                    // From Android O on, a background app may not call startService, so
                    // startForegroundService is used. That call obliges the service to call
                    // startForeground soon after it starts.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(ctx, intent1);
                    } else {
                        ctx.startService(new Intent(ctx, NewServiceManager.class));
                    }
                }
                // Only the first flag in this chain that is true reschedules anything, because
                // getBoolean returns false for a missing key. A junk-file alarm is set with the
                // delay from getNextUpdateDelay(false), and a phone-boost alarm fires again after
                // 1000 ms. With neither flag set, no new alarm is set, so the repeating chain ends
                // here.
                if (bundle.getBoolean("alarm junk file")) {
                    AlarmHelper.setAlarm(ctx, "alarm junk file", AndroidUtils.getNextUpdateDelay(false));
                } else if (bundle.getBoolean("alarm phone boost")) {
                    AlarmHelper.setAlarm(ctx, "alarm phone boost", 1000L);
                } else if (bundle.getBoolean("alarm phone boost")) {
                    AlarmHelper.setAlarm(ctx, "alarm phone boost", 1000L);
                } else if (bundle.getBoolean("alarm phone boost")) {
                    AlarmHelper.setAlarm(ctx, "alarm phone boost", 1000L);
                }
            }
            wakeLock.release();
        }
    }
}
