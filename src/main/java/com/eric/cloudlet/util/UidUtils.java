package com.eric.cloudlet.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Looks up the uid an installed package runs under.
 */
public class UidUtils {

    public static int getUid(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).uid;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
