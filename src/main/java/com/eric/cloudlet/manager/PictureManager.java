package com.eric.cloudlet.manager;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.eric.cloudlet.bean.FolderInfo;
import com.eric.cloudlet.util.MediaSortUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Picture Manager
 */
public class PictureManager {
    private Context context;
    private static PictureManager instance;
    /**
     * The list of the latest query. queryPictureFolders fills a new list and then puts it here, and
     * getPictureFolders returns it; a list returned before is left as it was.
     */
    private ArrayList<FolderInfo> pictureFolders;

    private PictureManager(Context context) {
        this.context = context;
        pictureFolders = new ArrayList<>();
    }

    public static PictureManager getInstance() {
        if (instance == null) throw new IllegalStateException("You must be init PictureManager first");
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) instance = new PictureManager(context);
    }

    public List<FolderInfo> getPictureFolders() {
        return pictureFolders;
    }

    public ArrayList<FolderInfo> queryPictureFolders(MediaSortUtil.MediaSortField sort) {
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // get image mime type
        String[] mimeTypes = {"image/jpeg", "image/png"};
        String sortOrder = MediaSortUtil.getSortClause(sort);
        // get photo folder set
        Set<String> dirPaths = new HashSet<>();
        // init data
        String fistImagePath = null;
        ArrayList<FolderInfo> folders = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The two "?" placeholders are bound in order to the entries of mimeTypes, so only
            // JPEG and PNG rows come back.
            cursor = context.getContentResolver().query(mediaUri, null, MediaStore.Images.Media
                    .MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", mimeTypes, sortOrder);
            if (cursor != null) {
                //enumerate all the photo folders in photo data base
                if (cursor.moveToFirst()) {
                    do {
                        // get picture path
                        String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        // get the first picture path
                        if (fistImagePath == null) {
                            fistImagePath = data;
                        }

                        // get picture's parent folder
                        File parentFile = new File(data).getParentFile();
                        if (parentFile == null) {
                            // A row whose path has no parent directory adds no folder.
                            continue;
                        }
                        String dirPath = parentFile.getAbsolutePath();

                        FolderInfo pictureFolder;
                        // use a object in set to avoid to enumerate the folder all over the data base
                        if (dirPaths.contains(dirPath)) {
                            continue;
                        } else {
                            dirPaths.add(dirPath);
                            pictureFolder = new FolderInfo();
                            pictureFolder.setDirPath(dirPath);
                            pictureFolder.setFirstImagePath(data);
                        }
                        // get the number of pictures in folder
                        String[] pictureNames = parentFile.list(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename
                                        .endsWith(".jpeg"))
                                    return true;
                                return false;
                            }
                        });
                        // A folder that cannot be listed counts no pictures, and the scan goes on.
                        int pictureCount = pictureNames == null ? 0 : pictureNames.length;
                        pictureFolder.setCount(pictureCount);
                        folders.add(pictureFolder);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // An exception stops the scan, but folders found before it are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        pictureFolders = folders;
        return folders;
    }

    /**
     * query picture folders with the order User needs and put the result in a observable
     *
     * @param sort the order the data needs
     * @return a observable of the data
     */
    public Observable<ArrayList<FolderInfo>> queryPictureFoldersAsync(final MediaSortUtil.MediaSortField sort) {
        // Each subscription reruns the scan on the io scheduler and delivers the shared list once
        // on the main thread.
        return Observable
                .create(new Observable.OnSubscribe<ArrayList<FolderInfo>>() {
                    @Override
                    public void call(Subscriber<? super ArrayList<FolderInfo>> subscriber) {
                        subscriber.onNext(queryPictureFolders(sort));
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());//observable works in background and result will be output main thread
    }
}
