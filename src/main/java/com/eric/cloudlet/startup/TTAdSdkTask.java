/*
 * Startup task, run as a MainTask, that passes the application context to AdManager for setup.
 */
package com.eric.cloudlet.startup;

import com.eric.cloudlet.base.App;
import com.eric.cloudlet.ui.ad.AdManager;
import com.lightning.lib.task.MainTask;

public class TTAdSdkTask extends MainTask {

    @Override
    public void run() {
        AdManager.init(App.getContext());
    }
}
