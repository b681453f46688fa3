/*
 * Runs on an AsyncTask worker thread and walks the given app list once, asking ActivityManager to
 * kill the background processes of each checked entry. Only the system service is kept, not the
 * activity passed in.
 */
package com.eric.cloudlet.clean;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.eric.cloudlet.bean.RunningAppInfo;

import java.util.List;

/**
 * Kills the background processes of the checked apps.
 */
public class CleanTask extends AsyncTask<Void, Void, Void> {

    private final ActivityManager activityManager;
    private final List<RunningAppInfo> apps;

    public CleanTask(Activity activity, List<RunningAppInfo> apps) {
        activityManager = (ActivityManager) activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        this.apps = apps;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        for (RunningAppInfo app : apps) {
            if (app.isChecked()) {
                // Needs the KILL_BACKGROUND_PROCESSES permission, and leaves processes that are in
                // the foreground running.
                activityManager.killBackgroundProcesses(app.getPackageName());
            }
        }
        return null;
    }
}
