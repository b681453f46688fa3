package com.eric.cloudlet.manager;

import static com.eric.cloudlet.Files.make;
import static com.eric.cloudlet.Files.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.eric.cloudlet.bean.AppProcessInfo;
import com.eric.cloudlet.util.MediaSortUtil.MediaSortField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MediaStoreManagersTest {

    /** Robolectric has no MediaStore; this one keeps a table per kind (file, audio, video, images) in SQLite. */
    public static class Media extends ContentProvider {
        /**
         * An in-memory database created in onCreate, so each provider instance built by a test
         * starts with empty tables.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Every table gets the same columns, so row() can put the same keys into any of them.
            for (String table : new String[]{"file", "audio", "video", "images"}) {
                db.execSQL("create table " + table + " (_id integer primary key, _data text, _size integer,"
                        + " date_modified integer, title text, mime_type text, album text, artist text, duration integer)");
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return db.query(uri.getPathSegments().get(1), projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert(uri.getPathSegments().get(1), null, values);
            // Returns the URI it was given rather than one carrying the new row id.
            return uri;
        }

        /**
         * No MIME type is reported for any URI.
         */
        @Override
        public String getType(Uri uri) { return null; }

        /**
         * Deletes and updates change nothing and report zero rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Inserts straight into the provider object rather than through a ContentResolver; the title
     * is the path's last segment and duration is always 1000, while date_modified, album and
     * artist stay null.
     */
    private static void row(Media media, String table, String path, long size, String mime) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("_size", size);
        values.put("title", new File(path).getName());
        values.put("mime_type", mime);
        values.put("duration", 1000);
        media.insert(Uri.parse("content://media/external/" + table), values);
    }

    /**
     * Keeps the list's order, so ["/s/small.apk", "/s/big.apk"] becomes "small.apk,big.apk" and an
     * assertion also checks the sort.
     */
    private static String names(List<String> paths) {
        return paths.stream().map(p -> new File(p).getName()).collect(Collectors.joining(","));
    }

    @Test
    public void mediaStoreManagersReturnWhatTheirQueriesFind() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Media media = Robolectric.setupContentProvider(Media.class, "media");
        row(media, "file", "/s/big.apk", 900, "application/vnd.android.package-archive");
        row(media, "file", "/s/small.apk", 100, "application/vnd.android.package-archive");
        row(media, "file", "/s/photos.zip", 50, "application/zip");
        row(media, "file", "/s/notes.txt", 10, "text/plain");
        row(media, "audio", "/s/song.mp3", 300, "audio/mpeg");
        row(media, "video", "/s/b.mp4", 20, "video/mp4");
        row(media, "video", "/s/a.mp4", 30, "video/mp4");
        // Picture rows point at real files made by make(), taking the path from the File it
        // returns.
        row(media, "images", make("DCIM/Camera/1.jpg", 5).getPath(), 5, "image/jpeg");
        row(media, "images", make("DCIM/Camera/2.png", 5).getPath(), 5, "image/png");
        row(media, "images", make("Pictures/shot.png", 5).getPath(), 5, "image/png");
        row(media, "images", "/s/anim.gif", 5, "image/gif");
        MusicManager.init(app);
        PictureManager.init(app);
        VideoManager.init(app);
        ZipManager.init(app);

        // Sorting by SIZE puts small.apk (100) before big.apk (900); photos.zip and notes.txt are
        // not APK rows and are left out.
        assertEquals("small.apk,big.apk", names(ApkManager.getInstance().queryApkPaths(MediaSortField.SIZE)));
        assertEquals("photos.zip", names(ZipManager.getInstance().queryZips(MediaSortField.NAME)));
        // b.mp4 was inserted first and is smaller (20 against 30), so a.mp4 coming first shows the
        // NAME sort is applied.
        assertEquals("a.mp4,b.mp4", names(VideoManager.getInstance().queryVideos(MediaSortField.NAME)));
        assertEquals(1, MusicManager.getInstance().queryMusics(MediaSortField.NAME).size());
        // one folder per directory of JPEG and PNG rows; the GIF is left out (the beans keep no getters)
        assertEquals(2, PictureManager.getInstance().queryPictureFolders(MediaSortField.NAME).size());
    }

    @Test
    public void pictureFoldersGoOnPastAFolderThatCannotBeListed() throws Exception {
        // A second provider in this test, so only the two rows below exist.
        Media media = Robolectric.setupContentProvider(Media.class, "media");
        // the folder of the first row was removed after it was indexed
        row(media, "images", "/gone/0.jpg", 5, "image/jpeg");
        // The expected count of 2 takes in both the /gone folder and DCIM, so the folder that
        // cannot be listed neither stops the query nor drops out.
        row(media, "images", make("DCIM/1.jpg", 5).getPath(), 5, "image/jpeg");
        PictureManager.init(RuntimeEnvironment.getApplication());

        assertEquals(2, PictureManager.getInstance().queryPictureFolders(MediaSortField.NAME).size());
    }

    @Test
    public void aLaterQueryLeavesTheListItReturnedBeforeAsItWas() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Media media = Robolectric.setupContentProvider(Media.class, "media");
        row(media, "audio", "/s/song.mp3", 300, "audio/mpeg");
        row(media, "images", make("DCIM/1.jpg", 5).getPath(), 5, "image/jpeg");
        MusicManager.init(app);
        PictureManager.init(app);
        // These references are checked again after more rows have been inserted.
        List<?> musics = MusicManager.getInstance().queryMusics(MediaSortField.NAME);
        List<?> folders = PictureManager.getInstance().queryPictureFolders(MediaSortField.NAME);

        // A second song, and a picture in a folder other than DCIM, so both later queries should
        // grow to two entries.
        row(media, "audio", "/s/tune.mp3", 200, "audio/mpeg");
        row(media, "images", make("Pictures/2.png", 5).getPath(), 5, "image/png");
        assertEquals(2, MusicManager.getInstance().queryMusics(MediaSortField.NAME).size());
        assertEquals(2, PictureManager.getInstance().queryPictureFolders(MediaSortField.NAME).size());
        // The earlier lists still hold one entry each, so a later query builds a new list instead
        // of refilling the one it returned before.
        assertEquals(1, musics.size());
        assertEquals(1, folders.size());
        // the host runs no app processes, so only the list itself can tell
        List<AppProcessInfo> processes = ProcessManager.getInstance().loadProcesses();
        assertNotSame(processes, ProcessManager.getInstance().loadProcesses());
    }

    @Test
    public void memoryAndProcessCallsAnswerFromTheSystem() throws Exception {
        // The shadow returns this MemoryInfo, and getAvailMemory is expected to pass its availMem
        // through unchanged.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = 1_234_567L;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        assertEquals(1_234_567L, MemoryManager.getInstance().getAvailMemory());

        // the process list is read from /proc; the host's processes are no Android apps
        List<AppProcessInfo>[] out = new List[1];
        // A one-slot array lets the lambda store the emitted list; waitUntil polls until the
        // subscriber has run.
        ProcessManager.getInstance().observeProcessList().subscribe(list -> out[0] = list);
        waitUntil(() -> out[0] != null);
        // Both ways of reading the process list should agree in size.
        assertEquals(ProcessManager.getInstance().loadProcesses().size(), out[0].size());
    }
}
