/*
 * Checks that starting the application runs the whole start-up chain. App registers itself as the
 * singleton, each listed manager answers, the libraries are initialised, the screen size is
 * recorded, and a first-launch block stores the external storage root as the default scan path.
 * Robolectric creates the application before the test runs, so the assertions only read state that
 * start-up left behind. Running ManagerTask again afterwards shows that the stored flag guards the
 * first-launch block.
 */
package com.eric.cloudlet.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.eric.cloudlet.manager.ApkManager;
import com.eric.cloudlet.manager.CategoryManager;
import com.eric.cloudlet.manager.CleanManager;
import com.eric.cloudlet.manager.JunkScanManager;
import com.eric.cloudlet.manager.SearchManager;
import com.eric.cloudlet.manager.SpecialScanManager;
import com.eric.cloudlet.startup.ManagerTask;
import com.eric.cloudlet.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {

    /**
     * Start-up logging is checked through ShadowLog. A tag counts as set up when any message
     * logged under it contains "set up".
     */
    private static boolean logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains("set up"));
    }

    @Test
    public void startupChainRunsEveryTaskAndTheFirstLaunchBlockOnce() {
        // Robolectric builds the manifest's application class before the test, so this cast holds
        // only when that class is App.
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());

        // every manager the chain initialises answers
        assertNotNull(CategoryManager.getInstance());
        assertNotNull(JunkScanManager.getInstance());
        assertNotNull(com.eric.cloudlet.clean.JunkScanManager.getInstance());
        assertNotNull(SpecialScanManager.getInstance());
        // SearchManager is reached through attach, here with a null first argument and an empty
        // string, rather than through getInstance.
        assertNotNull(SearchManager.attach(null, ""));
        assertNotNull(CleanManager.getInstance());
        assertNotNull(ApkManager.getInstance());

        // the start-up libraries were set up
        assertTrue(TTAdSdk.isInitSuccess());
        assertSame(app, Utils.getApp());
        assertTrue(logged("BuglyHelper"));
        assertTrue(logged("RecordManager"));
        assertTrue(logged("UMConfigure"));
        assertTrue(App.screenWidth > 0 && App.screenHeight > 0);

        // the first-launch block stored the default scan path and cleared its flag ...
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        assertEquals(root, AppPrefs.getString(app, "DEFAULT_SCAN_PATH"));
        // The read defaults to true, so this assertion fails if the flag was never written. It
        // therefore proves that the block stored false.
        assertFalse(AppPrefs.getBoolean(app, "IS_FIRST2", true));
        // ... and does not run again on the next start
        AppPrefs.putString(app, "DEFAULT_SCAN_PATH", "/chosen");
        // After the stored path is changed, a second run of ManagerTask must leave it alone
        // because the flag is already false.
        new ManagerTask().run();
        assertEquals("/chosen", AppPrefs.getString(app, "DEFAULT_SCAN_PATH"));
    }
}
