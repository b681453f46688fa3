/*
 * Classifies a File either by the text after the last dot of its name, lower-cased with
 * Locale.ROOT and matched against fixed extension lists, or by its length; every method is static
 * and no state is kept between calls. The kind tests never read file content and do not check that
 * the file exists.
 */
package com.eric.cloudlet.file;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Sorts files into kinds by their name's extension, ignoring case, or by their length.
 */
public class FileTypeChecker {

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes; a file of exactly that length already counts as big.
     */
    public static final long BIG_FILE_BYTES = 10L * 1024 * 1024;

    private static final List<String> MUSIC = Arrays.asList("mp3", "wav", "wma", "aac", "flac", "ogg", "m4a", "amr");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "avi", "wmv", "3gp", "mkv", "mov", "flv", "rmvb");
    private static final List<String> PICTURES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> TEMPS = Arrays.asList("tmp", "temp");

    private static String extension(File file) {
        String name = file.getName();
        // Example: "Song.MP3" gives "mp3", "a.tar.gz" gives "gz", and a name with no dot matches
        // no list.
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isApk(File file) {
        return extension(file).equals("apk");
    }

    public static boolean isMusic(File file) {
        return MUSIC.contains(extension(file));
    }

    public static boolean isVideo(File file) {
        return VIDEOS.contains(extension(file));
    }

    public static boolean isPicture(File file) {
        return PICTURES.contains(extension(file));
    }

    public static boolean isLogFile(File file) {
        return extension(file).equals("log");
    }

    public static boolean isTempFile(File file) {
        return TEMPS.contains(extension(file));
    }

    public static boolean isBigFile(File file) {
        return file.length() >= BIG_FILE_BYTES;
    }

    /**
     * File.length() also returns 0 for a path that does not exist, so a missing file tests as
     * empty.
     */
    public static boolean isEmptyFile(File file) {
        return file.length() == 0;
    }

    public static String getMimeType(File file) {
        // Falls back to the wildcard type when the platform map knows no type for the extension.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(file));
        return type == null ? "*/*" : type;
    }
}
