package com.eric.cloudlet.util;

import java.util.Locale;

/**
 * Byte counts as a number and a short unit (1024-based), for example 1536 gives "1.50" and "KB".
 */
public class SizeFormatter {

    public enum Unit {
        B("B"), KB("KB"), MB("MB"), GB("GB"), TB("TB");

        public final String mShortValue;

        Unit(String shortValue) {
            mShortValue = shortValue;
        }
    }

    public static class FormattedSize {
        public final String value;
        public final Unit unit;

        FormattedSize(String value, Unit unit) {
            this.value = value;
            this.unit = unit;
        }

        @Override
        public String toString() {
            return value + unit.mShortValue;
        }
    }

    public static FormattedSize formatSize(long bytes) {
        if (bytes < 1024) return new FormattedSize(String.valueOf(bytes), Unit.B);
        double size = bytes;
        int index = 0;
        while (size >= 1024 && index < Unit.values().length - 1) {
            size /= 1024;
            index++;
        }
        return new FormattedSize(String.format(Locale.US, "%.2f", size), Unit.values()[index]);
    }

    public static FormattedSize format(long bytes) {
        return formatSize(bytes);
    }

    /**
     * The unit at the end of a formatted size such as "1.50KB", or "" when there is none.
     */
    public static String getUnit(String formatted) {
        for (int i = Unit.values().length - 1; i > 0; i--) {
            if (formatted.endsWith(Unit.values()[i].mShortValue)) return Unit.values()[i].mShortValue;
        }
        return formatted.endsWith(Unit.B.mShortValue) ? Unit.B.mShortValue : "";
    }
}
