/*
 * Schedules a delayed broadcast that only this app receives, since setPackage limits the intent to
 * it. The request code comes from key.hashCode(), and with FLAG_UPDATE_CURRENT a repeat call with
 * the same key reuses that PendingIntent, so the new alarm replaces the pending one for that key.
 */
package com.eric.cloudlet.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Arms a one-shot alarm that broadcasts "com.app.action.alarmmanager" with the boolean extra
 * key = true, which NewAlarmReceiver reads.
 */
public class AlarmHelper {

    public static void setAlarm(Context context, String key, long delayMs) {
        Intent intent = new Intent("com.app.action.alarmmanager")
                .setPackage(context.getPackageName())
                .putExtra(key, true);
        PendingIntent pending = PendingIntent.getBroadcast(context, key.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts from boot, including deep sleep, and wakes the device
        // when the time comes. For example, a delayMs of 60000 fires about one minute from now.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMs, pending);
    }
}
