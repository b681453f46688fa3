/*
 * Robolectric tests of the first-run screen NewUserActivity and of the home page, IndexActivity
 * with its MainFragment. Before each test, external storage reports 25 of 100 blocks free, and
 * both all-files access and usage access are denied; tests grant them with allow when a step needs
 * them. Each screen is driven by clicks. The intents it starts are read back one at a time through
 * next, which gives a component class name or, for system settings pages, the action. The last
 * test destroys the home page in the middle of a clean and expects no errors.
 */
package com.eric.cloudlet.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eric.cloudlet.Files;
import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.HomeCard;
import com.eric.cloudlet.result.ResultActivity;
import com.eric.cloudlet.ui.apk.ApkManagementActivity;
import com.eric.cloudlet.ui.battery.BatterySaverActivity;
import com.eric.cloudlet.ui.battery.BatterySmartActivity;
import com.eric.cloudlet.ui.booster.PhoneBoostActivity;
import com.eric.cloudlet.ui.cpu.CpuCoolActivity;
import com.eric.cloudlet.ui.guide.ManageWriteSettingsGuideActivity;
import com.eric.cloudlet.ui.guide.UsageAccessGuideActivity;
import com.eric.cloudlet.ui.junkclean.JunkCleanActivity;
import com.eric.cloudlet.ui.main.fragment.MainFragment;
import com.eric.cloudlet.ui.media.MediaManagementActivity;
import com.eric.cloudlet.ui.splash.NewUserActivity;
import com.eric.cloudlet.util.EmptyUtils;
import com.eric.cloudlet.util.PrefsHelper;
import com.eric.cloudlet.util.SizeFormatter;
import com.king.view.arcseekbar.ArcSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** First-run screen and home page, started as a user does, on files and prefs the test makes. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * Robolectric's application, whose AppOpsManager and prefs the screens read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void storageThreeQuartersUsed() {
        // 100 blocks with 25 free and 25 available means 75% used, the value the arc and the text
        // show.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 25, 25);
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        // MODE_ERRORED denies both permissions until a test grants them.
        allow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, AppOpsManager.MODE_ERRORED);
        allow(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.MODE_ERRORED);
    }

    private void allow(String op, int mode) {
        // Sets any mode, not only allowed, for this process's uid and the app package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(op, Process.myUid(), app.getPackageName(), mode);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Takes the most recent started intent. Explicit intents give their class name, and implicit
     * ones, such as settings pages, give their action.
     */
    private String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void firstRunConsentThenAllFilesAccessOpensHomeWithJunkClean() throws Exception {
        NewUserActivity declined = Robolectric.buildActivity(NewUserActivity.class).setup().get();
        // Cancelling the consent dialog closes the first-run screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(declined.isFinishing());

        NewUserActivity first = Robolectric.buildActivity(NewUserActivity.class).setup().get();
        TextView used = first.findViewById(R.id.usedSpace);
        // 25 of 100 blocks free gives 75 used.
        Files.waitUntil(() -> "75".equals(used.getText().toString()));
        assertEquals(75, ((ArcSeekBar) first.findViewById(R.id.arcSeekBar2)).getProgress());
        // Takes the dialog's root view so its check box and confirm button can be reached.
        View popup = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).getRootView();
        ((CheckBox) popup.findViewById(R.id.ck1)).setChecked(true);
        // With ck1 checked, confirming keeps the screen open.
        popup.findViewById(R.id.tv_confirm).performClick();
        assertFalse(first.isFinishing());

        first.findViewById(R.id.layout1).performClick();
        // idle(300) lets the guide open; it starts after the settings page. Because next takes the
        // most recent intent, the guide comes out first.
        idle(300);
        assertEquals(ManageWriteSettingsGuideActivity.class.getName(), next(first));
        Intent settings = shadowOf(first).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // Access is granted before the result is delivered, so the screen treats it as given: it
        // stores new = 1, starts the home page and finishes.
        allow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, AppOpsManager.MODE_ALLOWED);
        shadowOf(first).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(1, new PrefsHelper(app, "IS_NEW_USER").getInt("new"));
        Intent home = shadowOf(first).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(first.isFinishing());
        // The home page opened by that intent starts JunkCleanActivity at once.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, home).setup().get();
        assertEquals(JunkCleanActivity.class.getName(), next(index));
    }

    @Test
    public void homePageShowsStorageAndJunkAndOpensEachFeature() throws Exception {
        // 4096 + 1024 = 5120 bytes of junk for the home page to find.
        File apk = Files.make("Download/old.apk", 4096);
        File log = Files.make("logs/app.log", 1024);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        MainFragment page = null;
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) page = (MainFragment) f;
        }
        View root = page.getView();
        TextView num = root.findViewById(R.id.num);
        Files.waitUntil(() -> SizeFormatter.format(5120).toString().equals(num.getText().toString()));
        Files.waitUntil(() -> ((ArcSeekBar) root.findViewById(R.id.arcSeekBar2)).getProgress() == 75);

        // without all-files access: its settings page, then the guide
        idle(600);
        root.findViewById(R.id.junk).performClick();
        idle(300);
        assertEquals(ManageWriteSettingsGuideActivity.class.getName(), next(index));
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, next(index));
        // With access granted, the same button opens the junk screen directly.
        allow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, AppOpsManager.MODE_ALLOWED);
        idle(600);
        root.findViewById(R.id.junk).performClick();
        assertEquals(JunkCleanActivity.class.getName(), next(index));
        // without usage access: its settings page, then the guide; with it, the feature
        idle(600);
        root.findViewById(R.id.accelerate).performClick();
        idle(300);
        assertEquals(UsageAccessGuideActivity.class.getName(), next(index));
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, next(index));
        allow(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.MODE_ALLOWED);
        // With usage access, each button opens its own screen, as paired by the two arrays.
        int[] buttons = {R.id.accelerate, R.id.battery, R.id.cpu};
        Class<?>[] screens = {PhoneBoostActivity.class, BatterySaverActivity.class, CpuCoolActivity.class};
        for (int i = 0; i < 3; i++) {
            idle(600);
            root.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(index));
        }

        RecyclerView cards = root.findViewById(R.id.recyclerView);
        // Measuring and laying out the list makes it create the card rows that getChildAt reads.
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 3000);
        Class<?>[] cardScreens = {BatterySmartActivity.class, MediaManagementActivity.class, ApkManagementActivity.class};
        for (int i = 0; i < 3; i++) {
            View card = cards.getChildAt(i);
            // The card's id indexes cardScreens, so the check holds whatever order the adapter
            // shows the cards in.
            int id = ((HomeCard) ((com.chad.library.adapter.base.BaseQuickAdapter) cards.getAdapter()).getItem(i)).getId();
            card.performClick();
            assertEquals(cardScreens[id].getName(), next(index));
        }

        // after the finished scan, scan cleans the checked junk and opens the result
        idle(600);
        // The scan button cleans the found junk: the count falls to 0 KB, both files are deleted,
        // the result opens and the clean time is saved.
        root.findViewById(R.id.scan).performClick();
        Files.waitUntil(() -> "0 KB".equals(num.getText().toString()));
        assertFalse(apk.exists() || log.exists());
        assertEquals(ResultActivity.class.getName(), next(index));
        assertTrue(new PrefsHelper(app, "TIME_JUNK_CLEAN").getLong("time") > 0);
        // within ten minutes of the clean, junk opens the result
        idle(600);
        root.findViewById(R.id.junk).performClick();
        assertEquals(ResultActivity.class.getName(), next(index));
    }

    // leaving the home page before the clean's deletion ends drops its result
    @Test
    public void leavingBeforeTheCleanEndsDropsItsResult() throws Exception {
        File log = Files.make("logs/app.log", 1024);
        // Granted access lets the scan button clean without asking.
        allow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, AppOpsManager.MODE_ALLOWED);
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        View root = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) root = f.getView();
        }
        TextView num = root.findViewById(R.id.num);
        // The scan has found the 1024-byte log.
        Files.waitUntil(() -> SizeFormatter.format(1024).toString().equals(num.getText().toString()));
        idle(600);
        // the click's debounce time is static, so it is put back for the class's other tests
        Field lastClick = EmptyUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        long clickedBefore = lastClick.getLong(null);
        View scan = root.findViewById(R.id.scan);
        List<Throwable> errors;
        try {
            errors = Files.rxErrorsDuring(() -> {
                scan.performClick();
                // The page is destroyed right after the click, before the deletion ends.
                controller.pause().stop().destroy();
                Files.waitUntil(() -> !log.exists());
                shadowOf(Looper.getMainLooper()).idle();
            });
        } finally {
            // Runs even if the block throws, so later tests start with the saved debounce time.
            lastClick.setLong(null, clickedBefore);
        }
        // No error may be reported when the deletion finishes after the page is gone.
        assertEquals(new ArrayList<>(), errors);
    }
}
