/*
 * Each getter runs one summary query over the window from 30 days ago to now. It walks the query's
 * buckets and adds the received and sent bytes of those matching the uid and state. Foreground
 * getters match STATE_FOREGROUND, and background getters match STATE_DEFAULT. A query that throws
 * yields 0, the same as no traffic.
 */
package com.eric.cloudlet.util;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.RemoteException;

/**
 * Sums one uid's received and sent bytes over the last 30 days, by network type and by
 * foreground or background state.
 */
public class NetworkStatsQuery {

    /**
     * 30 × 86,400,000 = 2,592,000,000 ms, which is more than an int can hold, so the product needs
     * the long literal 30L.
     */
    private static final long PERIOD_MS = 30L * 24 * 60 * 60 * 1000;

    private final NetworkStatsManager networkStatsManager;
    private final int uid;

    public NetworkStatsQuery(NetworkStatsManager networkStatsManager, int uid) {
        this.networkStatsManager = networkStatsManager;
        this.uid = uid;
    }

    public long getForegroundMobileBytes(Context context) {
        return sumBytes(ConnectivityManager.TYPE_MOBILE, NetworkStats.Bucket.STATE_FOREGROUND);
    }

    public long getForegroundWifiBytes() {
        return sumBytes(ConnectivityManager.TYPE_WIFI, NetworkStats.Bucket.STATE_FOREGROUND);
    }

    public long getBackgroundMobileBytes(Context context) {
        return sumBytes(ConnectivityManager.TYPE_MOBILE, NetworkStats.Bucket.STATE_DEFAULT);
    }

    public long getBackgroundWifiBytes() {
        return sumBytes(ConnectivityManager.TYPE_WIFI, NetworkStats.Bucket.STATE_DEFAULT);
    }

    private long sumBytes(int networkType, int state) {
        long end = System.currentTimeMillis();
        long bytes = 0;
        // One Bucket is reused, and getNextBucket overwrites it on each pass.
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        // try-with-resources closes the stats on every exit, including the early return of 0.
        try (NetworkStats stats = networkStatsManager.querySummary(networkType, null, end - PERIOD_MS, end)) {
            while (stats.hasNextBucket()) {
                stats.getNextBucket(bucket);
                if (bucket.getUid() == uid && bucket.getState() == state) {
                    bytes += bucket.getRxBytes() + bucket.getTxBytes();
                }
            }
        } catch (RemoteException | SecurityException e) {
            return 0;
        }
        return bytes;
    }
}
