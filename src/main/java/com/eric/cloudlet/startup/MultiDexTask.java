/*
 * Installs MultiDex so that classes in secondary dex files can load on older Android versions that
 * lack native multidex support.
 */
package com.eric.cloudlet.startup;

import androidx.multidex.MultiDex;

import com.eric.cloudlet.base.App;
import com.lightning.lib.task.MainTask;

public class MultiDexTask extends MainTask {

    @Override
    public void run() {
        MultiDex.install(App.getContext());
    }
}
