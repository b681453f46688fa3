/*
 * Reports device memory in bytes: available memory comes from the ActivityManager service and
 * total memory from the first line of /proc/meminfo. init creates the singleton and fetches the
 * activity service once, and getInstance throws until init has run. Each Async method wraps its
 * synchronous call in an Observable that computes on an IO thread and delivers on the main thread,
 * computing again for each subscription.
 */
package com.eric.cloudlet.manager;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Memory Manager
 */
public class MemoryManager {
    public static MemoryManager instance;
    private String tag = this.getClass().getSimpleName();
    private Context context;
    private ActivityManager activityManager;

    private MemoryManager(Context context) {
        this.context = context;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static MemoryManager getInstance() {
        if (instance == null) throw new IllegalStateException("You must be init MemoryManager first");
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) instance = new MemoryManager(context);
    }

    /**
     * get the available memory
     *
     * @return available memory
     */
    public long getAvailMemory() {
        // getMemoryInfo fills this new object. availMem is already in bytes, so no conversion is
        // needed.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * get the available memory in background process
     *
     * @return available memory holder
     * @see #getAvailMemory()
     */
    public Observable<Long> getAvailMemoryAsync() {
        return Observable
                .create(new Observable.OnSubscribe<Long>() {
                    @Override
                    public void call(Subscriber<? super Long> subscriber) {
                        subscriber.onNext(getAvailMemory());
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());//observable works in background and result will be output main thread
    }

    /**
     * get the total memory
     *
     * @return total memory
     */
    public long getTotalMemory() {
        // The value stays 0 if the file cannot be opened or read, if its first line is missing or
        // has fewer than two fields, or if the number fails to parse. Since 0 shifted stays 0,
        // callers get 0 on any failure.
        long memSize = 0;
        // 系统内存信息文件
        String meminfoPath = "/proc/meminfo";
        String lineStr;
        String[] arrayOfString;
        FileReader fileReader = null;
        BufferedReader bf = null;
        try {
            fileReader = new FileReader(meminfoPath);
            bf = new BufferedReader(fileReader, 4096);

            // 只读取meminfo的第一行（单位KB）
            lineStr = bf.readLine();
            if (lineStr != null) {
                // A line such as "MemTotal:  3882140 kB" splits on runs of whitespace into
                // "MemTotal:", "3882140" and "kB", so index 1 holds the count.
                arrayOfString = lineStr.split("\\s+");
                if (arrayOfString.length > 1) {
                    memSize = Long.parseLong(arrayOfString[1]);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each reader is closed in its own try block, so a failure while closing one still
            // lets the other close.
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bf != null) {
                try {
                    bf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Shifting left by 10 multiplies by 1024, so 3882140 KB becomes 3975311360 bytes.
        return memSize << 10;//change KB to Byte
    }

    /**
     * get the total memory in background process
     *
     * @return total memory holder
     * @see #getTotalMemory()
     */
    public Observable<Long> getTotalMemoryAsync() {
        // Nothing is read until subscription, and each subscriber causes a new read of the file.
        return Observable
                .create(new Observable.OnSubscribe<Long>() {
                    @Override
                    public void call(Subscriber<? super Long> subscriber) {
                        subscriber.onNext(getTotalMemory());
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());//observable works in background and result will be output main thread
    }
}
