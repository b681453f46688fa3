/*
 * Groups a list of UsageStats under a display title and an integer group id. The list is held as
 * given.
 */
package com.eric.cloudlet.model;

import android.app.usage.UsageStats;

import java.util.List;

public class AppUsageGroup {
    /**
     * The fields are package-private, so other classes in this package can change them without the
     * setters.
     */
    String title;
    int groupId;
    List<UsageStats> usageStats;

    public AppUsageGroup(String title, int groupId, List<UsageStats> usageStats) {
        this.title = title;
        this.groupId = groupId;
        this.usageStats = usageStats;
    }

    public int getGroupId() {
        return groupId;
    }

    /**
     * Returns the stored list itself, so changes made by the caller affect this group.
     */
    public List<UsageStats> getUsageStats() {
        return usageStats;
    }

    public String getTitle() {
        return title;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setUsageStats(List<UsageStats> usageStats) {
        this.usageStats = usageStats;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
