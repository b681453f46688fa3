/*
 * Reports the bytes the device has received over all interfaces, as counted by TrafficStats.
 */
package com.eric.cloudlet.util;

import android.net.TrafficStats;

/**
 * Device-wide network traffic counters.
 */
public class TrafficMonitor {

    public static long getTotalRxBytes() {
        return TrafficStats.getTotalRxBytes();
    }
}
