package com.eric.cloudlet.startup;

import com.blankj.utilcode.utils.Utils;
import com.eric.cloudlet.base.App;
import com.lightning.lib.task.Task;

public class UtilsTask extends Task {

    @Override
    public void run() {
        long l = System.currentTimeMillis();
        // Gives the utility library the app context. Runs as a Task, not a MainTask.
        Utils.init(App.getContext());
        String s = "UtilsTask执行耗时: " + (System.currentTimeMillis() - l);
    }
}
