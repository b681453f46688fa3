/*
 * Measures how much RAM is in use and reports the used and total bytes to a MemoryCallback on the
 * main thread. Before that, doInBackground publishes the used percentage step by step from 0, but
 * onProgressUpdate here only hands it to the superclass.
 */
package com.eric.cloudlet.clean;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.eric.cloudlet.base.App;
import com.eric.cloudlet.util.AndroidUtils;

public class MemoryUsageTask extends AsyncTask<Void, Integer, Boolean> {
    private long usedMemory;
    private long totalMemory;
    private MemoryCallback callback;

    public MemoryUsageTask(MemoryCallback mDataCallBack) {
        this.callback = mDataCallBack;
    }

    /**
     * If ActivityManager is unavailable, availMem keeps its default of 0, so the used memory comes
     * out equal to the total.
     */
    private long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(memoryInfo);
        }
        return memoryInfo.availMem;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        totalMemory = AndroidUtils.getTotalMemory();
        usedMemory = totalMemory - this.getAvailableMemory(App.getContext());
        // The percentage is truncated: 3 GB used of 4 GB gives 75, so 0 to 75 are published with a
        // 2 ms pause each, about 152 ms in all. A total of 0 gives NaN, which casts to 0.
        int value = (int) ( ((double)usedMemory / (double)totalMemory)*100);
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
            callback.onResult(usedMemory, totalMemory);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    public interface MemoryCallback {
        void onResult(long used, long total);
    }
}
