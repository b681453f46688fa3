/*
 * Startup task, run as a MainTask, that initializes the category, junk-scan, special-scan, search,
 * clean, core and APK managers and the directory helper with the application context. After that
 * it performs a one-time setup on the first launch.
 */
package com.eric.cloudlet.startup;

import com.eric.cloudlet.base.App;
import com.eric.cloudlet.core.CoreManager;
import com.eric.cloudlet.manager.ApkManager;
import com.eric.cloudlet.manager.CategoryManager;
import com.eric.cloudlet.manager.CleanManager;
import com.eric.cloudlet.manager.JunkScanManager;
import com.eric.cloudlet.manager.SearchManager;
import com.eric.cloudlet.manager.SpecialScanManager;
import com.eric.cloudlet.util.AppPrefs;
import com.eric.cloudlet.util.DirectoryUtil;
import com.lightning.lib.task.MainTask;

public class ManagerTask extends MainTask {

    @Override
    public void run() {
        CategoryManager.init(App.getContext());
        JunkScanManager.init(App.getContext());
        SpecialScanManager.init(App.getContext());
        SearchManager.init(App.getContext());
        CleanManager.init(App.getContext());
        CoreManager.init(App.getContext());
        ApkManager.init(App.getContext());
        DirectoryUtil.init(App.getContext());

        // One-time setup on the first launch
        if (AppPrefs.getBoolean(App.getContext(), "IS_FIRST2", true)) {
            // This block runs only when the IS_FIRST2 flag is missing, which defaults to true. It
            // releases CategoryManager and stores the default scan path, and it runs after
            // DirectoryUtil.init above. The flag is written as false last, so if an earlier step
            // throws, the flag stays true and the setup is tried again on the next launch.
            CategoryManager.getInstance().release();
            AppPrefs.putString(App.getContext(), "DEFAULT_SCAN_PATH", DirectoryUtil.getDefaultPath());
            AppPrefs.putBoolean(App.getContext(), "IS_FIRST2", false);
        }
    }
}
