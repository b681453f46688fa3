/*
 * Static helpers for files on Android storage: copying, moving, creating, renaming, deleting,
 * listing and searching paths, sizing folders, and reading image-folder, APK and audio metadata.
 * Most operations first try plain java.io calls, then fall back to DocumentFile or
 * content-resolver streams on newer platform versions, or to RootFileUtils when DirectoryUtil
 * reports root as enabled. moveFile chains renameTo, copyFile and deletePath; copyFile recurses
 * through directories via createDirectory; getFolderSize and getFileSize call each other to walk a
 * tree. deletePath adds to the shared static deleteCount, which nothing in this class resets.
 */
package com.eric.cloudlet.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import com.eric.cloudlet.R;
import com.eric.cloudlet.base.App;
import com.eric.cloudlet.bean.FolderInfo;
import com.eric.cloudlet.bean.Music;
import com.eric.cloudlet.bean.tree.AppVersionInfo;
import com.eric.cloudlet.file.FileTypeChecker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class FileUtils {
    /**
     * Number of paths processed by {@link #deletePath(String)}.
     */
    public static int deleteCount = 0;
    /**
     * Fallback that parseMusic stores when artist or album metadata is missing or empty.
     */
    private static final String UNKNOWN_VALUE = "unknown";
    private FileUtils(){
    }
    /**
     * The number of bytes in a kilobyte.
     */
    private static final long KB = 1024;
    /**
     * Chunk size, 16 KiB, for the stream-copy fallback in copyFile.
     */
    private static final int BUFFER_SIZE = 16 * 1024;
    /**
     * Binary unit multiples held as BigInteger: MEGA is 1,048,576, GIGA is 2^30 and TERA is 2^40.
     */
    private static final BigInteger KILO = BigInteger.valueOf(1024);
    private static final BigInteger MEGA = KILO.multiply(KILO);
    private static final BigInteger GIGA = KILO.multiply(MEGA);
    private static final BigInteger TERA = KILO.multiply(GIGA);

    /**
     * Returns the last "/"-separated segment with a leading slash, e.g. "/sdcard/a.txt" gives
     * "/a.txt"; split drops trailing empty strings, so "/a/b/" gives "/b" and "/" alone splits to
     * an empty array and gives "/".
     */
    public static String getFileName(String path) {
        String[] paths=path.split("/");

        if(paths.length==0) return "/";

        return "/"+paths[paths.length-1];
    }

    /**
     * The parent is made canonical first, so only the last path component can make canonical and
     * absolute forms differ; a link in a parent folder, such as a linked /sdcard, is not reported.
     */
    private static boolean isSymbolicLink(File file) throws IOException {

        File canonicalFile = file;
        if (file.getParent() != null) {
            File canon;

            canon = file.getParentFile().getCanonicalFile();

            canonicalFile = new File(canon, file.getName());
        }
        return !canonicalFile.getCanonicalFile().equals(
                canonicalFile.getAbsoluteFile());


    }


    /**
     * Directories are sized by recursing through getFolderSize; anything else reports
     * File.length().
     */
    private static long getFileSize(File f){
        if(f.isDirectory()) {
            return getFolderSize(f);
        }
        else
            return f.length();
    }

    /**
     * Joins entries 0 through offset inclusive, each prefixed by "/": ["sdcard","Music","a"] with
     * offset 1 gives "/sdcard/Music". A negative offset gives ""; offset must be below
     * paths.length or the array access throws.
     */
    public static String joinPath(String[] paths,int offset){
        String tmp="";
        for(int i=0;i<=offset;i++){
            tmp+="/"+paths[i];
        }
        return tmp;
    }

    /**
     * Copies a file, or a directory recursively. Falls back to a document file
     * stream or to root when the target folder can't be written directly.
     * @param from : a file or a directory.
     * @param to : the destination; for a directory it is created first, and its
     *        content is copied only if it didn't exist yet.
     * @return false if the copy failed.
     * */
    public static boolean copyFile(final File from, final File to, final Context context) {
        // Declared outside the try so the finally block can close whichever streams were opened,
        // on every return path.
        FileChannel in = null;
        FileChannel out = null;
        FileInputStream fis = null;
        OutputStream os = null;
        try {
            File parent = to.getParentFile();
            // Opened before the branch so both the direct copy and the stream fallback can read
            // it; it stays null when the source is a directory.
            if (from.isFile()) fis = new FileInputStream(from);
            // The direct path needs a readable source and an existing parent folder; if the target
            // has no parent, parent is null and the resulting exception is caught below, giving
            // false.
            if (from.canRead() && parent.isDirectory()) {
                if (from.isFile()) {
                    FileOutputStream outputStream = new FileOutputStream(to);
                    os = outputStream;
                    in = fis.getChannel();
                    out = outputStream.getChannel();
                    // Copies the whole source from position 0 through the channels of the two
                    // already-opened streams.
                    in.transferTo(0, in.size(), out);
                    return true;
                } else if (from.isDirectory()) {
                    File[] files = from.listFiles();
                    // createDirectory returns false for an existing folder, so nothing is copied
                    // into a destination that is already there, and the copy reports false.
                    boolean created = createDirectory(to);
                    if (created) {
                        for (File file : files) {
                            copyFile(new File(from, file.getName()), new File(to, file.getName()), context);
                        }
                    } else {
                        return false;
                    }
                }
            } else {
                // Fallback when the source is unreadable or the parent isn't a directory: an
                // output stream for the target is opened through the content resolver, by
                // DocumentFile on Lollipop and later or by a storage Uri on KitKat.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    DocumentFile file = DocumentFile.fromFile(to);
                    os = context.getContentResolver().openOutputStream(file.getUri());
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {

                    Uri uri = StorageUriUtils.getUri(to.getAbsolutePath(), context);
                    os = context.getContentResolver().openOutputStream(uri);
                } else {
                    return false;
                }
                // Both streams present means a plain buffered copy; a directory source, whose
                // input stream is null, or a missing output stream goes to the root copy.
                if (os != null && fis != null) {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int length;
                    while ((length = fis.read(buffer)) != -1) {
                        os.write(buffer, 0, length);
                    }
                } else {
                    RootFileUtils.copyByRoot(from.getAbsolutePath(), to.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fis != null) fis.close();
                if (os != null) os.close();
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    /**
     * Returns false for any existing path, file or folder, which copyFile relies on to skip
     * existing destinations. mkdir creates only the last component, so the parent must already
     * exist; when it fails, root is tried if enabled.
     */
    public static boolean createDirectory(File to) {
        if (to.exists()) {
            return false;
        } else if (to.mkdir()) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DocumentFile file = DocumentFile.fromFile(to.getParentFile());
                if (file.exists()) return true;
            }
            if (DirectoryUtil.isRootEnabled()) {
                return RootFileUtils.mkdirByRoot(to);
            }
        }
        return false;
    }

    /**
     * An existing regular file counts as success and an existing directory as failure. Otherwise
     * createNewFile is tried, then on Lollipop and later a document is created in the parent with
     * the MIME type from FileTypeChecker.
     */
    public static boolean createFile(File file) {
        if (file.exists()) {
            return file.isDirectory() ? false : true;
        } else {
            try {
                if (file.createNewFile()) return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DocumentFile doc = DocumentFile.fromFile(file.getParentFile());
                try {
                    return doc.createFile(FileTypeChecker.getMimeType(file), file.getName())!= null ;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
    return false;
    }

    /**
     * 删除单个文件
     *
     * @param file
     *            被删除的文件
     * @return 文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(File file) {

        // Only existing regular files are deleted; a missing path or a directory returns false
        // without logging.
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                System.out.println("删除单个文件" + file + "成功！");
                return true;
            } else {
                System.out.println("删除单个文件" + file + "失败！");
            }
        }

        return false;
    }
    /**
     * renameTo fails across mount points, so a copy plus delete follows; the source is removed
     * only when copyFile reported success. Nothing is returned, so callers cannot see whether the
     * move happened.
     */
    public static void moveFile(File from, File to, Context context) {
        boolean rename = from.renameTo(to);
        if (rename) return;
        else {
            boolean copied = copyFile(from, to, context);
            if (copied) deletePath(from.getAbsolutePath());
        }
    }

    public static void deletePath(String path) {

        File file = new File(path);
        // A writable regular file is deleted directly, with no root fallback in this branch.
        if (file.isFile() && file.canWrite()) {
            file.delete();
        } else if (file.isDirectory() && file.canRead() && file.canWrite()) {
            String[] fileList = file.list();
            // An empty directory is deleted and returns here, before deleteCount is incremented.
            if (fileList!=null&&fileList.length == 0) {
                file.delete();
                return;
            } else if (fileList!=null&&fileList.length > 0) {
                // Children are rebuilt from the parent's absolute path; subfolders recurse, so
                // each nested call adds to deleteCount too.
                for (String temp:fileList) {
                    File temp1 = new File(file.getAbsolutePath() + "/" + temp);
                    if (temp1.isDirectory()) {
                        deletePath(temp1.getAbsolutePath());
                    } else if (temp1.isFile()) {
                        temp1.delete();
                    }
                }
            }
            // The folder itself can only be removed once its children are gone, so this runs after
            // the loop.
            File f=new File(path);
            if(f.exists()){
                f.delete();
            }
        }
        else if (!file.delete()) { //if direct delete fails, try root delete
            if (DirectoryUtil.isRootEnabled()) {
                RootFileUtils.deleteByRoot(file);
            }
        }
        deleteCount+=1;
            // One more plain delete attempt for whatever still exists after the branches above.
            File f=new File(path);
        if(f.exists()){
            f.delete();
        }

    }

    /**
     * newName is placed in the same folder as oldPath: "/sdcard/a.txt" with "b.txt" becomes
     * "/sdcard/b.txt". oldPath must contain "/", otherwise lastIndexOf gives -1 and substring
     * throws.
     */
    public static boolean renameFile(String oldPath, String newName) {
        File oldFile = new File(oldPath);
        String mainPath = oldPath.substring(0, oldPath.lastIndexOf("/"));

        File newFile = new File(mainPath + "/" + newName);
        boolean isRenamed = oldFile.renameTo(newFile);
        if (isRenamed) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // try to rename directly through DocumentFile
            DocumentFile fileToRename = DocumentFile.fromFile(oldFile);
            isRenamed = fileToRename.renameTo(newName);
        }

        return isRenamed;
    }

    /**
     * Computes the size of a directory tree, skipping symbolic links.
     */
    public static long getFolderSize(File folder)
    {
        long foldersize = 0;
        File[] filelist = folder.listFiles();
        // listFiles gives null for non-directories and unreadable folders, so those count as size
        // 0.
        if (filelist==null)return 0;
        for (File _file : filelist) {
            try {
                if (!isSymbolicLink(_file)) {
                    foldersize += getFileSize(_file);
                    // A negative total means the long sum wrapped past Long.MAX_VALUE; the loop
                    // stops and that negative value is returned.
                    if (foldersize < 0) {
                        break;
                    }
                }
            } catch (IOException e) {
            }
        }
        return foldersize;
    }

    /**
     * Builds "path/name" entries from the folder listing; names starting with '.' are skipped
     * unless hidden files are shown. A missing or unreadable folder is listed by root if enabled,
     * otherwise a toast is shown and the list is empty.
     */
    public static ArrayList<String> listFilePaths(String path, Context context) {
        ArrayList<String> results = new ArrayList<String>();
        boolean showHidden = DirectoryUtil.isShowHidden();
        if (!results.isEmpty()) results.clear();
        File f = new File(path);
        if (f.exists() && f.canRead()) {
            String[] names = f.list();

            for (String name : names) {
                if (showHidden) results.add(path + "/" + name);
                else {
                    // Entries from File.list() are never empty, so charAt(0) has a character to
                    // read.
                    if (name.charAt(0) != '.') results.add(path + "/" + name);
                }
            }
        } else if (DirectoryUtil.isRootEnabled()) {
            results = RootFileUtils.listFilesByRoot(f.getAbsolutePath(), showHidden);
        } else ToastUtil.show(context.getString(R.string.cantreadfolder));
        return results;
    }

    public static boolean isZipFile(File file) {
        // Only the name is passed, so a dot in a parent folder can't affect the result; the check
        // is case-insensitive, so "A.ZIP" matches.
        String ext = getFileExtension(file.getName());
        return ext.equalsIgnoreCase("zip");
    }

    public static String getFileExtension(String path) {
        // Text after the last dot: "a.tar.gz" gives "gz", ".nomedia" gives "nomedia", "archive."
        // gives "" and a name without a dot gives "".
        return path.lastIndexOf(".") == -1 ? "" : path.substring(path.lastIndexOf(".") + 1, path.length());
    }

    /**
     * Searches files whose names contain pattern in a directory, and returns a list of paths of files found.
     * @param directoryPath path of directory to search recursively.
     * @param pattern pattern to search for in file names within the said directory
     * @return An {@link ArrayList} containing the paths of the matching files and folders
     */
    public static ArrayList<String> searchFiles(String directoryPath, String pattern) {
        ArrayList<String> fileList = new ArrayList<String>();

        searchFilesRecursive(directoryPath, pattern, fileList);

        return fileList;
    }

    /**
     * Matches by case-insensitive substring on the name. A matching directory is added and not
     * descended into; a non-matching readable one is searched recursively, except directly under
     * "/"; an unreadable one is searched by root when enabled.
     */
    private static void searchFilesRecursive(String baseFolder, String pattern, ArrayList<String> fileList){

        File directories = new File(baseFolder);
        String[] subFileStrings = directories.list();
        boolean isroot= DirectoryUtil.isRootEnabled();

        // A null listing or an unreadable base folder hands the whole search to root, if enabled.
        if (subFileStrings != null && directories.canRead())
        {
            // Iterate over sub files in the directory, find files which matches pattern and recursively do the same in sub files
            int size = subFileStrings.length;
            for (int i = 0; i < size; i++)
            {
                File subFile = new File(baseFolder+"/"+ subFileStrings[i]);
                String fileName = subFile.getName();
                if (subFile.isFile() && fileName.toLowerCase().contains(pattern.toLowerCase()))
                    fileList.add(subFile.getPath());
                else if (subFile.isDirectory())
                {
                    if (fileName.toLowerCase().contains(pattern.toLowerCase()))
                    fileList.add(subFile.getPath());
                    else if (subFile.canRead() && !baseFolder.equals("/"))
                        searchFilesRecursive(subFile.getAbsolutePath(), pattern, fileList);
                    else if (!subFile.canRead() && isroot) {

                        for (String path : RootFileUtils.searchByRoot(subFile.getAbsolutePath(), pattern))
                            fileList.add(path);
                    }
                }
            }
        }
        else if (isroot)
            fileList.addAll(RootFileUtils.searchByRoot(baseFolder, pattern));
    }

    /**
     * 获取文件夹信息
     * @param filePath
     * @return
     */
    public static FolderInfo getImageFolderInfo(String filePath){
        // Describes the folder holding the given image, with that image as the first one; a path
        // without a parent returns null.
        File parentFile = new File(filePath).getParentFile();
        if (parentFile == null) {
            return null;
        }
        String path = parentFile.getAbsolutePath();
        FolderInfo imageFolder = new FolderInfo();
        imageFolder.setDirPath(path);
        imageFolder.setFirstImagePath(filePath);
        int count = parentFile.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // endsWith is case-sensitive, so "A.JPG" or "b.PNG" are not counted.
                if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")|| filename.endsWith(".gif"))
                    return true;
                return false;
            }
        }).length;
        imageFolder.setCount(count);
        return imageFolder;
    }

    /**
     * 获取APK包信息
     * @param apkPath
     * @return
     */
    public static AppVersionInfo getApkInfo(String apkPath){
        AppVersionInfo info = new AppVersionInfo();
        PackageManager pm = App.context.getApplicationContext().getPackageManager();
        // Parses the archive without installing it; an unparseable file gives null and the method
        // returns null.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null){
            info.setPackageName(packageInfo.applicationInfo.packageName);
            info.setVersionName(packageInfo.versionName);
            info.setVersionCode(packageInfo.versionCode);
            return info;
        }else{
            return null;
        }
    }

    public static Music parseMusic(File file) {
        // Empty files are rejected before the retriever is created.
        if (file.length() == 0) {
            return null;
        }

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();

        try {
            mmr.setDataSource(file.getAbsolutePath());

            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // 过滤非音频文件
            if (durationStr == null || !durationStr.matches("\\d+")) {
                return null;
            }

            int duration = Integer.parseInt(durationStr);

            String title;
            // Missing or empty title metadata falls back to the file name including its extension.
            title = getMetadataOrDefault(mmr, MediaMetadataRetriever.METADATA_KEY_TITLE, file.getName());

            String artist = getMetadataOrDefault(mmr, MediaMetadataRetriever.METADATA_KEY_ARTIST, UNKNOWN_VALUE);

            String album = getMetadataOrDefault(mmr, MediaMetadataRetriever.METADATA_KEY_ALBUM, UNKNOWN_VALUE);

            Music res = new Music();
            res.setTitle(title);
            res.setArtist(artist);
            res.setUrl(file.getAbsolutePath());
            res.setAlbum(album);
            res.setDuration(duration);
            res.setSize((int) file.length());
            return res;
        } finally {
            try {
                // Runs on every exit, including the early null return, so the native retriever is
                // always released.
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null and empty metadata both yield defaultValue, via TextUtils.isEmpty.
     */
    private static String getMetadataOrDefault(MediaMetadataRetriever mmr, int key, String defaultValue) {
        String value = mmr.extractMetadata(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
