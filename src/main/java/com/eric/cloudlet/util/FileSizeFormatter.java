package com.eric.cloudlet.util;

import java.io.File;

/**
 * File sizes as text, and folder listings.
 */
public class FileSizeFormatter {

    public static String format(long bytes) {
        return SizeFormatter.formatSize(bytes).toString();
    }

    /**
     * The entries of a folder, or null when it can't be read.
     */
    public static File[] listFiles(String path) {
        return new File(path).listFiles();
    }
}
