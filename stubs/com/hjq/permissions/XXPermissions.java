/*
 * Stand-in for the XXPermissions library (not served): permission checks and requests through Android's
 * own API, with only the members the app calls.
 */
package com.hjq.permissions;

public final class XXPermissions {
    private static boolean scopedStorage;

    public static void setScopedStorage(boolean scopedStorage) {
        XXPermissions.scopedStorage = scopedStorage;
    }
}
