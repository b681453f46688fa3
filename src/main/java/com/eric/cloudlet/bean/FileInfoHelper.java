/*
 * Maps a path to a kind number by lowercasing its extension and finding the first table list that
 * contains it. The list's position is the kind.
 */
package com.eric.cloudlet.bean;

import com.eric.cloudlet.util.FileUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The kind of a file from its extension: 0 image, 1 audio, 2 video, 3 document, 4 apk, 5 vcf,
 * 6 zip, 7 pdf, -1 anything else.
 */
public class FileInfoHelper {
    /**
     * Order is meaningful: each list's position is its kind number, so inserting a list shifts
     * every later kind.
     */
    private static final List<List<String>> KINDS = Arrays.asList(
            Arrays.asList("jpg", "jpeg", "png", "bmp", "gif"),
            Arrays.asList("mp3", "aac", "amr", "m4a", "ogg", "wav", "flac"),
            Arrays.asList("3gp", "mp4", "mkv", "webm"),
            Arrays.asList("doc", "docx", "html", "txt", "xml", "xlsx"),
            Arrays.asList("apk"), Arrays.asList("vcf"), Arrays.asList("zip"), Arrays.asList("pdf"));

    public static int getFileType(String path) {
        // Root locale keeps lowercasing the same on every device locale. For example, "a/B.Mp4"
        // gives "mp4", which is found in list 2, so the result is 2.
        String extension = FileUtils.getFileExtension(path).toLowerCase(Locale.ROOT);
        for (int i = 0; i < KINDS.size(); i++) {
            if (KINDS.get(i).contains(extension)) {
                return i;
            }
        }
        // No list holds the extension, for example "notes.md".
        return -1;
    }
}
