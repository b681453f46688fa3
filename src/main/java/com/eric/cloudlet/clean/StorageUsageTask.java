/*
 * Measures the used and total space of the primary external storage and reports both to a
 * StorageCallback on the main thread. Before that, it publishes the used percentage from 0 upward
 * with a 2 ms pause per step.
 */
package com.eric.cloudlet.clean;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUsageTask extends AsyncTask<Void, Integer, Boolean> {
    private long usedBytes;
    private long totalBytes;
    private StorageCallback callback;

    public StorageUsageTask(StorageCallback mDataCallBack) {
        this.callback = mDataCallBack;
    }

    /**
     * Free bytes are available blocks times block size, so 250,000 blocks of 4096 bytes give
     * 1,024,000,000. Both values are held as long before multiplying, so the product does not
     * overflow an int.
     */
    private long getAvailableBytes() {
        File file = Environment.getExternalStorageDirectory();
        String path = file.getPath();

        StatFs statFs = new StatFs(path);
        long blocks_available = statFs.getAvailableBlocks();
        long blocks_size = statFs.getBlockSize();
        return blocks_available * blocks_size;
    }

    private long getTotalBytes() {
        File file = Environment.getExternalStorageDirectory();
        String path = file.getPath();

        StatFs statFs = new StatFs(path);
        long blocks_count = statFs.getBlockCount();
        long blocks_size = statFs.getBlockSize();
        return blocks_count * blocks_size;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        totalBytes = this.getTotalBytes();
        usedBytes = this.totalBytes - this.getAvailableBytes();

        // The percentage is truncated: 3,000,000,000 used of 4,000,000,000 bytes gives 75. If
        // totalBytes is 0 the division yields NaN, which casts to 0, so only 0 is published.
        int value = (int) ( ((double)usedBytes / (double)totalBytes)*100);
        if (value > 100)
            value = value % 100;
        for (int i=0; i<= value; i++) {
            publishProgress(i);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (callback != null)
            callback.onResult(usedBytes, totalBytes);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    public interface StorageCallback {
        void onResult(long used, long total);
    }
}
