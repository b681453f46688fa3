package com.eric.cloudlet.startup;

import com.eric.cloudlet.base.App;
import com.lightning.lib.task.Task;
import com.zlw.main.recorderlib.RecordManager;

public class RecordManagerTask extends Task {

    @Override
    public void run() {
        long l = System.currentTimeMillis();

        // Takes the Application object from getApp(), not the context, along with a false flag.
        RecordManager.getInstance().init(App.getApp(), false);

        String s = "RecordManager执行耗时: " + (System.currentTimeMillis() - l);
    }
}
