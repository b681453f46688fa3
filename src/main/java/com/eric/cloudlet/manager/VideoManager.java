/*
 * Queries MediaStore for the file paths of external videos in a chosen sort order and keeps the
 * latest list for getVideoPaths. observeVideos runs queryVideos on an io thread and delivers the
 * list on the main thread. init must run before getInstance.
 */
package com.eric.cloudlet.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.eric.cloudlet.util.MediaSortUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoManager {
    private static VideoManager instance;
    private Context context;
    private ArrayList<String> videoPaths;

    private VideoManager(Context context) {
        // Stored as given, not as the application context.
        this.context = context;
        videoPaths = new ArrayList<>();
    }

    public static VideoManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("You must be init VideoManager first");
        }
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            // There is no lock around the null check, so the first init to complete sets the
            // instance.
            instance = new VideoManager(context);
        }
    }

    public List<String> getVideoPaths() {
        return videoPaths;
    }

    /**
     * A null projection fetches every column, but only DATA, the file path, is read. The sort
     * clause comes from MediaSortUtil. Each query fills a new list, which replaces videoPaths and is
     * returned; a list returned before is left as it was.
     */
    public List<String> queryVideos(MediaSortUtil.MediaSortField sortField) {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] fileProjection = null;
        String selectionClause = null;
        String[] selectionArgs = null;

        String sortOrder = MediaSortUtil.getSortClause(sortField);

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, fileProjection,
                selectionClause,
                selectionArgs,
                sortOrder);
        ArrayList<String> paths = new ArrayList<>();
        if (cursor != null) {
            try {
                // With no rows, the first getString throws; the catch prints it, and the empty
                // list is still stored and returned. A failure part way through keeps the paths
                // read so far.
                cursor.moveToFirst();
                paths.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                while (cursor.moveToNext()) {
                    paths.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed on every path, including after an exception.
                cursor.close();
            }
        }

        videoPaths = paths;
        return paths;
    }

    public Observable<List<String>> observeVideos(MediaSortUtil.MediaSortField sortField) {
        // Cold: each subscription queries again on an io thread and emits one list on the main
        // thread.
        return Observable.unsafeCreate(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                subscriber.onNext(queryVideos(sortField));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
