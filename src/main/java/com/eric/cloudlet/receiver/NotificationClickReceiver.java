/*
 * Turns a notification-tap broadcast into opening CpuCoolActivity and dismissing the notification
 * with id 1.
 */
package com.eric.cloudlet.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.eric.cloudlet.base.App;
import com.eric.cloudlet.ui.cpu.CpuCoolActivity;

public class NotificationClickReceiver extends BroadcastReceiver {
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The incoming Intent, with its extras, is reused and pointed at the activity.
        // FLAG_ACTIVITY_NEW_TASK is required because the receiver's Context is not an Activity.
        intent.setClass(context, CpuCoolActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        notificationManager.cancel(1);
    }
}
