/*
 * Broadcast receiver that starts the battery service whenever it gets a broadcast, choosing the
 * start call by Android version.
 */
package com.eric.cloudlet.broadcast;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.eric.cloudlet.service.BatteryService;

public class BroadcastBattery extends BroadcastReceiver {

    /**
     * The intent action is never checked, so any broadcast delivered to this receiver starts the
     * service.
     */
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intent1 = null;
        // From Android 8.0 (API 26), a service started from the background must go through
        // startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                intent1 = new Intent(context, BatteryService.class);
                context.startForegroundService(intent1);
            } catch (Exception e) {
                String msg = e.toString();
            }
        } else {
            // Before API 26 a plain startService is allowed, with no foreground requirement.
            intent1 = new Intent(context, BatteryService.class);
            context.startService(intent1);
        }
    }
}
