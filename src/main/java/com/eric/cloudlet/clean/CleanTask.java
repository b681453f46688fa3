package com.eric.cloudlet.clean;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.eric.cloudlet.bean.AppInfo3;

import java.util.List;

/**
 * Kills the background processes of the checked apps.
 */
public class CleanTask extends AsyncTask<Void, Void, Void> {

    private final ActivityManager activityManager;
    private final List<AppInfo3> apps;

    public CleanTask(Activity activity, List<AppInfo3> apps) {
        activityManager = (ActivityManager) activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        this.apps = apps;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        for (AppInfo3 app : apps) {
            if (app.isChecked()) {
                activityManager.killBackgroundProcesses(app.getPackageName());
            }
        }
        return null;
    }
}
