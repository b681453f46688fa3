/*
 * Finds files ending in ".apk" through the MediaStore files table of external storage and keeps
 * their paths in one list owned by the singleton. init must run before getInstance, and later init
 * calls keep the first context. queryApkPaths clears and refills that list and then returns it, so
 * getApkPaths and any earlier result are the same object and change with each query.
 * queryApkPathsAsync runs the same query on an IO thread and hands the list to the main thread.
 */
package com.eric.cloudlet.manager;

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

/**
 * Apk Manager
 */
public class ApkManager {
    private Context context;
    private static ApkManager instance;
    private ArrayList<String> apkPaths;

    private ApkManager(Context context) {
        this.context = context;
        apkPaths = new ArrayList<>();
    }

    public static ApkManager getInstance() {
        if (instance == null) throw new IllegalStateException("You must be init ApkManager first");
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) instance = new ApkManager(context);
    }

    public List<String> getApkPaths() {
        return apkPaths;
    }

    /**
     * Only the DATA column is read, although the projection asks for four. The ORDER BY clause
     * comes from MediaSortUtil for the given field.
     */
    public List<String> queryApkPaths(MediaSortUtil.MediaSortField sort) {
        Uri mediaUri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED
        };
        String selection = MediaStore.Files.FileColumns.DATA + " LIKE '%.apk'";
        String sortOrder = MediaSortUtil.getSortClause(sort);
        Cursor cursor = context.getContentResolver().query(mediaUri, projection, selection, null, sortOrder);
        // The list is cleared before reading, so a query that returns a null cursor yields an
        // empty list rather than old paths.
        apkPaths.clear();
        if (cursor != null) {
            try {
                // When nothing matches, the getString after moveToFirst throws. The catch prints
                // it, and the list comes back empty.
                cursor.moveToFirst();
                apkPaths.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)));
                while (cursor.moveToNext()) {
                    apkPaths.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return apkPaths;
    }

    /**
     * query apk files with the order User needs and put the result in a observable
     *
     * @param sort the order the data needs
     * @return a observable of the data
     */
    public Observable<List<String>> queryApkPathsAsync(final MediaSortUtil.MediaSortField sort) {
        // Each subscription runs a new query, which clears and refills the shared list before it
        // is emitted.
        return Observable
                .create(new Observable.OnSubscribe<List<String>>() {
                    @Override
                    public void call(Subscriber<? super List<String>> subscriber) {
                        subscriber.onNext(queryApkPaths(sort));
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());//observable works in background and result will be output main thread
    }

}
