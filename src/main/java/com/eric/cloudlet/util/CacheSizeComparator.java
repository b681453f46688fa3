/*
 * Sorts JunkItem entries by the chosen size. compare picks two longs based on sortType, and
 * compareValues turns them into -1, 0 or 1 according to sortOrder. Both fields are fixed at
 * construction.
 */
package com.eric.cloudlet.util;

import android.text.TextUtils;

import com.eric.cloudlet.bean.JunkItem;

import java.util.Comparator;

/**
 * Orders JunkItem by one size from getCacheNode(), either GPRS, data or cache as chosen by sortType,
 * in ascending or descending order.
 */
public class CacheSizeComparator implements Comparator<JunkItem> {

    public static final String TYPE_DATA = "data";
    public static final String TYPE_GPRS = "gprs";
    public static final String TYPE_CACHE = "cache";
    private CacheSortOrder sortOrder;
    private String sortType;

    public CacheSizeComparator(CacheSortOrder sortEnum, String sortType) {
        this.sortOrder = sortEnum;
        this.sortType = sortType;
    }

    /**
     * Uses explicit comparisons instead of subtraction, which could overflow when narrowing a long
     * difference to int. Example: 5 vs 9 gives -1 for ASC and 1 for DESC. A null sortEnum throws
     * at the switch.
     */
    private int compareValues(CacheSortOrder sortEnum, long value1, long value2) {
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
    public int compare(JunkItem left, JunkItem right) {
        // A null or empty sortType makes every pair equal, so a stable sort such as
        // Collections.sort keeps the input order.
        if (!TextUtils.isEmpty(sortType)) {

            long leftValue = 0;
            long rightValue = 0;

            if (sortType.equals(TYPE_GPRS)) {
                leftValue = left.getCacheNode().getRx();
                rightValue = right.getCacheNode().getRx();
            } else if (sortType.equals(TYPE_DATA)) {
                leftValue = left.getCacheNode().getDataSize();
                rightValue = right.getCacheNode().getDataSize();
            } else if (sortType.equals(TYPE_CACHE)) {
                leftValue = left.getCacheNode().getCacheSize();
                rightValue = right.getCacheNode().getCacheSize();
            }

            // A sortType matching none of the three constants leaves both values at 0, so those
            // items also compare equal.
            return compareValues(sortOrder, leftValue, rightValue);
        }
        return 0;
    }

    public enum CacheSortOrder {
        ASC, DESC
    }
}
