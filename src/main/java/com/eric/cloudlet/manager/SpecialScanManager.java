/*
 * Runs two jobs together and combines them into one JunkGroup for a single listener: a
 * MediaScanTask for music, video, picture and big-file groups, and a ProcessManager process load.
 * startScan clears both finished flags, starts the task and subscribes to observeProcessList. The
 * task callbacks and onProcessesLoaded each set their flag, store their lists and call
 * publishResult. publishResult builds the result only once both flags are set, so whichever job
 * finishes second triggers delivery. ProcessManager.init must have run before startScan.
 */
package com.eric.cloudlet.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.bean.AppProcessInfo;
import com.eric.cloudlet.bean.JunkGroup;
import com.eric.cloudlet.bean.JunkItem;
import com.eric.cloudlet.clean.AppCacheTask;
import com.eric.cloudlet.clean.MediaScanTask;
import com.eric.cloudlet.listener.GroupScanListener;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class SpecialScanManager {
    private static SpecialScanManager instance;
    private Context context;
    private SpecialScanListener listener;
    private MediaScanTask scanTask;
    private AppCacheTask cacheTask;
    private ProcessManager processManager;
    /**
     * These start empty and are replaced by reference when each job reports; they are never
     * copied.
     */
    private ArrayList<AppProcessInfo> processes;
    private ArrayList<AppCacheNode> musicList, videoList, pictureList, bigFileList;
    /**
     * Reused across publishes, and each publish overwrites all five of its lists.
     */
    private JunkGroup result;
    /**
     * publishResult needs both flags set.
     */
    private boolean scanFinished, processFinished;

    private SpecialScanManager(Context context) {
        this.context = context.getApplicationContext();
        this.processes = new ArrayList<>();
        this.musicList = new ArrayList<>();
        this.videoList = new ArrayList<>();
        this.pictureList = new ArrayList<>();
        this.bigFileList = new ArrayList<>();
        this.result = new JunkGroup();

    }

    public static SpecialScanManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("You must be init SpecialScanManager first");
        }
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (SpecialScanManager.class) {
                if (instance == null) {
                    instance = new SpecialScanManager(context);
                }
            }
        }
    }

    /**
     * The cast holds because ProcessManager builds each list as an ArrayList. A later loadProcesses
     * or cleanMemory there builds a new list, so this one stays as it is.
     */
    private void onProcessesLoaded(List<AppProcessInfo> processes) {
        // Runs on an io thread because of the observeOn in startScan, so onProcessesFound and any
        // onResult it triggers are called there.
        processFinished = true;
        this.processes = (ArrayList<AppProcessInfo>) processes;

        if (listener != null) {
            listener.onProcessesFound(this.processes);
            publishResult();
        }
    }

    public void cancelScans() {
        // Null tasks and tasks that are not RUNNING are skipped; cancel(true) interrupts a running
        // one.
        if (scanTask != null && scanTask.getStatus() == AsyncTask.Status.RUNNING) {
            scanTask.cancel(true);
        }

        if (cacheTask != null && cacheTask.getStatus() == AsyncTask.Status.RUNNING) {
            cacheTask.cancel(true);
        }
    }

    public void setListener(SpecialScanListener listener) {
        this.listener = listener;
    }

    public void startScan() {
        if (listener != null) {
            listener.onStart();
        }

        // Each call builds a new MediaScanTask and replaces scanTask, so cancelScans reaches only
        // the latest one.
        scanTask = new MediaScanTask(new GroupScanListener() {
            @Override
            public void onStart() {
                cancelScans();
                scanFinished = true;
                publishResult();
            }

            @Override
            public void onProgress() {
                scanFinished = false;
            }

            @Override
            public void onItemFound(AppCacheNode junkInfo) {
                if (listener != null) {
                    listener.onJunkFound(junkInfo);
                }
            }

            @Override
            public void onGroupsFound(ArrayList<AppCacheNode> musicList,
                                      ArrayList<AppCacheNode> videoList,
                                      ArrayList<AppCacheNode> pictureList,
                                      ArrayList<AppCacheNode> bigFileList) {
                // Set before publishResult so that, if the processes have already arrived, the
                // result goes out now.
                scanFinished = true;
                SpecialScanManager.this.musicList = musicList;
                SpecialScanManager.this.videoList = videoList;
                SpecialScanManager.this.pictureList = pictureList;
                SpecialScanManager.this.bigFileList = bigFileList;
                if (listener != null) {
                    listener.onScanFinished(SpecialScanManager.this.musicList,
                            SpecialScanManager.this.videoList,
                            SpecialScanManager.this.pictureList,
                            SpecialScanManager.this.bigFileList);
                    publishResult();
                }
            }

            @Override
            public void onCancel() {
            }

        });

        // Both flags are reset before the jobs start, so a finished earlier scan is not taken for
        // this one; onGroupsFound and onProcessesLoaded set them again.
        scanFinished = false;
        processFinished = false;
        // The task starts before the process subscription, so either job may finish first, and the
        // two flags make that order irrelevant.
        scanTask.execute();

        processManager = ProcessManager.getInstance();
        // observeProcessList delivers on the main thread, and this extra observeOn moves
        // onProcessesLoaded to an io thread.
        processManager.observeProcessList()
                .observeOn(Schedulers.io())
                .subscribe(this::onProcessesLoaded);
    }

    private void publishResult() {
        if (!scanFinished || !processFinished) {
            return;
        }

        // Every process becomes a checked item, so all of them are selected by default.
        ArrayList<JunkItem> items = new ArrayList<>();
        for (AppProcessInfo info : processes) {
            JunkItem item = new JunkItem(info);
            item.setChecked(true);
            items.add(item);
        }
        result.setProcessList(items);

        // The media type codes are 2 for music, 3 for video, 4 for pictures and 5 for big files.
        result.setMusicList(toItems(musicList, 2))
                .setVideoList(toItems(videoList, 3))
                .setPictureList(toItems(pictureList, 4))
                .setBigFileList(toItems(bigFileList, 5));

        if (listener != null) {
            listener.onResult(result);
        }
    }


    /**
     * Each top-level node contributes its direct children: nodes with 2 and 5 children give 7
     * items, each carrying the type and its child's check state.
     */
    private ArrayList<JunkItem> toItems(ArrayList<AppCacheNode> node, int type) {
        ArrayList<JunkItem> items = new ArrayList<>();
        for (AppCacheNode node1 : node) {
            for (int i = 0; i < node1.getChildren().size(); i++) {
                AppCacheNode dateNode = node1.getChildren().get(i);
                JunkItem appInfo = new JunkItem(dateNode, type);
                appInfo.setChecked(dateNode.isCheck());
                items.add(appInfo);
            }
        }
        return items;
    }

    public interface SpecialScanListener {

        void onStart();

        void onResult(JunkGroup result);

        void onProcessesFound(ArrayList<AppProcessInfo> processes);

        void onJunkFound(AppCacheNode node);

        void onScanFinished(ArrayList<AppCacheNode> mMusicList, ArrayList<AppCacheNode> mVideoList,
                            ArrayList<AppCacheNode> mPictureList, ArrayList<AppCacheNode> mBigFileList);
    }
}
