/*
 * Walks external storage to a fixed depth and sorts files into music, video, picture and big-file
 * groups using FileTypeChecker's tests. Each matched file becomes a node appended to its group,
 * adds its length to the group's size and is reported through onItemFound. doInBackground then
 * orders each group's children and puts every group with a size above zero into its own list.
 * onPostExecute passes the four lists to onGroupsFound and clears callbackActive, so the timer
 * started in onPreExecute stops triggering onStart.
 */
package com.eric.cloudlet.clean;

import android.os.AsyncTask;
import android.os.Environment;

import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.listener.GroupScanListener;
import com.eric.cloudlet.file.FileTypeChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 媒体文件、大文件信息扫描任务
 */
public class MediaScanTask extends AsyncTask<Void,Void,Void> {

    /**
     * The storage root is level 0, so files in folders up to five levels below it are found.
     */
    private final int maxDepth = 5;
    private AppCacheNode musicGroup;
    private AppCacheNode videoGroup;
    private AppCacheNode pictureGroup;
    private AppCacheNode bigFileGroup;
    /**
     * Each list carries at most one group and stays empty when that group was not kept.
     */
    private ArrayList<AppCacheNode> musicList;
    private ArrayList<AppCacheNode> videoList;
    private ArrayList<AppCacheNode> pictureList;
    private ArrayList<AppCacheNode> bigFileList;
    private ArrayList<AppCacheNode> allGroups;
    private GroupScanListener callback;
    /**
     * Cleared in onPostExecute so a late timer callback does not call onStart.
     */
    private boolean callbackActive = true;

    public MediaScanTask(GroupScanListener scanCallBack){
        callback = scanCallBack;
        musicGroup = new AppCacheNode();
        videoGroup = new AppCacheNode();
        pictureGroup = new AppCacheNode();
        bigFileGroup = new AppCacheNode();
        musicList = new ArrayList<>();
        videoList = new ArrayList<>();
        pictureList = new ArrayList<>();
        bigFileList = new ArrayList<>();
        allGroups = new ArrayList<>();
    }

    /**
     * Every file node starts checked, collapsed and visible, with the file's current length as its
     * size.
     */
    private AppCacheNode newFileInfo(File file) {
        AppCacheNode node = new AppCacheNode();
        node.setSize(file.length())
                .setName(file.getName())
                .setPath(file.getAbsolutePath())
                .setExpanded(false)
                .setVisible(true)
                .setChecked(true);
        return node;
    }

    private void onTimeout(Long aLong) {
        if (callbackActive) {
            callback.onStart();
        }
    }

    /**
     * Returns at once for a null or missing folder, a level past maxDepth or a cancelled task;
     * cancellation is also checked before each entry.
     */
    private void scanDirectory(final File folder, int currentDepth) {
        if (folder == null || !folder.exists() || currentDepth > maxDepth) {
            return;
        }
        if (isCancelled()) {
            return;
        }
        // listFiles returns null for a folder that cannot be read, which is then skipped.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (isCancelled()) {
                    return;
                }
                if (file.isFile()) {
                    AppCacheNode fileItem = null;
                    // The tests run in order and stop at the first match, so a large video lands
                    // in the video group and the big-file group only gets files that are not
                    // music, video or pictures.
                    if (FileTypeChecker.isMusic(file)) {
                        // 音乐文件
                        fileItem = newFileInfo(file);
                        musicGroup.getChildren().add(fileItem);
                        musicGroup.setSize(musicGroup.getSize() + fileItem.getSize());
                    } else if (FileTypeChecker.isVideo(file)) {
                        // 视频文件
                        fileItem = newFileInfo(file);
                        videoGroup.getChildren().add(fileItem);
                        videoGroup.setSize(videoGroup.getSize() + fileItem.getSize());
                    } else if (FileTypeChecker.isPicture(file)) {
                        // 图片文件
                        fileItem = newFileInfo(file);
                        pictureGroup.getChildren().add(fileItem);
                        pictureGroup.setSize(pictureGroup.getSize() + fileItem.getSize());
                    } else if (FileTypeChecker.isBigFile(file)) {
                        // 大文件
                        fileItem = newFileInfo(file);
                        bigFileGroup.getChildren().add(fileItem);
                        bigFileGroup.setSize(bigFileGroup.getSize() + fileItem.getSize());
                    }
                    // Files matching none of the four tests get no node and are not reported.
                    if (fileItem != null) {
                        callback.onItemFound(fileItem);
                    }
                } else {
                    // Recursion stops here at maxDepth, so the depth test at the top only matters
                    // for a direct call.
                    if (currentDepth < maxDepth) {
                        scanDirectory(file, currentDepth + 1);
                    }
                }
            }
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // onProgress fires before the cancellation check, so listeners see it even for a task
        // cancelled before it ran.
        callback.onProgress();
        if (isCancelled()) {
            callback.onCancel();
            return null;
        }
        // 查找文件
        File external = Environment.getExternalStorageDirectory();
        // A null directory skips the walk and leaves every group empty.
        if (external != null) {
            scanDirectory(external, 0);
        }
        // Each group is kept only when its total size is above zero, so a group of only
        // zero-length files is dropped; kept children are put in the reverse of AppCacheNode's
        // natural order.
        if (musicGroup.getSize() > 0) {
            Collections.sort(musicGroup.getChildren());
            Collections.reverse(musicGroup.getChildren());
            allGroups.add(musicGroup);
            musicList.add(musicGroup);
        }
        if (videoGroup.getSize() > 0) {
            Collections.sort(videoGroup.getChildren());
            Collections.reverse(videoGroup.getChildren());
            allGroups.add(videoGroup);
            videoList.add(videoGroup);
        }
        if (pictureGroup.getSize() > 0) {
            Collections.sort(pictureGroup.getChildren());
            Collections.reverse(pictureGroup.getChildren());
            allGroups.add(pictureGroup);
            pictureList.add(pictureGroup);
        }
        if (bigFileGroup.getSize() > 0) {
            Collections.sort(bigFileGroup.getChildren());
            Collections.reverse(bigFileGroup.getChildren());
            allGroups.add(bigFileGroup);
            bigFileList.add(bigFileGroup);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        // The timer emits once after its delay; its subscription is not kept, so only
        // callbackActive stops onTimeout from acting.
        super.onPreExecute();
        // 最长扫描时间限制
        Observable.timer(30000, TimeUnit.SECONDS).subscribe(this::onTimeout);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Arguments come in music, video, picture, big-file order, each a list with at most one
        // group.
        callback.onGroupsFound(musicList,videoList,pictureList,bigFileList);
        callbackActive = false;
        super.onPostExecute(aVoid);
    }
}
