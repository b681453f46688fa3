package com.eric.cloudlet.work;

import android.app.Activity;

import com.eric.cloudlet.util.AlarmHelper;
import com.eric.cloudlet.util.AndroidUtils;

/**
 * Arms the junk-file and phone-boost alarms, which NewAlarmReceiver then re-arms each time they go
 * off, with the same delays it uses.
 */
public class WorkStarter {

    public WorkStarter(Activity activity) {
        AlarmHelper.setAlarm(activity, "alarm junk file", AndroidUtils.getNextUpdateDelay(false));
        AlarmHelper.setAlarm(activity, "alarm phone boost", 1000L);
    }
}
