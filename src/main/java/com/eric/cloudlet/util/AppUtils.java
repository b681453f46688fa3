/*
 * Static helpers around the package manager and app metadata. getAppInfoList reads every installed
 * package, filters the list, fills one AppInfo per remaining package with its name, icon, APK size
 * and APK file time, and sorts the result. loadAppsAsync runs that scan on an IO thread and
 * delivers the list on the main thread. The other helpers build usage-time text from string
 * resources, compare locale and time intervals, and start store or share intents for this app.
 */
package com.eric.cloudlet.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.eric.cloudlet.R;
import com.eric.cloudlet.base.App;
import com.eric.cloudlet.bean.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppUtils {

    public static void openAppStore(Context mContext) {
        // Opens the store page for this app's own package name through an ACTION_VIEW intent.
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
    }

    /**
     * 获取应用程序大小  返回文件大小
     * @param info info
     * @return size
     */
    public static long getApkSize(ApplicationInfo info) {
        try {
            String publicSourceDir = info.publicSourceDir;
            File mFile = new File(publicSourceDir);
            // Reads the size of the file at publicSourceDir. File.length gives 0 for a missing
            // file, and any exception also ends in 0.
            return mFile.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getAppName(Context context, ApplicationInfo info) {
        return info.loadLabel(context.getApplicationContext().getPackageManager()).toString();
    }

    /**
     * 通过 packagename 获取应用程序图标
     * @param pkgName pkgName
     * @return icon
     */
    public static Drawable getAppIcon(Context context, String pkgName) {
        // Returns null when the name is null or the package manager does not know the package, so
        // callers must handle a missing icon.
        if (pkgName != null) {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
                return packageInfo.applicationInfo.loadIcon(pm);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取应用程序安装包的修改时间
     * @param info info
     * @return time
     */
    public static long getApkLastModified(ApplicationInfo info) {
        try {
            String sourceDir = info.sourceDir;
            File mFile = new File(sourceDir);
            // Uses sourceDir, while getApkSize reads publicSourceDir. Returns 0 on failure.
            return mFile.lastModified();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取应用程序信息
     *
     * @param context         context
     * @param filterSystemApp Whether to filter out system applications
     */
    public static Observable<List<AppInfo>> loadAppsAsync(final Context context, final boolean filterSystemApp) {

        // Emits exactly one list and then completes. The package scan runs on the IO scheduler and
        // the subscriber receives the list on the Android main thread.
        return Observable.<List<AppInfo>>create(e -> {
            e.onNext(getAppInfoList(context, filterSystemApp));
            e.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static List<AppInfo> getAppInfoList(Context context, final boolean filterSystemApp) {
        // The result is an empty list if the package query failed.
        List<PackageInfo> packages = getInstalledPackages(context);
        List<AppInfo> myAppInfo = new ArrayList<>();
        for (PackageInfo packageInfo : packages) {
            AppInfo tmpAppInfo = new AppInfo();
            ApplicationInfo app = packageInfo.applicationInfo;

            //不需要systemApp就过滤系统应用
            if (filterSystemApp) {
                // In this branch, system apps, updated system apps, and apps that are disabled or
                // cannot be looked up are skipped. This app's own package is not excluded here.
                if (isSystemApp(app))
                    continue;
                if (isAppDisabled(context, packageInfo.packageName)) {
                    continue;
                }

                tmpAppInfo
                        .setPackageInfo(packageInfo)
                        .setPackageName(packageInfo.packageName)
                        .setName(getAppName(context, app))
                        .setDrawable(getAppIcon(context, packageInfo.packageName))
                        .setSystem(false)
                        .setSize(getApkSize(app))
                        .setInstallTime(getApkLastModified(app));
                myAppInfo.add(tmpAppInfo);
            } else {
                //app自己无用列表去掉cleaner
                if (packageInfo.packageName.equals(context.getPackageName())){
                    continue;
                }

                tmpAppInfo
                        .setPackageInfo(packageInfo)
                        .setPackageName(packageInfo.packageName)
                        .setName(getAppName(context, app))
                        .setDrawable(getAppIcon(context, packageInfo.packageName))
                        .setSystem(isSystemApp(app))
                        .setSize(getApkSize(app))
                        .setInstallTime(getApkLastModified(app));
                myAppInfo.add(tmpAppInfo);
            }
        }
        // Sorting uses AppInfo's natural order, so AppInfo must be Comparable.
        Collections.sort(myAppInfo);
        return myAppInfo;
    }

    public static List<PackageInfo> getInstalledPackages(Context context) {
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        List<PackageInfo> packageInfoList = new ArrayList<>();
        try {
            // If the query throws, the empty list created above is returned instead.
            packageInfoList = packageManager.getInstalledPackages(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfoList;
    }

    public static String getVersionText(Activity activity) {
        String versionText;
        try {
            // The versionName is appended to a fixed label. If the lookup fails, a fixed fallback
            // text is returned instead.
            versionText = "版本：" + activity.getPackageManager().
                    getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionText = "找不到版本号";
        }
        return versionText;
    }

    public static boolean isAppDisabled(Context context, String pkgName) {
        // Starts as true, so a package that cannot be looked up counts as disabled, and
        // getAppInfoList skips it.
        boolean isDisabled = true;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(pkgName, 0);
            isDisabled = !applicationInfo.enabled;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs every result as a warning, whether or not the app is enabled.
        LogUtils.warn("jdoe", pkgName + "isDisable :" + isDisabled);
        return isDisabled;
    }

    /**
     * 是否所有受限制国家
     * @return true 受限制
     */
    public static boolean isRestrictedRegion(Activity context) {
        String iso3country = context.getResources().getConfiguration().locale.getISO3Country();
        // Compares the locale's three-letter ISO country code against three fixed codes. An empty
        // code matches none of them.
        return iso3country.equals("BRA") || iso3country.equals("GUY") || iso3country.equals("FRA");
    }

    public static boolean isSystemPackage(Activity activity, String p) {
        PackageInfo pi = null;
        try {
            pi = activity.getApplicationContext().getPackageManager().getPackageInfo(p, 0);
        } catch (Throwable e) {
        }
        // Returns false for an unknown package. Only FLAG_SYSTEM is checked, unlike isSystemApp,
        // which also counts updated system apps.
        return pi != null && (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
    }

    /**
     * 判断是否为系统应用
     * @param applicationInfo applicationInfo
     */
    public static boolean isSystemApp(ApplicationInfo applicationInfo) {
        boolean isSystem = false;
        if (applicationInfo != null) {
            // An app counts as system if either FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP is set. A
            // null argument gives false.
            isSystem = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
        }
        return isSystem;
    }

    /**
     * 格式化使用时间
     * @param duration duration
     */
    public static String formatUsageTime(long duration) {
        // The duration is in milliseconds and truncates to whole seconds. For example, 3,725,000
        // ms gives 3725 s, which is 1 hour, 2 minutes and 5 seconds, formatted as "01" hour "02"
        // minute with the seconds dropped.
        long seconds = duration / 1000;
        long hours = seconds / 3600;
        seconds = seconds % 3600;
        long minutes = seconds / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return App.getContext().getString(R.string.qitianshiyong) + padTwoDigits(hours) + App.getContext().getString(R.string.hour)
                    + padTwoDigits(minutes) + App.getContext().getString(R.string.minute);
        } else if (minutes > 0) {
            return  App.getContext().getString(R.string.qitianshiyong) +  padTwoDigits(minutes) + App.getContext().getString(R.string.minute);
        } else if (seconds > 0) {
            return App.getContext().getString(R.string.shiyongyifenzhong);
        }else {
            // Durations under 1000 ms, zero, or negative fall through to here.
            return App.getContext().getString(R.string.qitianweishiyong);
        }
    }

    /**
     * 分享app
     */
    public static void shareApp(Context context){
        String appPackageName  = context.getPackageName();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // ACTION_SEND with plain text containing this package's store link. No chooser is built.
        shareIntent.putExtra(Intent.EXTRA_TEXT,"Check out the App at: https://play.google.com/store/apps/details?id=" + appPackageName);
        shareIntent.setType("text/plain");
        context.startActivity(shareIntent);
    }

    private static String padTwoDigits(long number) {
        // Values 0 to 9 get a leading zero, for example 7 becomes "07", while 12 stays "12" and
        // negative values are unchanged.
        return (number >= 0 && number < 10) ? "0" + number : "" + number;
    }

    /**
     * 判断时间间隔是否大于10分钟
     */
    public static boolean isIntervalOverTenMinutes(long newTime, long lastTime) {
        long interval = newTime - lastTime;
        //大于10分钟
        long TEN_MINU = 10 * 60 * 1000;
        // The interval must be strictly greater than 600,000 ms. Exactly ten minutes, or a newTime
        // earlier than lastTime, returns false.
        return interval > TEN_MINU;
    }
}
