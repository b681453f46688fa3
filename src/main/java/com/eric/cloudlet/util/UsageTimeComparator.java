/*
 * Orders UsageStats by total time in the foreground, ascending or descending depending on the
 * order given at construction.
 */
package com.eric.cloudlet.util;

import android.app.usage.UsageStats;

import java.util.Comparator;

public class UsageTimeComparator implements Comparator<UsageStats> {
    private UsageSortOrder sortOrder;

    public UsageTimeComparator(UsageSortOrder sortEnum) {
        this.sortOrder = sortEnum;
    }

    /**
     * Same three-way comparison as in CacheSizeComparator, which avoids overflow from long
     * subtraction. A null sortEnum throws at the switch.
     */
    private int compareValues(UsageSortOrder sortEnum, long value1, long value2) {
        switch (sortEnum) {
            default:
                return 0;
            case ASC:
                if (value1 > value2) {
                    return 1;
                }
                if (value1 < value2) {
                    return -1;
                }
                return 0;
            case DESC:
                if (value1 > value2) {
                    return -1;
                }
                if (value1 < value2) {
                    return 1;
                }
                return 0;
        }
    }

    @Override
    public int compare(UsageStats o1, UsageStats o2) {


        // Despite the names, these hold total foreground time in milliseconds, not the last-used
        // timestamp.
        long lastTimeUsed1 = o1.getTotalTimeInForeground();
        long lastTimeUsed2 = o2.getTotalTimeInForeground();

        // Example: 5000 ms vs 12000 ms gives 1 under DESC, so the longer-used app sorts first.
        return compareValues(sortOrder, lastTimeUsed1, lastTimeUsed2);

    }

    public enum UsageSortOrder {
        ASC, DESC
    }
}
