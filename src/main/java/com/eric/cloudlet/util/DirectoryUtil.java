package com.eric.cloudlet.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where scans start, and how folders are read: hidden names are left out, and a root shell is used
 * only where the device has one.
 */
public class DirectoryUtil {
    private static boolean rootEnabled;
    private static boolean showHidden;

    public static void init(Context context) {
        rootEnabled = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
        showHidden = false;
    }

    public static String getDefaultPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean isRootEnabled() {
        return rootEnabled;
    }

    public static boolean isShowHidden() {
        return showHidden;
    }
}
