/*
 * Robolectric tests for the alarms and broadcast receivers that IndexActivity sets up. alarm()
 * looks up a scheduled alarm by its boolean extra key and checks its action and the time it was
 * armed; fire() imitates delivery by cancelling the alarm, sending its PendingIntent and draining
 * the main looper. The first test follows the junk and boost alarms through one firing each and
 * the service's restart alarm through to a service start. The second checks the media-scanner
 * request and the PackageAction events posted on RxBus for install, update and removal broadcasts.
 */
package com.eric.cloudlet.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;

import com.eric.cloudlet.model.PackageAction;
import com.eric.cloudlet.service.NewServiceManager;
import com.eric.cloudlet.ui.main.IndexActivity;
import com.eric.cloudlet.util.AndroidUtils;
import com.eric.cloudlet.util.EventBus.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.List;

/** Alarms armed by home, the package-change and media-scanner receivers home registers. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);

    private static void idle() {
        // Runs queued main-looper work so that broadcasts and posted tasks have been handled
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pending alarm whose intent carries key, armed since the given time to go off dueIn later. */
    private PendingIntent alarm(String key, long dueIn, long since) {
        // Each alarm is recognised only by a true boolean extra under its key.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(a.operation).getSavedIntent();
            if (intent.getBooleanExtra(key, false)) {
                assertEquals("com.app.action.alarmmanager", intent.getAction());
                // Working back from the trigger time gives when the alarm was armed: with since =
                // 1000, dueIn = 1000 and trigger = 2500 it was armed at 1500, which must lie
                // between since and the current elapsed time.
                long armedAt = a.getTriggerAtMs() - dueIn;
                assertTrue(armedAt >= since && armedAt <= SystemClock.elapsedRealtime());
                return a.operation;
            }
        }
        throw new AssertionError(key + " is not armed");
    }

    /** Goes off: cancelled as the system does, delivered to the manifest's receiver. */
    private void fire(PendingIntent operation) throws Exception {
        // The shadow keeps an alarm listed after it goes off, so it is cancelled first; otherwise
        // a later alarm() lookup could return this old entry instead of the re-armed one.
        alarms.cancel(operation);
        operation.send();
        idle();
        // The receiver must have released its wake lock by the time the broadcast has been
        // handled.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void homeArmsTheAlarmsEachReArmsItselfAndTheRestartAlarmRestartsTheService() throws Exception {
        // The expected delay of the junk alarm, taken from the same helper the app uses.
        long day = AndroidUtils.getNextUpdateDelay(false);
        long t = SystemClock.elapsedRealtime();
        Robolectric.buildActivity(IndexActivity.class).setup();
        PendingIntent junk = alarm("alarm junk file", day, t);
        PendingIntent boost = alarm("alarm phone boost", 1000L, t);

        // Moving t forward means each re-armed alarm must have been set after this point, not
        // carried over from home's setup.
        t = SystemClock.elapsedRealtime();
        fire(junk);
        alarm("alarm junk file", day, t);
        fire(boost);
        alarm("alarm phone boost", 1000L, t);

        ServiceController<NewServiceManager> service = Robolectric.buildService(NewServiceManager.class).create().startCommand(0, 1);
        // Only with this flag set is destroying the service expected to arm the restart alarm.
        service.get().setRestartService(true);
        t = SystemClock.elapsedRealtime();
        service.destroy();
        PendingIntent restart = alarm("action_repeat_service", 1000L, t);
        // Clears earlier starts so the next started service is the one caused by the restart
        // alarm.
        shadowOf(app).clearStartedServices();
        fire(restart);
        assertEquals(NewServiceManager.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void homeReportsPackageChangesAndHandsItsScanRequestToTheMediaScanner() {
        List<String> posted = new ArrayList<>();
        // Subscribes before home starts so every PackageAction posted from then on is captured.
        RxBus.getInstance().toObservable(PackageAction.class).subscribe(a -> posted.add(a.getState() + " " + a.getPackageName()));
        Robolectric.buildActivity(IndexActivity.class).setup();
        idle();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(Environment.getExternalStorageDirectory().getPath()));

        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        // The package is installed before the ADDED broadcast and deleted before the final REMOVED
        // one, matching the state the system would have.
        shadowOf(app.getPackageManager()).installPackage(info);
        Uri data = Uri.fromParts("package", info.packageName, null);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, data));
        // an update: removed and added with EXTRA_REPLACING, then replaced
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, data).putExtra(Intent.EXTRA_REPLACING, true));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, data).putExtra(Intent.EXTRA_REPLACING, true));
        // The replacing removal and addition are expected to post nothing; only REPLACED yields
        // the "replace" entry.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, data).putExtra(Intent.EXTRA_REPLACING, true));
        shadowOf(app.getPackageManager()).deletePackage(info.packageName);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, data));
        idle();
        // The expected strings show getPackageName giving the URI form with the "package:" scheme.
        assertEquals(List.of("add package:com.example.game", "replace package:com.example.game",
                "remove package:com.example.game"), posted);
    }
}
