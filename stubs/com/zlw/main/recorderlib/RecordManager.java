/*
 * Stand-in for the ZlwAudioRecorder library (not served): the recorder the voice changer uses.
 */
package com.zlw.main.recorderlib;

import android.app.Application;
import android.util.Log;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private Application context;
    private boolean showLog;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean showLog) {
        this.context = application;
        this.showLog = showLog;
        Log.i("RecordManager", "recorder set up");
    }
}
