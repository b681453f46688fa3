package com.eric.cloudlet.bean;

import java.util.Comparator;

/**
 * Orders processes by uid, so processes of one app sit next to each other.
 */
public class ProcessInfoComparator implements Comparator<AppProcessInfo> {

    @Override
    public int compare(AppProcessInfo left, AppProcessInfo right) {
        return Integer.compare(left.getUid(), right.getUid());
    }
}
