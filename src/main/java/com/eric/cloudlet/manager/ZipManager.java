/*
 * Queries the MediaStore Files table for external files with the zip MIME type and returns their
 * paths in a chosen sort order. queryZips clears and refills the single list that getZipPaths
 * returns, so every list handed out shows the latest query. observeZips runs the query on an io
 * thread and delivers on the main thread. init must run before getInstance.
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

public class ZipManager {
    private static ZipManager instance;
    private Context context;
    private ArrayList<String> zipPaths;

    private ZipManager(Context context) {
        this.context = context;
        zipPaths = new ArrayList<>();
    }

    public static ZipManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("You must be init ZipManager first");
        }
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new ZipManager(context);
        }
    }

    public List<String> getZipPaths() {
        return zipPaths;
    }

    public List<String> queryZips(MediaSortUtil.MediaSortField sortField) {
        // The external volume of the Files table covers all file types, so the MIME selection
        // below narrows it.
        Uri uri = MediaStore.Files.getContentUri("external");
        // Four columns are fetched, but only DATA, the path, is read.
        String[] projection = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED,};
        // An exact match on 'application/zip', so files recorded with any other MIME type are not
        // returned.
        String selection = "(" + MediaStore.Files.FileColumns.MIME_TYPE + " == 'application/zip')";
        String[] selectionArgs = null;

        String sortOrder = MediaSortUtil.getSortClause(sortField);

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        // Cleared before the cursor is checked, so a null cursor leaves an empty list.
        zipPaths.clear();
        if (cursor != null) {
            try {
                // With no rows, the first getString throws; the catch prints it, and the cleared
                // list is returned empty.
                cursor.moveToFirst();
                zipPaths.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)));
                while (cursor.moveToNext()) {
                    zipPaths.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }

        // The shared field itself is returned, so a caller holding it sees its contents change on
        // the next query.
        return zipPaths;
    }

    public Observable<List<String>> observeZips(MediaSortUtil.MediaSortField sortField) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                subscriber.onNext(queryZips(sortField));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
