/*
 * Keeps a foreground notification whose custom layout offers five shortcuts, and turns taps on
 * them into activity launches. Each shortcut's PendingIntent, built by NotificationHelper, sends
 * ACTION_CLICK_NOTIFICATION back to this package with the tapped view id, and clickReceiver maps
 * that id to an activity. onStartCommand does the one-time set-up only while the static instance
 * is null, then registers a NewAlarmReceiver. onDestroy reverses this, clears instance and, if
 * restartService is true, asks AlarmHelper for a repeat-service alarm. buildNotification builds
 * the same layout but leaves posting to its caller.
 */
package com.eric.cloudlet.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.eric.cloudlet.R;
import com.eric.cloudlet.receiver.NewAlarmReceiver;
import com.eric.cloudlet.ui.battery.BatterySaverActivity;
import com.eric.cloudlet.ui.booster.PhoneBoostActivity;
import com.eric.cloudlet.ui.cpu.CpuCoolActivity;
import com.eric.cloudlet.ui.junkclean.JunkCleanActivity;
import com.eric.cloudlet.ui.main.IndexActivity;
import com.eric.cloudlet.util.AlarmHelper;
import com.eric.cloudlet.util.BoostFunctions;

public class NewServiceManager extends Service {

    /**
     * Starts true, but the first onStartCommand sets it false, so onDestroy schedules a restart
     * only after setRestartService(true).
     */
    private boolean restartService = true;
    /**
     * Non-null while a started instance is live; onStartCommand uses it to run set-up once, and
     * onDestroy clears it.
     */
    private static NewServiceManager instance;

    public static NewServiceManager getInstance() {
        return instance;
    }

    public static void setInstance(NewServiceManager instance) {
        NewServiceManager.instance = instance;
    }

    private NewAlarmReceiver alarmReceiver;
    private CharSequence appTitle;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private NotificationManager notificationManager;

