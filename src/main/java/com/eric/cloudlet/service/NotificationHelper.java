/*
 * Posts and cancels this app's notifications. It supplies the ids, the click action and the button
 * PendingIntents that NewServiceManager wires into its shortcut layout. It also builds the junk,
 * RAM and temperature alerts from a shared custom layout. Each alert uses a channel named by its
 * id in string form, which cancelNotification relies on to delete the matching channel.
 */
package com.eric.cloudlet.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.IdRes;
import androidx.core.app.NotificationCompat;

import com.eric.cloudlet.R;
import com.eric.cloudlet.constant.BatteryState;
import com.eric.cloudlet.ui.booster.PhoneBoostActivity;
import com.eric.cloudlet.ui.cpu.CpuCoolActivity;
import com.eric.cloudlet.ui.junkclean.JunkCleanActivity;
import com.eric.cloudlet.ui.main.IndexActivity;
import com.eric.cloudlet.util.AndroidUtils;
import com.eric.cloudlet.util.PrefsHelper;

public class NotificationHelper {

    /**
     * Its string form, "100000", is also the channel id that NewServiceManager builds with and
     * deletes.
     */
    public static final int MAIN_NOTIFICATION_ID = 100000;
    /**
     * RAM
     */
    public static final int RAM_NOTIFICATION_ID = 100004;
    /**
     * CPU.
     */
    public static final int CPU_NOTIFICATION_ID = 100005;
    /**
     * Battery
     */
    public static final int BATTERY_NOTIFICATION_ID = 100006;
    /**
     * Junk
     */
    public static final int JUNK_NOTIFICATION_ID = 100007;
    public static NotificationHelper instance;
    /**
     * NewServiceManager's clickReceiver filters on this action and reads EXTRA_CLICK_BUTTON for
     * the view id.
     */
    public static final String ACTION_CLICK_NOTIFICATION = "acction click notification";
    public static final String EXTRA_CLICK_BUTTON = "extra click button";

    /**
     * Nothing here assigns instance, so while it stays null every call returns a new helper. The
     * helper holds no fields, so every copy behaves the same.
     */
    public synchronized static NotificationHelper getInstance() {
        if (instance == null) return new NotificationHelper();
        else return instance;
    }

    /**
     * Cancels a notification and, on API 26+, its channel.
     *
     * @param id the id
     */
    public void cancelNotification(final Context context, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channel ids here are the notification id as text, so 100007 becomes "100007",
                // matching showNotification.
                notificationManager.deleteNotificationChannel(String.valueOf(id));
            }
            notificationManager.cancel(id);
        }
    }

    public PendingIntent createClickPendingIntent(Context mContext, @IdRes int actionResId) {
        Intent intent = new Intent(ACTION_CLICK_NOTIFICATION);
        // setPackage keeps the broadcast inside this app, so the receiver registered as not
        // exported still gets it.
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(EXTRA_CLICK_BUTTON, actionResId);
        // FLAG_IMMUTABLE exists from API 23, and API 31+ requires a mutability flag.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        // Using the view id as request code keeps the five buttons' PendingIntents apart, because
        // extras are ignored when PendingIntents are matched. A repeat call with the same id
        // returns the existing one with its extras unchanged.
        return PendingIntent.getBroadcast(mContext, actionResId, intent, flags);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void showNotification(final Context context, int notificationID, Float noti) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent mIntentApp = new Intent(context, IndexActivity.class);
        mIntentApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification_alarm);
        Intent intent;
        // idNotification becomes the small icon, chosen per alert type.
        int idNotification = 0;
        if (notificationID == JUNK_NOTIFICATION_ID) {
            PrefsHelper prefs = new PrefsHelper(context, "TIME_JUNK_CLEAN");
            // cleanNum comes from the "TIME_JUNK_CLEAN" prefs and is appended to the title as is.
            String cleanNum = prefs.getString("cleanNum");
            remoteViews.setTextViewText(R.id.tv_title, context.getString(R.string.detect_junk_file) + cleanNum);
            remoteViews.setTextViewText(R.id.tv_content, context.getString(R.string.use_junk_file));
            remoteViews.setImageViewBitmap(R.id.im_icon, AndroidUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.new_home_1)));
            remoteViews.setTextViewText(R.id.tv_action, context.getString(R.string.clean));
            intent = new Intent(context, JunkCleanActivity.class);
            idNotification = R.drawable.ic_clean;

        } else if (notificationID == RAM_NOTIFICATION_ID) {
            int memo峰值 = (int) (noti * 100);
            remoteViews.setTextViewText(R.id.tv_title, context.getString(R.string.ram_going_full) + memo峰值 + "%");
            remoteViews.setTextViewText(R.id.tv_content, context.getString(R.string.use_phone_boost));
            remoteViews.setImageViewBitmap(R.id.im_icon, AndroidUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.new_home_2)));
            remoteViews.setTextViewText(R.id.tv_action, context.getString(R.string.optimize));
            intent = new Intent(context, PhoneBoostActivity.class);
            idNotification = R.drawable.ic_rocket;
        } else if (notificationID == CPU_NOTIFICATION_ID) {
            // BatteryState.temperature holds tenths of a degree written by BatteryService, so 438
            // shows as 43.8℃.
            double batteryTemperature = BatteryState.temperature / 10.0;
            remoteViews.setTextViewText(R.id.tv_title, context.getString(R.string.phone_is_hot) + batteryTemperature + "℃");
            remoteViews.setTextViewText(R.id.tv_content, context.getString(R.string.use_cpu_cleaner));
            remoteViews.setImageViewBitmap(R.id.im_icon, AndroidUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.new_home_3)));
            remoteViews.setTextViewText(R.id.tv_action, context.getString(R.string.fix));
            intent = new Intent(context, CpuCoolActivity.class);
            idNotification = R.drawable.ic_snow;
        } else {
            intent = null;
        }
        // Using the notification id as request code gives each alert type its own PendingIntent,
        // and FLAG_UPDATE_CURRENT replaces its intent data when the alert is posted again.
        PendingIntent pIntentApp = PendingIntent.getActivity(context, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "" + notificationID;
            String appTitle = context.getString(R.string.app_name);
            // High importance lets the alert pop up; recreating an existing channel keeps the
            // importance it already has.
            NotificationChannel channel = new NotificationChannel(channelId, appTitle, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            notification = new Notification.Builder(context, channelId)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setSmallIcon(idNotification)
                    .setContent(remoteViews)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setAutoCancel(true)
                    .setChannelId(channelId)
                    .setContentIntent(pIntentApp)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(context)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setSmallIcon(idNotification)
                    .setContent(remoteViews)
                    .setOngoing(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setChannelId("" + notificationID)
                    .setContentIntent(pIntentApp)
                    .build();
        }
        // Posting under the same id replaces an earlier alert of that type instead of adding
        // another.
        notificationManager.notify(notificationID, notification);
    }

}
