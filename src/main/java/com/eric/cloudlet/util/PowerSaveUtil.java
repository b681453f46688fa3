/*
 * Static helpers that read device state relevant to power use and kill background apps. They read
 * location and Wi-Fi status, free memory, screen brightness, screen-off timeout and whether power
 * is plugged in. Each method gets a system service, the settings resolver or the sticky battery
 * broadcast from the given Context. They keep no state between calls, so they can run in any
 * order.
 */
package com.eric.cloudlet.util;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;

import java.util.List;

public class PowerSaveUtil {
	public static final boolean DEBUG = true;
	private static final String TAG = "PowerSaveUtil";
	
	//杀死所有后台app  需要加权限 KILL_BACKGROUND_PROCESSES
	public static boolean killBackgroundProcesses(Context context){
		ActivityManager mActivityManager =  (ActivityManager) context.getSystemService (Context.ACTIVITY_SERVICE);

		List<RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
		if (appProcesses != null) {
			for (int i=0; i<appProcesses.size(); i++) {
				RunningAppProcessInfo appProcess = appProcesses.get(i);
				// Larger importance values mean less important, so only processes ranked below
				// visible are targeted. Every package in such a process is killed.
				if (appProcess.importance > RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
					String[] pkgList = appProcess.pkgList;
					for (int j = 0; j<pkgList.length; j++) {
						mActivityManager.killBackgroundProcesses(pkgList[j]);
					}
				}
			}
		}

		// Returns true whether or not anything was killed.
		return true;
	}

	public static boolean isLocationEnabled(Context context) {
	    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	    boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	    boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

	    // True if either the GPS or the network provider is on.
	    return gps_enabled || network_enabled;
	}
	
	public static boolean isWifiEnabled(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		if (wifi != null && wifi.isWifiEnabled())
			return true;
		return false;
	}
	
	//获取手机当前可用内存大小
	public static Long getAvailableMemory(Context context){
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		MemoryInfo mi = new MemoryInfo();

		am.getMemoryInfo(mi);
		// Converts bytes to whole MiB by integer division; for example, 1,610,612,736 bytes gives
		// 1536.
		return mi.availMem/(1024*1024);
	}

	public static int getScreenBrightness(Context context) {
		int defVal = 255; // default to full brightness
		try {
			return Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception ignored) {
		}
		// Any failure, such as a missing setting, yields full brightness (255).
		return defVal;
	}
	
	public static int getScreenOffTimeout(Context context) {
		int defVal = 0;
		try {
			return Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (Exception ignored) {
		}
		// Any failure yields 0.
		return defVal;
	}
	
	/**
     * Check whether the device is on charging mode
     *
     * @param context Application or Activity
     * @return whether the device is on charging mode
     */
    public static boolean isCharging(final Context context) {
        // Continuous sticky intent
        boolean mIsCharging = false;
        final int plugged = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)).getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        // A value of 0 means running on battery. Any other value, including the -1 used when the
        // extra is absent, counts as charging.
        if (plugged != 0) {
            mIsCharging = true;
        }

        return mIsCharging;
    }
	
	public static boolean isDeviceCharging(Context context){
		// Same result as isCharging.
		return isCharging(context);
	}
}