    /**
     * Does nothing until showNotification has assigned notificationManager. Channel "100000" is
     * MAIN_NOTIFICATION_ID in string form, the channel id buildNotification posts under.
     */
    public void cancelNotification() {
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.deleteNotificationChannel("100000");
            }
            notificationManager.cancel(NotificationHelper.MAIN_NOTIFICATION_ID);
        }
    }

    public void openFunction(final BoostFunctions.BoostFunction mFunction) {
        // CLEAR_TOP reuses an IndexActivity already in the stack; NEW_TASK is needed because a
        // Service has no task to start into.
        Intent intent = new Intent(this, IndexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (mFunction != null) {
            // The function id is attached only when a function is given; a null one just opens the
            // main screen.
            intent.putExtra("data open function", mFunction.id);
        }
        startActivity(intent);
    }

    public void setRestartService(boolean restartService) {
        this.restartService = restartService;
    }

    public BroadcastReceiver clickReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra defaults to -1 when missing, which matches no case and leaves launchIntent
            // without a target class.
            int actionDisplay = intent.getIntExtra(NotificationHelper.EXTRA_CLICK_BUTTON, -1);
            Intent launchIntent = new Intent();
            switch (actionDisplay) {
                case R.id.ll_boost:
                    // The four feature screens get onlineFlag true; the home case does not set it.
                    launchIntent.putExtra("onlineFlag", true);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    launchIntent.setClass(context, PhoneBoostActivity.class);
                    break;
                case R.id.ll_cleanup:
                    launchIntent.putExtra("onlineFlag", true);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    launchIntent.setClass(context, JunkCleanActivity.class);
                    break;
                case R.id.ll_cooldown:
                    launchIntent.putExtra("onlineFlag", true);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    launchIntent.setClass(context, CpuCoolActivity.class);
                    break;
                case R.id.ll_pin:
                    launchIntent.putExtra("onlineFlag", true);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    launchIntent.setClass(context, BatterySaverActivity.class);
                    break;
                case R.id.ll_home:
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    launchIntent.setClass(context, IndexActivity.class);
                    break;
                default:
                    break;
            }
            // Every case sets NEW_TASK, which is required when starting an activity from a
            // receiver's context.
            context.startActivity(launchIntent);
            // The shade is not collapsed by broadcast: from Android 12 an app targeting it may not
            // send ACTION_CLOSE_SYSTEM_DIALOGS.

        }
    };

    public Notification buildNotification(Context mContext) {
        // Uses the same layout and click wiring as showNotification, but posts nothing and creates
        // no channel. On API 26+ channel "100000" must exist before the result can be shown.
        final RemoteViews remoteView = new RemoteViews(mContext.getPackageName(), R.layout.layout_notification_manager);
        populateViews(remoteView);
        // Each button gets its own PendingIntent, whose extra carries the view id that
        // clickReceiver switches on.
        remoteView.setOnClickPendingIntent(R.id.ll_home, NotificationHelper.getInstance().createClickPendingIntent(mContext, R.id.ll_home));
        remoteView.setOnClickPendingIntent(R.id.ll_boost, NotificationHelper.getInstance().createClickPendingIntent(mContext, R.id.ll_boost));
        remoteView.setOnClickPendingIntent(R.id.ll_cleanup, NotificationHelper.getInstance().createClickPendingIntent(mContext, R.id.ll_cleanup));
        remoteView.setOnClickPendingIntent(R.id.ll_pin, NotificationHelper.getInstance().createClickPendingIntent(mContext, R.id.ll_pin));
        remoteView.setOnClickPendingIntent(R.id.ll_cooldown, NotificationHelper.getInstance().createClickPendingIntent(mContext, R.id.ll_cooldown));

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(NotificationHelper.ACTION_CLICK_NOTIFICATION);
        try {
            // Unregistering first keeps repeated calls from stacking registrations. The first call
            // throws IllegalArgumentException for an unknown receiver, which the catch absorbs.
            mContext.unregisterReceiver(clickReceiver);
        } catch (Exception e) {
            // not registered yet
        }
        // RECEIVER_NOT_EXPORTED admits only broadcasts from this app, which is what the
        // package-scoped PendingIntents send.
        ContextCompat.registerReceiver(mContext, clickReceiver, filter1, ContextCompat.RECEIVER_NOT_EXPORTED);
        Notification notification;
        notification = new NotificationCompat.Builder(mContext, NotificationHelper.MAIN_NOTIFICATION_ID + "")
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setSmallIcon(R.mipmap.icon_app_logo)
                .setCustomContentView(remoteView)
                .build();
        return notification;
    }


    public void showNotification() {
        final RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.layout_notification_manager);
        populateViews(remoteView);
        remoteView.setOnClickPendingIntent(R.id.ll_home, NotificationHelper.getInstance().createClickPendingIntent(this, R.id.ll_home));
        remoteView.setOnClickPendingIntent(R.id.ll_boost, NotificationHelper.getInstance().createClickPendingIntent(this, R.id.ll_boost));
        remoteView.setOnClickPendingIntent(R.id.ll_cleanup, NotificationHelper.getInstance().createClickPendingIntent(this, R.id.ll_cleanup));
        remoteView.setOnClickPendingIntent(R.id.ll_pin, NotificationHelper.getInstance().createClickPendingIntent(this, R.id.ll_pin));
        remoteView.setOnClickPendingIntent(R.id.ll_cooldown, NotificationHelper.getInstance().createClickPendingIntent(this, R.id.ll_cooldown));

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(NotificationHelper.ACTION_CLICK_NOTIFICATION);
        try {
            this.unregisterReceiver(this.clickReceiver);
        } catch (Exception e) {
            // not registered yet
        }
        ContextCompat.registerReceiver(this, this.clickReceiver, filter1, ContextCompat.RECEIVER_NOT_EXPORTED);


        Notification notification = null;
        // Stored in the field so that cancelNotification, called at the end, can use it.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "kjfs";
            // appTitle is set by onStartCommand just before it calls this method.
            CharSequence channelName = appTitle;
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(channel);
            // API 26+ posts on channel "kjfs" with sound and auto-cancel; older versions use the
            // compat builder and mark the notice ongoing instead.
            notification = new Notification.Builder(this, channelId)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setSmallIcon(R.mipmap.icon_app_logo)
                    .setContent(remoteView)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setAutoCancel(true)
                    .setChannelId(channelId)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(this)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setSmallIcon(R.mipmap.icon_app_logo)
                    .setContent(remoteView)
                    .setOngoing(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setChannelId("kjfs")
                    .build();
        }
        // The service is promoted to the foreground under MAIN_NOTIFICATION_ID before
        // cancelNotification runs on that same id.
        startForeground(NotificationHelper.MAIN_NOTIFICATION_ID, notification);
        cancelNotification();
    }


    private void populateViews(RemoteViews v) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // clickReceiver was registered by showNotification during the first onStartCommand.
        unregisterReceiver(clickReceiver);
        if (alarmReceiver != null) {
            alarmReceiver.unregisterAlarm(this);
            alarmReceiver = null;
        }
        // Clearing instance lets the next onStartCommand, on a new instance, redo the set-up.
        NewServiceManager.setInstance(null);

        if (restartService) {
            // Runs only after setRestartService(true) has been called; AlarmHelper gets the action
            // "action_repeat_service" and 1000L.
            AlarmHelper.setAlarm(
                    this,
                    "action_repeat_service",
                    1000L);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later start commands skip this block, so the notification and click receiver are set up
        // once per instance.
        if (NewServiceManager.getInstance() == null) {
            restartService = false;
            appTitle = getString(R.string.app_name);
            NewServiceManager.setInstance(this);
            showNotification();
        }

        // The alarm receiver is kept per instance and released in onDestroy.
        if (alarmReceiver == null) {
            alarmReceiver = new NewAlarmReceiver();
            alarmReceiver.registerAlarm(this);
        }

        return START_STICKY;
    }
}
