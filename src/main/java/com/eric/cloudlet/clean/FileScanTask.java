/*
 * Walks external storage to a fixed depth and sorts files into four groups: APKs, log files,
 * temporary files and empty files. scanDirectory classifies each file with FileTypeChecker,
 * appends a node to the matching group, adds the file's length to that group's size and reports
 * the node through onItemFound. doInBackground orders each group's children and puts each kept
 * group into its own one-element list. onPostExecute hands the four lists to onGroupsFound and
 * clears callbackActive, so the timer started in onPreExecute no longer triggers onStart. md5 and
 * sha1 are standalone helpers that hash a file's bytes.
 */
package com.eric.cloudlet.clean;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.eric.cloudlet.base.App;
import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.bean.tree.AppVersionInfo;
import com.eric.cloudlet.listener.GroupScanListener;
import com.eric.cloudlet.file.FileTypeChecker;
import com.eric.cloudlet.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * APP垃圾扫描任务
 */
public class FileScanTask extends AsyncTask<Void, Void, Void> {

    /**
     * The storage root is level 0, so files in folders up to five levels below it are found.
     */
    private final int maxDepth = 5;

    /**
     * Filled during the walk; each child is a file node and each group's size is the sum of its
     * children's lengths.
     */
    private AppCacheNode apkGroup;
    private AppCacheNode logGroup;
    private AppCacheNode tempGroup;
    private AppCacheNode emptyGroup;
    /**
     * Each list carries at most one group and stays empty when that group was not kept.
     */
    private ArrayList<AppCacheNode> apkList;
    private ArrayList<AppCacheNode> logList;
    private ArrayList<AppCacheNode> tempList;
    private ArrayList<AppCacheNode> emptyList;
    private ArrayList<AppCacheNode> allGroups;
    private GroupScanListener callback;
    /**
     * Cleared in onPostExecute so a late timer callback does not call onStart.
     */
    private boolean callbackActive = true;

    public FileScanTask(GroupScanListener scanCallBack){
        callback = scanCallBack;
        apkGroup = new AppCacheNode();
        logGroup = new AppCacheNode();
        tempGroup = new AppCacheNode();
        emptyGroup = new AppCacheNode();
        allGroups = new ArrayList<>();
        apkList = new ArrayList<>();
        logList = new ArrayList<>();
        tempList = new ArrayList<>();
        emptyList = new ArrayList<>();
    }

    /**
     * 检测对应包名对应的应用是否安装且版本号大于等于传入的version
     */
    private boolean isInstalledAtLeast(int minVersion, String packageName) {
        // Example: minVersion 12 with an installed versionCode of 15 gives true; a package that is
        // not installed throws NameNotFoundException and gives false.
        try {
            PackageInfo pi = App.instance
                    .getPackageManager()
                    .getPackageInfo(packageName, 0);
            return minVersion <= pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns null for anything that is not a regular file and on any read or digest error.
     * BigInteger prints the digest in base 16 without leading zeros, so a digest starting with
     * byte 0x0a begins with "a" and the string can be shorter than 32 digits.
     */
    public static String md5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        // The file is read in 8 KB chunks, so large files are never held in memory whole.
        byte[] buffer = new byte[8192];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // Signum 1 makes the digest a positive number, so no minus sign appears in the hex
            // output.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            return bigInt.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // A failure to close is printed and ignored; the result already chosen is still
            // returned.
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps as md5 with SHA-1, so a full-length result has 40 hex digits, fewer when leading
     * zeros are dropped.
     */
    public static String sha1(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte[] buffer = new byte[8192];
        int len;
        try {
            digest = MessageDigest.getInstance("SHA-1");
            in = new FileInputStream(file);
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            BigInteger bigInt = new BigInteger(1, digest.digest());
            return bigInt.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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
     * cancellation is also checked before each entry, so a long walk stops quickly.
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
                    // The checks run in order and the first match wins, so a zero-length file that
                    // FileTypeChecker treats as a log goes to the log group, not the empty group.
                    if (FileTypeChecker.isApk(file)) {
                        // APK文件
                        fileItem = newFileInfo(file);
                        apkGroup.getChildren().add(fileItem);
                        apkGroup.setSize(apkGroup.getSize() + fileItem.getSize());
                        // The group's checked flag is overwritten by each APK whose package info
                        // can be read. It ends up reflecting the last such APK: true when that
                        // package is already installed at that version or newer.
                        AppVersionInfo apkInfo = FileUtils.getApkInfo(file.getAbsolutePath());
                        if (apkInfo != null && !TextUtils.isEmpty(apkInfo.getPackageName())) {
                            apkGroup.setChecked(isInstalledAtLeast(apkInfo.getVersionCode(), apkInfo.getPackageName()));
                        }
                    } else if (FileTypeChecker.isLogFile(file)) {
                        // 日志文件
                        fileItem = newFileInfo(file);
                        logGroup.getChildren().add(fileItem);
                        logGroup.setSize(logGroup.getSize() + fileItem.getSize());
                    } else if (FileTypeChecker.isTempFile(file)) {
                        // 临时文件
                        fileItem = newFileInfo(file);
                        tempGroup.getChildren().add(fileItem);
                        tempGroup.setSize(tempGroup.getSize() + fileItem.getSize());
                    } else if (file.length() == 0) {
                        // 空文件
                        fileItem = newFileInfo(file);
                        fileItem.setChecked(true);
                        emptyGroup.getChildren().add(fileItem);
                        emptyGroup.setSize(emptyGroup.getSize() + fileItem.getSize());
                    }
                    // Files that match no group get no node and are not reported.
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
        // onProgress fires before the cancellation check, as in the other scan tasks.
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

        // A group is kept only when its total size is above zero, so a group holding only
        // zero-length files is dropped.
        if (apkGroup.getSize() > 0) {
            Collections.sort(apkGroup.getChildren());
            Collections.reverse(apkGroup.getChildren());
            allGroups.add(apkGroup);
            apkList.add(apkGroup);
        }
        if (logGroup.getSize() > 0) {
            Collections.sort(logGroup.getChildren());
            Collections.reverse(logGroup.getChildren());
            allGroups.add(logGroup);
            logList.add(logGroup);
        }
        if (tempGroup.getSize() > 0) {
            Collections.sort(tempGroup.getChildren());
            Collections.reverse(tempGroup.getChildren());
            allGroups.add(tempGroup);
            tempList.add(tempGroup);
        }
        // Only zero-length files join this group, so its size stays 0 and it is added here even
        // when it has no children.
        if (emptyGroup.getSize() == 0) {
            Collections.sort(emptyGroup.getChildren());
            Collections.reverse(emptyGroup.getChildren());
            allGroups.add(emptyGroup);
            emptyList.add(emptyGroup);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Arguments come in APK, log, temp, empty order, each a list with at most one group.
        callback.onGroupsFound(apkList, logList, tempList, emptyList);
        callbackActive = false;
        super.onPostExecute(aVoid);
    }

    @Override
    protected void onPreExecute() {
        // The timer emits once after its delay; its subscription is not kept, so only
        // callbackActive stops onTimeout from acting.
        super.onPreExecute();
        // 最长扫描时间限制
        Observable.timer(30000, TimeUnit.SECONDS).subscribe(this::onTimeout);
    }

}
