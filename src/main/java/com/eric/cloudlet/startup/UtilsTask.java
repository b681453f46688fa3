package com.eric.cloudlet.startup;

import com.blankj.utilcode.util.Utils;
import com.eric.cloudlet.base.App;
import com.lightning.lib.task.MainTask;

public class UtilsTask extends MainTask {

    @Override
    public void run() {
        // Gives the utility library the app context. Runs as a MainTask: the library builds a Handler
        // while it sets up, which needs the main thread's Looper.
        Utils.init(App.getContext());
    }
}
