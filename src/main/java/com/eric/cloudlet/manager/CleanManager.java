package com.eric.cloudlet.manager;

import android.content.Context;

import com.eric.cloudlet.util.FileUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Clean Manager
 */
public class CleanManager {
    private static CleanManager instance;
    private final Context appContext;

    private CleanManager(Context context) {
        // The application context is kept so the singleton does not hold on to the Activity or
        // Service passed in.
        this.appContext = context.getApplicationContext();
    }

    public static CleanManager getInstance() {
        if (instance == null) throw new IllegalStateException("You must be init CleanManager first");
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (CleanManager.class) {
                if (instance == null)
                    instance = new CleanManager(context);
            }
        }
    }

    private void cleanJunk(List<String> junkList, Subscriber<? super Boolean> subscriber) {
        subscriber.onNext(deleteFiles(junkList));
        subscriber.onCompleted();
    }

    /**
     * delete the given files, stopping at the first failure
     *
     * @param junkList the files to be removed
     * @return the success or failure
     */
    public boolean deleteFiles(List<String> junkList) {
        // Only an exception from deletePath counts as failure, and it skips the remaining paths.
        // An empty list returns true. A null list throws inside the try and returns false.
        try {
            for (int i = 0; i < junkList.size(); i++) {
                FileUtils.deletePath(junkList.get(i));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * delete the list of string files use observable to not block the main thread
     *
     * @param junkList the files to be removed
     * @return true when all the files is removed
     * @see #deleteFiles(List)
     */
    public Observable<Boolean> deleteFilesAsync(final List<String> junkList) {
        // Each subscription deletes again on the io scheduler, and the single Boolean arrives on
        // the main thread.
        return Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        cleanJunk(junkList, subscriber);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
