/*
 * Runs file commands as root. Each public method builds one shell line, passing every path through
 * quote, and run hands that line to su -c. run collects the command's output and error text as
 * lines. Failures are only logged, so callers get an empty or partial result rather than an
 * exception, and mkdirByRoot judges success by whether the folder exists afterwards.
 */
package com.eric.cloudlet.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * File operations run through a root shell ("su -c"), for folders the app cannot reach itself.
 */
public class RootFileUtils {

    /**
     * Reads the merged output to its end before waitFor, so a command that prints a lot cannot
     * stall on a full pipe.
     */
    private static ArrayList<String> run(String command) {
        ArrayList<String> lines = new ArrayList<>();
        try {
            Process process = new ProcessBuilder("su", "-c", command).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) lines.add(line);
            }
            process.waitFor();
        } catch (Exception e) {
            LogUtils.warn("RootFileUtils", command + ": " + e);
        }
        return lines;
    }

    /**
     * Wraps the path in single quotes and turns each inner quote into '\'', so any name reaches
     * the shell as one argument; it's becomes 'it'\''s'.
     */
    private static String quote(String path) {
        return "'" + path.replace("'", "'\\''") + "'";
    }

    public static void copyByRoot(String from, String to) {
        run("cp -r " + quote(from) + " " + quote(to));
    }

    public static boolean mkdirByRoot(File dir) {
        run("mkdir -p " + quote(dir.getAbsolutePath()));
        return dir.exists();
    }

    public static void deleteByRoot(File file) {
        run("rm -rf " + quote(file.getAbsolutePath()));
    }

    public static ArrayList<String> listFilesByRoot(String path, boolean showHidden) {
        ArrayList<String> results = new ArrayList<>();
        for (String name : run((showHidden ? "ls -A " : "ls ") + quote(path))) {
            results.add(path + "/" + name);
        }
        return results;
    }

    public static ArrayList<String> searchByRoot(String path, String pattern) {
        return run("find " + quote(path) + " -iname " + quote("*" + pattern + "*"));
    }
}
