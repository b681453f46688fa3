/*
 * Runs the phone boost, CPU cool, battery saver and smart battery screens the way a user would,
 * against faked system state: installed packages with recent usage, memory info, sticky battery
 * broadcasts, radio states and app-op modes. The @Before step makes two user apps look recently
 * used. open waits for a running-apps screen to list both. runOnGameOnly then unchecks all, checks
 * one app, presses the action button, and checks the kill, the stored time and the move to the
 * result screen. The helpers step the main looper's clock, which the screens' delays, debounced
 * clicks and dialogs need.
 */
package com.eric.cloudlet.ui;

import static com.eric.cloudlet.Files.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eric.cloudlet.R;
import com.eric.cloudlet.result.ResultActivity;
import com.eric.cloudlet.ui.battery.BatterySaverActivity;
import com.eric.cloudlet.ui.battery.BatterySmartActivity;
import com.eric.cloudlet.ui.booster.PhoneBoostActivity;
import com.eric.cloudlet.ui.cpu.CpuCoolActivity;
import com.eric.cloudlet.ui.guide.ManageWriteSettingsGuideActivity;
import com.eric.cloudlet.ui.guide.UsageAccessGuideActivity;
import com.eric.cloudlet.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.TreeMap;

/** Boost, CPU cool, battery saver and smart battery, each run the way a user runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ToolJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances the main looper's clock by ms and runs every task due by then; 0 runs only what is
     * already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void recentUserApps() {
        // Installs com.chat and com.game, labeled chat and game, each with daily usage from 30 s
        // to 1 s ago; open expects exactly these two rows.
        for (String name : new String[]{"chat", "game"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com." + name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = name;
            shadowOf(app.getPackageManager()).installPackage(info);
            long now = System.currentTimeMillis();
            shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                    ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(info.packageName)
                            .setFirstTimeStamp(now - 30_000).setLastTimeStamp(now - 1000).build());
        }
    }

    private static void battery(int level, int temperature) {
        // The broadcast is sticky, so a screen that registers for battery changes later still gets
        // the last level and temperature.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature));
        // Delivers the broadcast to receivers that are already registered.
        idle(0);
    }

    /** Opens the screen and waits for the running apps: both listed with icons, all checked. */
    private static Activity open(Class<? extends Activity> type) throws Exception {
        Activity screen = Robolectric.buildActivity(type).setup().get();
        TextView count = screen.findViewById(R.id.appNum);
        // The count is filled in asynchronously, so this waits until the text is non-empty; the
        // 100 ms after that lets the list bind its rows.
        waitUntil(() -> count.length() > 0);
        idle(100);
        // The count reads 2 followed by the apps string, one for each package from the @Before
        // step.
        assertEquals("2" + screen.getString(R.string.apps), count.getText().toString());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.iv_icon)).getDrawable());
            assertTrue(((CheckBox) list.getChildAt(i).findViewById(R.id.cb_junk)).isChecked());
        }
        return screen;
    }

    /** Select-all off, then only "game" checked; the button kills it, stores the time and opens result. */
    private void runOnGameOnly(Activity screen, String timePrefs) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // ck4 is the select-all box, and clicking it clears every row, as the check on row 1
        // confirms.
        click(screen, R.id.ck4);
        idle(100);
        assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.cb_junk)).isChecked());
        // Row 1 is the game package, so after this click only com.game is checked.
        list.getChildAt(1).findViewById(R.id.cb_junk).performClick();
        click(screen, R.id.cleanView);
        ActivityManager am = app.getSystemService(ActivityManager.class);
        // The kill happens off the main thread, so the test waits until the shadow ActivityManager
        // has recorded a killed background package.
        waitUntil(() -> shadowOf(am).getBackgroundPackage() != null);
        assertEquals("com.game", shadowOf(am).getBackgroundPackage());
        // 1.5 s of looper time lets the screen finish its run, store the time and start the result
        // screen.
        idle(1500);
        // Every run stores the current time under key time in the prefs file that timePrefs names.
        assertTrue(new PrefsHelper(app, timePrefs).getLong("time") > 0);
        assertEquals(ResultActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void phoneBoostShowsRamAndBoostsTheCheckedApps() throws Exception {
        // Used memory is 8000 - 3000 = 5000, which is 62.5% of the total, and the screen is
        // expected to show 62%.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 8_000;
        memory.availMem = 3_000;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        Activity boost = open(PhoneBoostActivity.class);
        waitUntil(() -> ((TextView) boost.findViewById(R.id.tv_num)).getText().toString().equals("62%"));
        runOnGameOnly(boost, "TIME_PHONE_BOOSTER");
    }

    @Test
    public void phoneBoostWithoutUsageAccessAsksAndLeavesWhenRefused() {
        // Usage access is set to ignored for this app, the case where the screen must ask for it.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        Activity boost = Robolectric.buildActivity(PhoneBoostActivity.class).setup().get();
        // 300 ms of looper time lets the screen start both the guide and the settings page.
        idle(300);
        // the guide lies over the settings page
        assertEquals(UsageAccessGuideActivity.class.getName(), shadowOf(boost).getNextStartedActivity().getComponent().getClassName());
        Intent settings = shadowOf(boost).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        // Returning RESULT_CANCELED from the settings page, as a user who refuses, makes the
        // screen finish.
        shadowOf(boost).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(boost.isFinishing());
    }

    @Test
    public void cpuCoolShowsTheLastBatteryTemperatureAndCools() throws Exception {
        battery(80, 367); // a fresh process, opened from its shortcut: home and its battery service never ran
        Activity cool = open(CpuCoolActivity.class);
        // The temperature extra is in tenths of a degree, so 367 shows as 36.7℃.
        assertEquals("36.7℃", ((TextView) cool.findViewById(R.id.tv_num)).getText().toString());
        runOnGameOnly(cool, "TIME_CPU_COOL");
    }

    @Test
    public void batterySaverListsTheRadiosThatAreOnAndSaves() throws Exception {
        // Bluetooth and Wi-Fi are on and GPS is off, so only the first two rows are expected to be
        // visible.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        app.getSystemService(WifiManager.class).setWifiEnabled(true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity saver = open(BatterySaverActivity.class);
        assertEquals(View.VISIBLE, saver.findViewById(R.id.blue_layout).getVisibility());
        assertEquals(View.VISIBLE, saver.findViewById(R.id.wifi_layout).getVisibility());
        assertEquals(View.GONE, saver.findViewById(R.id.gps_layout).getVisibility());
        assertEquals("3" + saver.getString(R.string.ge), ((TextView) saver.findViewById(R.id.tv_num)).getText().toString());
        // Each radio row opens its system settings page instead of switching the radio itself.
        click(saver, R.id.wifi_layout);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(saver).getNextStartedActivity().getAction());
        click(saver, R.id.blue_layout);
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(saver).getNextStartedActivity().getAction());
        runOnGameOnly(saver, "TIME_BATTERY_SAVE");
    }

    @Test
    public void batterySaverOpensOnADeviceWithoutBluetooth() throws Exception {
        // With Bluetooth reported as unsupported, the screen must still open and its Bluetooth row
        // stays hidden.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        Activity saver = open(BatterySaverActivity.class);
        assertEquals(View.GONE, saver.findViewById(R.id.blue_layout).getVisibility());
    }

    /** Taps row i of the picker popup that ll opens, after checking the popup spans the screen's width. */
    private static void pick(Activity screen, int ll, int i) {
        screen.findViewById(ll).performClick();
        idle(0);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // The list must be wider than three quarters of the window's decor view, which checks that
        // the popup spans the screen.
        assertTrue(list.getWidth() > screen.getWindow().getDecorView().getWidth() * 3 / 4);
        list.getChildAt(i).performClick();
        // Half a second lets the dialog close and the chosen value reach the row's text.
        idle(500);
    }

    /** Clicks through ButterKnife's debounce, which lets the next click in only once the looper ran. */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle(0);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void smartBatteryFollowsTheLevelAndSavesWhatItShows() {
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // Write-settings is denied from the start, so saving has to go through the permission
        // request.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        // Level 15 is reported before the screen opens, and the thumb is expected in the low-power
        // color.
        battery(15, 300);
        Activity smart = Robolectric.buildActivity(BatterySmartActivity.class).setup().get();
        SeekBar bar = smart.findViewById(R.id.seek_bar);
        assertEquals(smart.getColor(R.color.lowerPowerColor), bar.getThumbTintList().getDefaultColor());
        // A level of 80 sent while the screen is open recolors the thumb once the looper runs, so
        // the screen follows later broadcasts too.
        battery(80, 300);
        idle(500);
        assertEquals(smart.getColor(R.color.onlineColor), bar.getThumbTintList().getDefaultColor());

        // Progress 20 shows as 20% and is saved as PROGRESS=20.
        bar.setProgress(20);
        click(smart, R.id.ll_brightness);
        idle(0);
        SeekBar brightness = ShadowDialog.getLatestDialog().findViewById(R.id.seek_bar);
        // SeekBar caps progress at its maximum, so the row reads 100%.
        brightness.setProgress(1000); // slid to its end
        assertEquals("100%", text(smart, R.id.tv_brightness));
        brightness.setProgress(70);
        // Screen row 4 is saved as SCREEN=4 and shown as m5; the network, Bluetooth and Wi-Fi
        // picks (rows 0, 1, 0) show on, off, on and are saved as true, false, true.
        pick(smart, R.id.ll_screen, 4);
        pick(smart, R.id.ll_network, 0);
        pick(smart, R.id.ll_Bluetooth, 1);
        pick(smart, R.id.ll_wifi, 0);
        assertEquals("20%", text(smart, R.id.num));
        assertEquals("70%", text(smart, R.id.tv_brightness));
        assertEquals(smart.getString(R.string.m5), text(smart, R.id.tv_screen));
        assertEquals(smart.getString(R.string.on) + smart.getString(R.string.off) + smart.getString(R.string.on),
                text(smart, R.id.tv_network) + text(smart, R.id.tv_Bluetooth) + text(smart, R.id.tv_wifi));

        // without write-settings: the settings page, then the guide; saving waits for the grant
        click(smart, R.id.cleanView);
        idle(300);
        assertEquals(ManageWriteSettingsGuideActivity.class.getName(), shadowOf(smart).getNextStartedActivity().getComponent().getClassName());
        Intent settings = shadowOf(smart).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        // The op is granted before the result arrives, so the RESULT_OK delivered next leads on to
        // the save.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(smart).receiveResult(settings, Activity.RESULT_OK, null);
        SharedPreferences menu = app.getSharedPreferences("BATTERYMENU", Context.MODE_PRIVATE);
        // TreeMap sorts the keys so the text is stable; ISUSED is 1 after a save and -1 after a
        // reset.
        assertEquals("{BLUETOOTH=false, BRIGHTNESS=70, ISUSED=1, NETWORK=true, PROGRESS=20, SCREEN=4, WIFI=true}",
                new TreeMap<>(menu.getAll()).toString());
        // The prefs were already written when the result arrived, before this idle; a second of
        // looper time then lets the screen finish.
        idle(1000);
        assertTrue(smart.isFinishing());

        // reopened it shows the saved profile; reset shows the defaults, and saving stores them
        smart = Robolectric.buildActivity(BatterySmartActivity.class).setup().get();
        // The reopened screen reads back SCREEN=4 and shows m5.
        assertEquals(smart.getString(R.string.m5), text(smart, R.id.tv_screen));
        // tv_right resets: ISUSED is written as -1 at once, and the rows return to the defaults of
        // 30 s, Wi-Fi off, 50% and 30%.
        click(smart, R.id.tv_right);
        assertEquals(-1, menu.getInt("ISUSED", 0));
        assertEquals(smart.getString(R.string.s30) + smart.getString(R.string.off) + "50%30%",
                text(smart, R.id.tv_screen) + text(smart, R.id.tv_wifi) + text(smart, R.id.num) + text(smart, R.id.tv_brightness));
        // Write-settings is still allowed, so this save stores the defaults with no permission
        // round trip and no idle; screen row 1 is 30 s.
        click(smart, R.id.cleanView);
        assertEquals("{BLUETOOTH=false, BRIGHTNESS=30, ISUSED=1, NETWORK=false, PROGRESS=50, SCREEN=1, WIFI=false}",
                new TreeMap<>(menu.getAll()).toString());
    }
}
