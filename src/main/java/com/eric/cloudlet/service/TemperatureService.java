/*
 * Runs as a foreground service that raises an alert while the battery temperature is above 40 °C.
 * onCreate starts a thread through TemperatureRunnable that wakes every second, reads the
 * temperature that BatteryService's receiver stores in BatteryState, and posts the alert.
 * onDestroy interrupts that thread to end the loop. The service also holds a cool-down overlay
 * dialog whose two buttons both record "isCool" = 1 in the "APP_COOL" prefs; one of them then
 * opens CpuCoolActivity.
 */
package com.eric.cloudlet.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.eric.cloudlet.R;
import com.eric.cloudlet.base.App;
import com.eric.cloudlet.constant.BatteryState;
import com.eric.cloudlet.receiver.NotificationClickReceiver;
import com.eric.cloudlet.ui.cpu.CpuCoolActivity;
import com.eric.cloudlet.util.AnalyticsEvents;
import com.eric.cloudlet.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TemperatureService extends Service {
    /**
     * Assigned in onCreate; the dialog buttons write to it.
     */
    PrefsHelper prefs;
    private Handler handler;
    private AlertDialog dialog;
    /**
     * The polling thread: started in onCreate, and ended by the interrupt sent in onDestroy.
     */
    private Thread monitor;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }


    /**
     * Scans running processes whose name starts with the given prefix, and the last match decides.
     * It returns true only when that match's importance is neither foreground nor visible; no
     * match gives false.
     */
    private Boolean isProcessBackground(final String PKG_NAME) {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        boolean background = false;
        List<ActivityManager.RunningAppProcessInfo> taskInfoList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo aInfo : taskInfoList) {

            if (aInfo.processName.startsWith(PKG_NAME)) {

                background = aInfo.importance
                        != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && aInfo.importance
                        != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
            }

        }
        return background;
    }

    /**
     * The dialog is built on the application context, so its window must be an overlay type
     * (TYPE_APPLICATION_OVERLAY from API 26, TYPE_SYSTEM_ALERT before). Either type needs the
     * draw-over-other-apps permission.
     */
    private void showCoolDialog() {
        // The same event name goes to both analytics libraries.
        AnalyticsEvents.trackEvent("DIALOG_COOL");
        MobclickAgent.onEvent(this, "DIALOG_COOL");
        AlertDialog.Builder builder;
        LayoutInflater inflater = LayoutInflater.from(App.getInstance());
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.activity_pop, null);
        LottieAnimationView animLow = layout.findViewById(R.id.scan_gif);
        animLow.playAnimation();
        TextView cancel = layout.findViewById(R.id.cancel);
        TextView sure = layout.findViewById(R.id.sure);
        builder = new AlertDialog.Builder(getApplicationContext());
        builder.setView(layout);
        dialog = builder.create();
        // Back presses and outside taps cannot close it, so only the two buttons do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.show();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The width is a fixed 800 pixels, whatever the screen size.
        layoutParams.width = 800;
        dialog.getWindow().setAttributes(layoutParams);


        // Both handlers use the dialog field, which holds the dialog shown last.
        cancel.setOnClickListener(this::onCancelClicked);

        sure.setOnClickListener(this::onSureClicked);
    }

    private void onCancelClicked(View v) {

        // Both buttons set isCool to 1 before closing, so the choice is recorded either way.
        PrefsHelper.KeyValue keyValue = new PrefsHelper.KeyValue("isCool", 1);
        prefs.putAll(keyValue);
        dialog.dismiss();
    }

    private void onSureClicked(View v) {
        PrefsHelper.KeyValue keyValue = new PrefsHelper.KeyValue("isCool", 1);
        prefs.putAll(keyValue);
        dialog.dismiss();
        Intent intent = new Intent(getApplicationContext(), CpuCoolActivity.class);
        // NEW_TASK is required to start an activity from the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }


    /**
     * Runs until interrupted (onDestroy), so it must run on its own thread. The stored temperature
     * is in tenths of a degree, so 352 becomes 35.2.
     */
    private void monitorTemperature() {
        // 监视温度的代码
        while (true) {
            // Sleeping first puts the first check one second after start. An interrupt that
            // arrives outside the sleep still sets the flag, so the next sleep throws at once and
            // the thread ends.
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                return;
            }


            // 判断温度是否过高
            double batteryTemperature = BatteryState.temperature / 10.0;
            // While the temperature stays above 40 degrees the alert is posted every second. Each
            // one replaces the last because the notification id is fixed, and only the first sounds.
            if (batteryTemperature > 40) {
                // 发送提醒通知
                showTemperatureNotification(batteryTemperature);
            }
        }
    }

    /**
     * Blocks until the service is destroyed. TemperatureRunnable calls it from the thread started
     * in onCreate.
     */
    public void startTemperatureMonitor() {
        monitorTemperature();
    }

    public void showTemperatureNotification(double temperature) {
        NotificationManager notificationManager;
        Notification notification;
        //点击通知后发送的广播
        Intent intent = new Intent(getApplicationContext(), NotificationClickReceiver.class);
        // The value is in seconds, not milliseconds, so calls within one second share a request
        // code and FLAG_UPDATE_CURRENT reuses that PendingIntent.
        int intentId = (int) (System.currentTimeMillis() / 1000);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), intentId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //创建通知渠道
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel "ccb" is created on every call; creating it again keeps the importance it
            // already has.
            NotificationChannel channel = new NotificationChannel("ccb", "CCB", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            //创建通知
            notification = new Notification.Builder(this).setChannelId("ccb")
                    .setContentTitle("温度过高请及时降温")
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setOnlyAlertOnce(true)
                    .setTicker("111111")
                    .setContentText("当前温度：" + temperature)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.icon_app_logo).build();
        } else {
            notification = new NotificationCompat.Builder(this)
                    .setContentTitle("温度过高请及时降温")
                    .setContentText("当前温度：" + temperature)
                    .setSmallIcon(R.mipmap.icon_app_logo)
                    .setOngoing(false)
                    .setContentIntent(pendingIntent)
                    .setChannelId("ccb").build();
        }


        // The fixed id 1 differs from the foreground notice's id 3, so the alert never replaces
        // that notice.
        notificationManager.notify(1, notification);

    }


    @Override
    public void onCreate() {
        handler = new Handler(Looper.getMainLooper());

        // "APP_COOL" is the prefs file the dialog buttons write isCool into.
        prefs = new PrefsHelper(this, "APP_COOL");


        // The poll runs on a separate thread because monitorTemperature blocks until onDestroy.
        monitor = new Thread(new TemperatureRunnable(this));
        monitor.start();
        // Id 3 keeps this foreground notice apart from BatteryService's, which uses id 2.
        BatteryService.startInForeground(this, 3, getString(R.string.cool));


        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // The interrupt stops the poll: the thread exits at its next sleep.
        monitor.interrupt();
        super.onDestroy();
    }

}
