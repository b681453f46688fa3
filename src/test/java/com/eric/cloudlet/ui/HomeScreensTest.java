/*
 * Drives the home fragment, the junk clean screen and the result screen under Robolectric, each
 * built with the extras its callers pass. Every test builds its screen, runs the main looper so
 * posted work settles, checks titles and adapter counts, then presses back or a button and checks
 * what was started and that the screen finishes. The last test seeds two feature-run timestamps in
 * prefs before the result screen opens, because the suggestion list depends on them.
 */
package com.eric.cloudlet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.HomeCard;
import com.eric.cloudlet.result.ResultActivity;
import com.eric.cloudlet.ui.battery.BatterySaverActivity;
import com.eric.cloudlet.ui.junkclean.JunkCleanActivity;
import com.eric.cloudlet.ui.main.IndexActivity;
import com.eric.cloudlet.ui.main.fragment.MainFragment;
import com.eric.cloudlet.util.PrefsHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Home page, junk clean and result screens: each opens with its callers' extras, shows its bound
 * views and goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * Runs every task the main looper has due now without moving its clock, so work posted during
     * setup has happened before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homePageShowsItsButtonsAndFunctionCards() {
        // MainFragment is hosted in a bare FragmentActivity, and setup() takes the host through
        // create, start and resume.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment at once, so its views exist when the looper is idled.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MainFragment.newInstance()).commitNow();
        idle();
        assertTrue(host.get().findViewById(R.id.scan).isShown());
        RecyclerView cards = host.get().findViewById(R.id.recyclerView);
        assertEquals(3, cards.getAdapter().getItemCount());
        // onDestroy unregisters the receivers the page registered
        host.pause().stop().destroy();
    }

    @Test
    public void junkCleanOpensWithItsFourCategoriesAndGoesBack() {
        // A tag of 0 is the case whose title and four expandable groups are checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JunkCleanActivity.class).putExtra("tag", 0);
        ActivityController<JunkCleanActivity> screen = Robolectric.buildActivity(JunkCleanActivity.class, intent).setup();
        idle();
        JunkCleanActivity activity = screen.get();
        assertEquals(activity.getString(R.string.oneclean), ((TextView) activity.findViewById(R.id.center)).getText().toString());
        ExpandableListView list = activity.findViewById(R.id.junk_listview);
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        // A back key down alone finishes the screen; no key up is sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        screen.destroy();
    }

    @Test
    public void resultSuggestsEveryFeatureAndItsBackReopensHomeWhenAsked() {
        // With onlineFlag true, the left button is expected to start IndexActivity as well as
        // finish.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("AD_FLAG", "ad").putExtra("onlineFlag", true);
        ActivityController<ResultActivity> screen = Robolectric.buildActivity(ResultActivity.class, intent).setup();
        idle();
        ResultActivity activity = screen.get();
        assertEquals(activity.getString(R.string.complete), ((TextView) activity.findViewById(R.id.center)).getText().toString());
        // no feature has run yet, so all seven cards are suggested
        RecyclerView cards = activity.findViewById(R.id.rcv_funtion_suggest);
        assertEquals(7, cards.getAdapter().getItemCount());
        activity.findViewById(R.id.left).performClick();
        assertEquals(IndexActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        screen.destroy();
    }

    @Test
    public void resultShowsItsPanelWithNoAdAndSuggestsFeaturesNotRunLately() throws Exception {
        long now = System.currentTimeMillis();
        // The time key in both prefs files is set to now, so those two features count as run
        // lately when the suggestions are built.
        new PrefsHelper(RuntimeEnvironment.getApplication(), "TIME_JUNK_CLEAN").putAll(new PrefsHelper.KeyValue("time", now));
        new PrefsHelper(RuntimeEnvironment.getApplication(), "TIME_PHONE_BOOSTER").putAll(new PrefsHelper.KeyValue("time", now));
        // With no extras there is no ad, so the done panel is expected to hide by itself.
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
        View done = activity.findViewById(R.id.ll_done);
        // Polls at most 100 rounds, each moving looper time 100 ms and sleeping 10 ms of real time
        // so background work can post back.
        for (int i = 0; i < 100 && done.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(View.GONE, done.getVisibility());
        // junk clean and boost ran just now, so five of the seven cards are suggested
        RecyclerView cards = activity.findViewById(R.id.rcv_funtion_suggest);
        BaseQuickAdapter adapter = (BaseQuickAdapter) cards.getAdapter();
        assertEquals(5, adapter.getItemCount());
        for (int i = 0; i < 5; i++) {
            int id = ((HomeCard) adapter.getItem(i)).getId();
            assertTrue(id != 2 && id != 3);
        }
        AppOpsManager ops = activity.getSystemService(AppOpsManager.class);
        // Usage-stats access is allowed before the click, and the click is then expected to start
        // the battery saver.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Measuring and laying out makes the RecyclerView bind child views; without it
        // getChildAt(0) has no view to click.
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 3000);
        assertEquals(0, ((HomeCard) adapter.getItem(0)).getId());
        cards.getChildAt(0).performClick();
        assertEquals(BatterySaverActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
