/*
 * Robolectric tests that open each of the app's popups and dialogs on a plain activity, press
 * their buttons and check what their listeners receive. Popups go through show(), which opens them
 * with XPopup and then idles the main looper. Every listener appends a string to calls, so one
 * assertEquals on that list checks both which callbacks fired and their order. The last two tests
 * move the main looper's clock forward to run timed animations to their end.
 */
package com.eric.cloudlet.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.eric.cloudlet.R;
import com.eric.cloudlet.util.StateListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    private BasePopupView show(BasePopupView popup) {
        new XPopup.Builder(activity).dismissOnTouchOutside(false).asCustom(popup).show();
        // Runs the work that show() queued on the main looper, so the popup's content is in place
        // before the test looks up its views.
        idle();
        return popup;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editPopupsHandBackTheTextOrAskForOne() {
        BasePopupView[] popups = {new EditPopup(activity, "note", calls::add), new XiuGaiNamePopup(activity, "name", calls::add)};
        String[] prefilled = {"note", "name"};
        // The first popup's empty-text toast is a fixed string, while the second's comes from a
        // string resource.
        String[] emptyToast = {"名称不能为空", activity.getString(R.string.ming_cheng_bu_wei_kong)};
        for (int i = 0; i < 2; i++) {
            BasePopupView popup = show(popups[i]);
            EditText text = popup.findViewById(R.id.etContent);
            assertEquals(prefilled[i], text.getText().toString());
            // With the text cleared, pressing sure must raise the empty-text toast and leave the
            // popup open. Only non-empty text closes it and reaches the listener.
            text.setText("");
            popup.findViewById(R.id.sure).performClick();
            idle();
            assertEquals(emptyToast[i], ShadowToast.getTextOfLatestToast());
            assertTrue(popup.isShow());
            text.setText("renamed " + i);
            popup.findViewById(R.id.sure).performClick();
            idle();
            assertFalse(popup.isShow());
        }
        // Each popup hands back just its second, non-empty text, and only once, so the empty
        // attempts never reach the listener.
        assertEquals(List.of("renamed 0", "renamed 1"), calls);
    }

    @Test
    public void shareSheetAnswersPositionAndPackageAndCloses() {
        BasePopupView popup = show(new SharePop(activity, (position, pack) -> calls.add(position + " " + pack)));
        RecyclerView list = popup.findViewById(R.id.recyclerView);
        assertEquals(5, list.getChildCount());
        // Clicks on items 1 and 4 report the position together with that target's package. The
        // sheet stays open until btn is pressed.
        list.getChildAt(1).performClick();
        list.getChildAt(4).performClick();
        assertEquals(List.of("1 com.tencent.mm", "4 com.alibaba.android.rimet"), calls);
        assertTrue(popup.isShow());
        popup.findViewById(R.id.btn).performClick();
        idle();
        assertFalse(popup.isShow());
    }

    @Test
    public void brightnessStarAndGuardPopupsAnswerTheirListeners() {
        BasePopupView screen = show(new ScreenPop(activity, 100, (progress, tag) -> calls.add("brightness " + progress + tag)));
        SeekBar seekBar = screen.findViewById(R.id.seek_bar);
        assertEquals(100, seekBar.getProgress());
        // The expected list below holds both 100s and 30s, so the listener fires for the starting
        // value as well as for this change.
        seekBar.setProgress(30);

        BasePopupView star = show(new StarPopup(activity, code -> calls.add("star " + code)));
        star.findViewById(R.id.sure).performClick();
        idle();
        assertFalse(star.isShow());

        BasePopupView guard = show(new SecurityGuardPop(activity, "Main Street 1", false, new StateListener() {
            public void onStateChanged(boolean on) { calls.add("flash " + on); }
            public void onStart() { calls.add("send"); }
            public void onStop() { calls.add("alarm"); }
            public void onPause() { calls.add("disguise"); }
            public void onFinish() { calls.add("end"); }
        }));
        // linShouDianTong is pressed twice, so the flash callback should report true and then
        // false. btnJieShu comes last and closes the guard popup.
        for (int id : new int[]{R.id.linBaoJing, R.id.linWeiZhuang, R.id.linShouDianTong, R.id.linShouDianTong, R.id.linFaSong, R.id.btnJieShu}) {
            guard.findViewById(id).performClick();
        }
        idle();
        assertFalse(guard.isShow());
        assertEquals(List.of("brightness 100s", "brightness 30s", "star 1", "alarm", "disguise", "flash true", "flash false", "send", "end"), calls);

        assertTrue(show(new CustomPopup(activity)).isShow());
        new LoadingDialog(activity).show();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dustbinAnimationPlaysAgainAfterAnEarlierRunEnded() {
        // the redraw loop in onDraw stops when a run ends, so a replay must ask for a redraw
        DustbinView dustbin = new DustbinView(activity);
        activity.setContentView(dustbin);
        dustbin.startDropAnimation();
        // Six seconds of looper time let the first run finish, which stops its redraw loop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Clearing the flag means the next check sees only an invalidate caused by the second
        // start.
        shadowOf(dustbin).clearWasInvalidated();
        dustbin.startDropAnimation();
        assertTrue(shadowOf(dustbin).wasInvalidated());
    }

    @Test
    public void cleanFinishedDialogAnimatesAndClosesItself() {
        // slide in 1 s, wait 2 s, shake 3 x 0.3 s, drop 1 s; then the dialog closes itself
        long start = SystemClock.uptimeMillis();
        JunkFinishDialog dialog = new JunkFinishDialog(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        // The steps in the comment above add up to 1 + 2 + 0.9 + 1 = 4.9 s. Six seconds is
        // therefore enough, and the elapsed-time check below expects at least 4900 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(dialog.isShowing());
        assertTrue(SystemClock.uptimeMillis() - start >= 4900);
    }
}
