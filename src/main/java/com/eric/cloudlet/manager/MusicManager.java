package com.eric.cloudlet.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.eric.cloudlet.bean.Music;
import com.eric.cloudlet.util.MediaSortUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Music Manager
 */
@SuppressLint("StaticFieldLeak")
public class MusicManager {
    private Context context;
    private static MusicManager instance;
    /**
     * The list is static, so it outlives any one instance and the constructor replaces it.
     * queryMusics fills a new list and then puts it here, and getMusics returns it; a list
     * returned before is left as it was.
     */
    private static ArrayList<Music> musics;

    private MusicManager(Context context) {
        this.context = context;
        musics = new ArrayList<>();
    }

    public static MusicManager getInstance() {
        if (instance == null) throw new IllegalStateException("You must be init MusicManager first");
        return instance;
    }

    /**
     * The first Context passed stays referenced by the static instance for as long as the process
     * lives. Later calls are ignored.
     */
    public static void init(Context context) {
        if (instance == null) instance = new MusicManager(context);
    }

    private void loadMusicsInBackground(MediaSortUtil.MediaSortField sort, Subscriber<? super ArrayList<Music>> subscriber) {
        subscriber.onNext(queryMusics(sort));
        subscriber.onCompleted();
    }

    public List<Music> getMusics() {
        return musics;
    }

    public ArrayList<Music> queryMusics(MediaSortUtil.MediaSortField sort) {
        Uri mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String sortOrder = MediaSortUtil.getSortClause(sort);
        ArrayList<Music> found = new ArrayList<>();
        // A null projection fetches every column. Try-with-resources closes the cursor even when
        // reading a row throws.
        try (Cursor cursor = context.getContentResolver().query(mediaUri, null, null, null, sortOrder)) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                        String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                        String author = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                        String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        // DURATION is in milliseconds.
                        int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                        int size = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                        Music video = new Music(displayName, album, author, data, duration, size);
                        found.add(video);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // A failure mid-scan keeps the rows read so far, so the returned list can be partial.
            e.printStackTrace();
        }
        musics = found;
        return found;
    }

    /**
     * get the musics with the order User needs and put the result in a observable
     *
     * @param sort the order the data needs
     * @return a observable of data
     */

    public Observable<ArrayList<Music>> queryMusicsAsync(final MediaSortUtil.MediaSortField sort) {
        // Each subscription reruns the query on the io scheduler and emits the shared list once on
        // the main thread.
        return Observable
                .create(new Observable.OnSubscribe<ArrayList<Music>>() {
                    @Override
                    public void call(Subscriber<? super ArrayList<Music>> subscriber) {
                        loadMusicsInBackground(sort, subscriber);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());//observable works in background and result will be output main thread
    }

}
