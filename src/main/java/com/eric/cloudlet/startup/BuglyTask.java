/*
 * Startup task that initializes the crash-reporting helper with the application context.
 */
package com.eric.cloudlet.startup;

import com.eric.cloudlet.base.App;
import com.lightning.lib.task.Task;

import support.crash.bugly.helper.BuglyHelper;

public class BuglyTask extends Task {

    @Override
    public void run() {
        BuglyHelper.init(App.getContext());
    }
}
