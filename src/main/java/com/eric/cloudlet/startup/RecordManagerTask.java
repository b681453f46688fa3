package com.eric.cloudlet.startup;

import com.eric.cloudlet.base.App;
import com.lightning.lib.task.Task;
import com.zlw.main.recorderlib.RecordManager;

public class RecordManagerTask extends Task {

    @Override
    public void run() {
        // Takes the Application object from getContext(), along with a false flag.
        RecordManager.getInstance().init(App.getContext(), false);
    }
}
