/*
 * Drives the app's start-up and home screen under Robolectric. The launcher splash hands off to
 * the ad splash, which goes to the first-run screen until a new-user flag is stored, and to the
 * home screen after that. Started activities are never really launched: each test reads the
 * recorded intent and builds the next activity from it by hand. The other tests check the home
 * screen's bottom navigation, title and back key, its up button and the shared activity stack, and
 * the four dynamic launcher shortcuts it publishes.
 */
package com.eric.cloudlet.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import com.eric.cloudlet.R;
import com.eric.cloudlet.ui.ad.TTAdSplashActivity;
import com.eric.cloudlet.ui.battery.BatterySaverActivity;
import com.eric.cloudlet.ui.booster.PhoneBoostActivity;
import com.eric.cloudlet.ui.cpu.CpuCoolActivity;
import com.eric.cloudlet.ui.junkclean.JunkCleanActivity;
import com.eric.cloudlet.ui.splash.NewUserActivity;
import com.eric.cloudlet.ui.splash.SplashActivity;
import com.eric.cloudlet.util.AppManager;
import com.eric.cloudlet.util.PrefsHelper;
import com.eric.cloudlet.widget.CustomViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The application every test reads from; shadowOf(app) sees activity starts recorded from any
     * context, so one queue serves every screen in a test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The next activity the app starts, waiting (bounded) for the splash's timer thread. */
    private Intent nextStarted() throws InterruptedException {
        // Polls at most 50 times with 100 ms sleeps, so it gives up after about five seconds of
        // real time. Each round first idles the main looper, so work that the splash's other
        // thread posted there runs before the start queue is checked.
        ShadowApplication shadow = shadowOf(app);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadow.getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        // Reaching here means no start was recorded in the whole window.
        throw new AssertionError("nothing was started");
    }

    @Test
    public void launcherReachesFirstRunScreenThenHomeOnLaterStarts() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // With no new-user flag stored yet, the splash hands off to the ad splash.
        Intent adSplash = nextStarted();
        assertEquals(TTAdSplashActivity.class.getName(), adSplash.getComponent().getClassName());

        // Built with the recorded intent, so the ad splash gets the same extras it would have been
        // started with.
        Robolectric.buildActivity(TTAdSplashActivity.class, adSplash).setup();
        assertEquals(NewUserActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Stores "new" = 1 in the IS_NEW_USER preferences; from then on the ad splash goes home
        // instead of to the first-run screen.
        new PrefsHelper(app, "IS_NEW_USER").putAll(new PrefsHelper.KeyValue("new", 1));
        // A fresh ad splash, built without an intent, now starts the home screen and finishes
        // itself.
        Activity ad = Robolectric.buildActivity(TTAdSplashActivity.class).setup().get();
        Intent home = nextStarted();
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(ad.isFinishing());
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, home).setup().get();
        CustomViewPager pages = index.findViewById(R.id.viewpager_home);
        // Three pages in the home pager; the navigation test below relies on positions 1 and 2
        // existing.
        assertEquals(3, pages.getAdapter().getCount());
    }

    @Test
    public void bottomNavigationSwitchesPagesAndBackMovesTaskToBack() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        BottomNavigationView nav = index.findViewById(R.id.bottom_control_view);
        CustomViewPager pages = index.findViewById(R.id.viewpager_home);
        TextView title = index.findViewById(R.id.center);
        // Page 0 carries the app name as its title before any navigation.
        assertEquals(index.getString(R.string.app_name), title.getText().toString());
        // Selecting an item moves the pager and retitles the screen: navigation_safe maps to page
        // 1 and navigation_mine to page 2.
        nav.setSelectedItemId(R.id.navigation_safe);
        assertEquals(1, pages.getCurrentItem());
        assertEquals(index.getString(R.string.anquan), title.getText().toString());
        nav.setSelectedItemId(R.id.navigation_mine);
        assertEquals(2, pages.getCurrentItem());
        assertEquals(index.getString(R.string.mine), title.getText().toString());
        // The key goes to onKeyDown directly; the home screen stays alive and moves its task to
        // the back instead of finishing.
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(index.isFinishing());
        assertTrue(shadowOf(index).isTaskMovedToBack());
    }

    @Test
    public void baseFrameGoesUpAndKeepsTheActivityStack() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity screen = controller.get();
        // Creating the screen pushes it onto AppManager's stack, so it is the current activity.
        assertSame(screen, AppManager.getInstance().currentActivity());

        // android.R.id.home is the id the action bar gives its up button.
        MenuItem up = new RoboMenuItem(android.R.id.home);
        // The up item is reported as handled, and it finishes the screen.
        assertTrue(screen.onOptionsItemSelected(up));
        assertTrue(screen.isFinishing());
        // Destroying removes the screen from the stack; the empty check holds only if no other
        // activity was left on it.
        controller.destroy();
        assertTrue(AppManager.getInstance().isStackEmpty());
    }

    @Test
    public void homePublishesFourLauncherShortcutsEachOpeningItsScreen() {
        Robolectric.buildActivity(IndexActivity.class).setup();
        // Copied into a new list because it is sorted in place next.
        List<ShortcutInfo> shortcuts = new ArrayList<>(app.getSystemService(ShortcutManager.class).getDynamicShortcuts());
        // Sorted by id so the arrays below can be matched by index; string order works for id1 to
        // id4 but would put id10 before id2.
        shortcuts.sort((a, b) -> a.getId().compareTo(b.getId()));
        // Indexes 0 to 3 line up with ids id1 to id4: id1 battery saver, id2 CPU cooler, id3 junk
        // clean, id4 phone boost.
        Class<?>[] screens = {BatterySaverActivity.class, CpuCoolActivity.class, JunkCleanActivity.class, PhoneBoostActivity.class};
        int[] labels = {R.string.battery, R.string.cool, R.string.junk, R.string.quick};
        assertEquals(4, shortcuts.size());
        for (int i = 0; i < 4; i++) {
            ShortcutInfo shortcut = shortcuts.get(i);
            assertEquals("id" + (i + 1), shortcut.getId());
            assertEquals(app.getString(labels[i]), shortcut.getShortLabel().toString());
            assertEquals(screens[i].getName(), shortcut.getIntent().getComponent().getClassName());
        }
    }
}
