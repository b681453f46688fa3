/*
 * Scans device storage for duplicate files of one category and passes the result to
 * DuplicateActivity. initListeners reads the "tag" and "title" extras and starts a single
 * ScanTask. In the background the task rebuilds filesByType, walks the primary external storage
 * root and then the secondary volumes, and picks the extension lists of its category. Within each
 * list it buckets files by size and compares sampled content. Each set of equal files becomes an
 * ImageFolder in the static duplicateGroups list, with a running group count on screen; when the
 * exit animation ends, the activity shows a toast or opens DuplicateActivity, then finishes.
 */
package com.eric.cloudlet.ui.duplicate;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.os.EnvironmentCompat;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.eric.cloudlet.R;
import com.eric.cloudlet.base.BaseActivity;
import com.eric.cloudlet.bean.FileInfoHelper;
import com.eric.cloudlet.bean.ImageFolder;
import com.eric.cloudlet.bean.SelectableFile;
import com.eric.cloudlet.util.FileSizeFormatter;
import com.eric.cloudlet.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * 扩展名相同
 * 文件大小相同
 * 局部内容相同
 */
@SuppressLint("NonConstantResourceId")
public class DuplicateMainActivity extends BaseActivity  {

    /**
     * Maps each extension label, read from string resources, to the files found with that suffix.
     * It is created in initListeners, then emptied and refilled with fresh lists at the start of
     * every scan.
     */
    private HashMap<String,ArrayList<File>> filesByType;

    /**
     * Static, so its groups outlive this activity. startScan clears it before each new task, the
     * background thread appends to it, and the UI thread reads its size only after the task has
     * finished.
     */
    public static ArrayList<ImageFolder> duplicateGroups = new ArrayList<>();
    /**
     * The "tag" extra as received; initListeners uses it to choose which category is scanned, and
     * it is passed on unchanged as the "id" extra.
     */
    private int scanType;
    /**
     * The "title" extra, appended to the empty-result toast and passed on as the "title" extra.
     */
    private String title;

    @BindView(R.id.gif)
    LottieAnimationView gif;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.linear)
    LinearLayout mLayout;

    /**
     * Most recent task; startScan checks its status before launching another.
     */
    ScanTask scanTask;

    /**
     * Runs one category scan off the UI thread and reports results through shared activity fields
     * rather than its return value. It writes filesByType, the category maps and duplicateGroups
     * from the background, and updates mTv and gif from its UI-thread callbacks.
     */
    @SuppressLint("StaticFieldLeak")
    public class ScanTask extends AsyncTask<String,Integer,ArrayList<ImageFolder>> {

        /**
         * Category number from startScan: 1 images, 2 video, 3 audio, 4 documents, 5 the zip, apk,
         * vcf, js, css, dat and cache lists, matching the cases of getFilesByGroup.
         */
        int type;
        public ScanTask(int type) {
            this.type = type;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Ignores its arguments. It collects files, selects the category lists and turns every set
         * found by findDuplicates into a numbered ImageFolder. It always returns null, so results
         * reach the UI only through duplicateGroups.
         */
        @Override
        protected ArrayList<ImageFolder> doInBackground(String... strings) {

            // The walk starts at the primary external storage directory; scanStorage later adds
            // the secondary volumes into the same lists.
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();

            // Clear, then refill, in this order: classifyFile only adds to lists that already
            // exist in the map, so skipping initFileTypeMap would collect nothing.
            filesByType.clear();
            initFileTypeMap();

            collectFiles(FileSizeFormatter.listFiles(root));
            // A failure while finding or listing other volumes is printed and ignored, so the
            // files already collected from the primary root are still compared.
            try {
                scanStorage();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The returned map holds the same list objects as filesByType, for the extensions of
            // this task's category only.
            HashMap<String, ArrayList<File>> filesInGroup = getFilesByGroup(type);

            List<String> keysInGroup = new ArrayList<>(filesInGroup.keySet());
            // The group number is shared across all extension lists, so names keep counting. Two
            // jpg sets and then one png set give "Group: 1", "Group: 2" and "Group: 3", with the
            // extension order set by HashMap key order.
            int j = 1;
            for(int i = 0; i < keysInGroup.size(); i++) {
                ArrayList<File> files = filesInGroup.get(keysInGroup.get(i));
                // One entry per set of equal files: copies A, A' and B, B', all 1,000 bytes long,
                // form two groups.
                HashMap<Long,ArrayList<File>> duplicates = findDuplicates(files);

                if (duplicates.size() > 0) {
                    List<Long> keys = new ArrayList<>(duplicates.keySet());
                    for (Long key : keys) {
                        // One ImageFolder per key of the result, that is, per set of equal files.
                        ImageFolder imageFolder = new ImageFolder();
                        ArrayList<File> fs = duplicates.get(key);
                        if (fs != null && fs.size() > 0) {
                            // findDuplicates creates each list with a file already in it, so this
                            // branch runs for every key.
                            imageFolder.setName("Group: " + j);
                            ArrayList<SelectableFile> selectableImages = new ArrayList<>();
                            for (int i2 = 0; i2 < fs.size(); i2++) {
                                SelectableFile selectableImage = new SelectableFile();
                                selectableImage.setFile(fs.get(i2));
                                selectableImage.setType(FileInfoHelper.getFileType(fs.get(i2).getPath()));
                                // Only the first file of the group is explicitly set unchecked;
                                // the others keep the default of SelectableFile.
                                if (i2 == 0)
                                    selectableImage.setChecked(false);
                                selectableImages.add(selectableImage);

                            }
                            imageFolder.setImages(selectableImages);
                            // Reports the number of the group just built, which onProgressUpdate
                            // shows as a running count.
                            publishProgress(j);
                            j++;
                        }
                        // Appended for every key, after its files have been set.
                        duplicateGroups.add(imageFolder);
                    }
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread after the scan, where model_images is always null. It slides the
         * text out and plays a slide-out on the animation view, whose end listener chooses the
         * next screen.
         */
        @Override
        protected void onPostExecute(ArrayList<ImageFolder> model_images) {
            super.onPostExecute(model_images);

            YoYo.with(Techniques.SlideOutUp)
                    .duration(1000)
                    .repeat(0).playOn(mTv);
            YoYo.with(Techniques.SlideOutUp)
                    .duration(1000)
                    .repeat(0)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Stops the Lottie playback started in initView before leaving.
                            gif.cancelAnimation();
                            // An empty duplicateGroups means no equal files in any list of the
                            // category; the toast joins the noscan string with title.
                            if (duplicateGroups.size() == 0){
                                ToastUtil.show(getString(R.string.noscan)+title);
                            }else {
                                Bundle bundle=new Bundle();
                                // Passes the original tag, not the task's category number, under
                                // "id".
                                bundle.putInt("id",scanType);
                                bundle.putString("title",title);
                                navigateTo(DuplicateActivity.class,bundle);
                            }
                            // Runs on both branches, so this screen is closed once the exit
                            // animation ends.
                            finish();
                        }
                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    }).playOn(gif);
        }

        /**
         * values[0] is the group number j just built, shown between the scaned and group strings.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            mTv.setText(getString(R.string.scaned)
                    + values[0]
                    + getString(R.string.group));
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    /**
     * Slides the animation view up and the text down over one second each, and starts the Lottie
     * animation that onAnimationEnd later cancels.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        YoYo.with(Techniques.SlideInUp)
                .duration(1000)
                .repeat(0)
                .playOn(gif);
        YoYo.with(Techniques.SlideInDown)
                .duration(1000)
                .repeat(0).playOn(mTv);
        gif.playAnimation();
    }

    @Override
    protected String getPageName() {
        return "PAGE_DUPLICATE_MAIN";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dupicate_main;
    }

    /**
     * Also the scan's entry point: it creates filesByType, which ScanTask needs to exist before
     * doInBackground clears it, and reads the extras. getExtras() must return a bundle, or this
     * throws a NullPointerException.
     */
    @Override
    public void initListeners() {

        filesByType = new HashMap<>();
        scanType=getIntent().getExtras().getInt("tag");
        title=getIntent().getExtras().getString("title");

        // Because of the guard in startScan, only the first call of each case starts a task. So
        // tag 0 scans audio (3), 1 video (2), 2 images (1), 3 documents (4), and 4 the remaining
        // lists (5) through the final call. Any other tag returns with no scan and no navigation.
        switch (scanType) {
            case 0:
                startScan(3);
                startScan(2);
                startScan(1);
                startScan(4);
                break;
            case 1:
                startScan(2);
                startScan(1);
                startScan(4);
                break;
            case 2:
                startScan(1);
                startScan(4);
                break;
            case 3:
                startScan(4);
                break;
            case 4:
                break;
            default:
                return;
        }
        // Reached for tags 0 to 4, but it starts the type 5 scan only for tag 4, since for the
        // other tags a task is already running.
        startScan(5);
    }

    /**
     * Resets duplicateGroups and launches a new ScanTask of the given type with AsyncTask's
     * execute().
     */
    public void startScan(int type){
        // Only one scan runs at a time: while a task is RUNNING, further calls do nothing.
        // execute() marks the task RUNNING before it returns, so of the back-to-back calls in
        // initListeners only the first one starts.
        if (scanTask == null || (scanTask!=null && scanTask.getStatus() != AsyncTask.Status.RUNNING)) {
            // Groups from a finished earlier scan are dropped only here, when a new task starts,
            // not when the activity ends.
            duplicateGroups.clear();
            scanTask=new ScanTask(type);
            scanTask.execute();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // whether a and b has the same content
    private boolean isDuplicateContent(File a, File b) {

        // Both files must still exist; a file removed since collection counts as no duplicate.
        if (!a.exists()) return false;
        if (!b.exists()) return false;
        if (a.length() != b.length()) return false;

        // Files of at most 3000 bytes go to FileUtils.contentEquals instead of the chunk sampling below, and an
        // IOException there counts as "not a duplicate".
        if (a.length() <= 3000) { // if size is small, compare everything
            try {
                return FileUtils.contentEquals(a, b);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else if (a.exists()) { // just check a middle chunk and a tail chunk
            // The 3000-byte limit also keeps both skips positive: for a 3,001-byte file the first
            // skip is 1,500 - 768 = 732 and the second 3,001 - 512 - 1,756 = 733.
            try (InputStream iA = new FileInputStream(a);
                 InputStream iB = new FileInputStream(b)) {

                String ha, hb, fa, fb;
                byte[] chunk = new byte[512];

                // The same 512-byte buffer is reused for all six calls on the two streams. ha and
                // hb are built only after the second call, and fa and fb after the third. Skips
                // count from the end of the chunk before, so for a 10,000-byte file the chunks
                // start at 0, 4,744 and 9,488. ISO-8859-1 keeps every byte as its own char.
                IOUtils.readFully(iA, chunk, 0, chunk.length);
                // Moves to len/2 - 256, so the second chunk is centred on the middle of the file;
                // for odd lengths the integer division rounds down.
                IOUtils.skipFully(iA, a.length() / 2 - 256 - 512);
                IOUtils.readFully(iA, chunk, 0, chunk.length);
                ha = new String(chunk, StandardCharsets.ISO_8859_1);
                // Moves to len - 512, so the third chunk is exactly the last 512 bytes of the
                // file.
                IOUtils.skipFully(iA, a.length() - 512 - (a.length() / 2 + 256));
                IOUtils.readFully(iA, chunk, 0, chunk.length);
                fa = new String(chunk, StandardCharsets.ISO_8859_1);

                IOUtils.readFully(iB, chunk, 0, chunk.length);
                IOUtils.skipFully(iB, b.length() / 2 - 256 - 512);
                IOUtils.readFully(iB, chunk, 0, chunk.length);
                hb = new String(chunk, StandardCharsets.ISO_8859_1);
                IOUtils.skipFully(iB, b.length() - 512 - (b.length() / 2 + 256));
                IOUtils.readFully(iB, chunk, 0, chunk.length);
                fb = new String(chunk, StandardCharsets.ISO_8859_1);

                // Files of equal length whose middle and last 512 bytes match are reported equal,
                // whatever lies between.
                if (ha.equals(hb) && fa.equals(fb)) {
                    return true;
                } else {
                    return false;
                }

            } catch (IOException e) {
                // unreadable files are treated as not duplicated
            }
        }
        // Reached when the IOException above was caught, or when a no longer existed at the second
        // check.
        return false;
    }

    /**
     * Sorts one file into filesByType by the suffix of its name. The check is case-sensitive, so
     * "PHOTO.JPG" is not collected, and names with any other suffix are dropped. Each branch adds
     * the file only if initFileTypeMap has created that list.
     */
    private void classifyFile(File file) {
        String pathName = file.getName();
        // No listed suffix ends with another listed suffix, so the order of these checks does not
        // change which list a file joins.
        if (pathName.endsWith(".apk")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.apk));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".zip")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.zip));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".vcf")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.vcf));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".mp3")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.mp3));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".aac")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.aac));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".amr")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.amr));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".m4a")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.m4a));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".ogg")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.ogg));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".wav")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.wav));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".flac")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.flac));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".3gp")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string._3gp));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".mp4")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.mp4));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".mkv")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.mkv));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".webm")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.webm));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".jpg")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.jpg));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".jpeg")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.jpeg));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".png")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.png));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".bmp")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.bmp));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".gif")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.gif));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".doc")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.doc));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".docx")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.docx));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".html")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.html));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".pdf")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.pdf));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".txt")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.txt));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".xml")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.xml));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".xlsx")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.xlsx));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".js")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.js));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".css")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.css));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".dat")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.dat));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".cache")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.cache));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".nomedia")) {
            // This kind and ".emptyshow" are collected but belong to no category in
            // getFilesByGroup.
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.nomedia));
            if (f!=null){
                f.add(file);
            }
        } else if (pathName.endsWith(".emptyshow")) {
            ArrayList<File> f = filesByType.get(this.getResources().getString(R.string.emptyshow));
            if (f!=null){
                f.add(file);
            }
        }
    }

    /**
     * Puts a fresh empty list under each of the 32 extension labels. Its only shown caller is
     * doInBackground, right after clear() and before any file is classified.
     */
    private void initFileTypeMap() {
        filesByType.put(this.getResources().getString(R.string.apk),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.zip),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.vcf),new ArrayList<>());

        filesByType.put(this.getResources().getString(R.string.mp3),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.aac),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.amr),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.m4a),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.ogg),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.wav),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.flac),new ArrayList<>());

        filesByType.put(this.getResources().getString(R.string._3gp),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.mp4),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.mkv),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.webm),new ArrayList<>());

        filesByType.put(this.getResources().getString(R.string.jpg),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.jpeg),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.png),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.bmp),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.gif),new ArrayList<>());

        filesByType.put(this.getResources().getString(R.string.doc),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.docx),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.html),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.pdf),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.txt),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.xml),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.xlsx),new ArrayList<>());

        filesByType.put(this.getResources().getString(R.string.js),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.css),new ArrayList<>());

        filesByType.put(this.getResources().getString(R.string.dat),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.cache),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.nomedia),new ArrayList<>());
        filesByType.put(this.getResources().getString(R.string.emptyshow),new ArrayList<>());
    }

    /**
     * Category views over filesByType. getFilesByGroup fills one with references to the lists for
     * its extensions and returns it, so the values are the same lists as in filesByType and are
     * overwritten on each call.
     */
    HashMap<String,ArrayList<File>> documentGroups = new HashMap<>();
    HashMap<String,ArrayList<File>> imageGroups = new HashMap<>();
    HashMap<String,ArrayList<File>> videoGroups = new HashMap<>();
    HashMap<String,ArrayList<File>> audioGroups = new HashMap<>();
    HashMap<String,ArrayList<File>> miscGroups = new HashMap<>();

    /**
     * Depth-first walk: directories recurse through FileSizeFormatter.listFiles, files go to
     * classifyFile, and a null array is skipped.
     */
    public void collectFiles(File[] fileArr) {
        if (fileArr!=null) {
            for (File f : fileArr) {
                if (f.isDirectory()) {
                    collectFiles(FileSizeFormatter.listFiles(f.getPath()));
                } else {
                    classifyFile(f);
                }
            }
        }
    }

    /**
     * Returns the root paths of secondary volumes. They come from getExternalFilesDirs entries
     * that pass the removable or mounted check or, if none pass, from a parsed mount listing.
     * Returns an empty array when both yield nothing.
     */
    public String[] getStoragePaths () throws IOException
    {
        ArrayList<String> list = new ArrayList<>();
        InputStream is = null;
        // getExternalFilesDirs gives one app directory per shared volume, with null entries for
        // volumes that are unavailable; the loop skips those.
        File[] externalFilesDirs = getExternalFilesDirs( null );
        if( (externalFilesDirs != null) && (externalFilesDirs.length > 0) ) {
            for (File file : externalFilesDirs) {
                if (file == null)
                    continue;
                // Cuts the app-specific part off the per-volume directory, e.g.
                // "/storage/card/Android/data/app/files" gives "/storage/card".
                String[] pathParts = file.getPath().split("/Android");
                if (pathParts.length == 0)
                    continue;
                String path = pathParts[0];
                boolean addPath = false;
                // From API 21 only volumes reported as removable are kept; older versions keep any
                // volume whose state is "mounted".
                if( (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ) {
                    addPath = Environment.isExternalStorageRemovable(file);
                }
                else {
                    addPath = "mounted".equals( EnvironmentCompat.getStorageState( file ) );
                }
                if( addPath ) {
                    list.add(path);
                }
            }

        }

        // Fallback used only when no volume passed the check above.
        if( list.isEmpty() ) {
            String result = "";
            try {
                // Any exception while starting or reading the process is caught; result then stays
                // empty and nothing is added.
                Process process = new ProcessBuilder().command("mount | grep /dev/block/vold")
                        .redirectErrorStream(true).start();
                process.waitFor();
                is = process.getInputStream();
                byte[] buffer = new byte[1024];
                while (is.read(buffer) != -1) {
                    result = result + new String(buffer);
                }
                is.close();
            } catch (Exception e) {

                if (is != null) {
                    is.close();
                }
            }
            // parse output
            if (!result.trim().isEmpty()) {
                // Each line of output is split on single spaces.
                String[] lines = result.split("\n");
                if (lines.length > 0) {
                    for (String line : lines) {
                        String[] parts = line.split(" ");
                        // Takes the third field of each line as a mount path.
                        list.add(parts[2]);
                    }
                }
            }
        }
        // Copies the collected paths into an array in insertion order.
        String[] result = new String[list.size()];
        for( int i = 0; i < list.size(); i++ ) {
            result[i] = list.get( i );
        }
        return result;
    }

    /**
     * For group 1 to 5, fills that group's map with the filesByType lists of its extensions and
     * returns it. Any other number returns filesByType itself, with every extension. A value is
     * null only if initFileTypeMap has not run.
     */
    public HashMap<String,ArrayList<File>> getFilesByGroup(int group) {
        switch (group) {
            case 1 : {
                // Each line reads the label resource twice, so the category key and the
                // filesByType key are the same string.
                imageGroups.put(this.getResources().getString(R.string.jpg), filesByType.get(this.getResources().getString(R.string.jpg)));
                imageGroups.put(this.getResources().getString(R.string.jpeg), filesByType.get(this.getResources().getString(R.string.jpeg)));
                imageGroups.put(this.getResources().getString(R.string.png), filesByType.get(this.getResources().getString(R.string.png)));
                imageGroups.put(this.getResources().getString(R.string.bmp), filesByType.get(this.getResources().getString(R.string.bmp)));
                imageGroups.put(this.getResources().getString(R.string.gif), filesByType.get(this.getResources().getString(R.string.gif)));
                return imageGroups;
            }
            case 2 : {
                videoGroups.put(this.getResources().getString(R.string._3gp), filesByType.get(this.getResources().getString(R.string._3gp)));
                videoGroups.put(this.getResources().getString(R.string.mp4), filesByType.get(this.getResources().getString(R.string.mp4)));
                videoGroups.put(this.getResources().getString(R.string.mkv), filesByType.get(this.getResources().getString(R.string.mkv)));
                videoGroups.put(this.getResources().getString(R.string.webm), filesByType.get(this.getResources().getString(R.string.webm)));
                return videoGroups;
            }
            case 3 : {
                audioGroups.put(this.getResources().getString(R.string.mp3), filesByType.get(this.getResources().getString(R.string.mp3)));
                audioGroups.put(this.getResources().getString(R.string.aac), filesByType.get(this.getResources().getString(R.string.aac)));
                audioGroups.put(this.getResources().getString(R.string.amr), filesByType.get(this.getResources().getString(R.string.amr)));
                audioGroups.put(this.getResources().getString(R.string.m4a), filesByType.get(this.getResources().getString(R.string.m4a)));
                audioGroups.put(this.getResources().getString(R.string.ogg), filesByType.get(this.getResources().getString(R.string.ogg)));
                audioGroups.put(this.getResources().getString(R.string.wav), filesByType.get(this.getResources().getString(R.string.wav)));
                audioGroups.put(this.getResources().getString(R.string.flac), filesByType.get(this.getResources().getString(R.string.flac)));
                return audioGroups;
            }
            case 4 : {
                documentGroups.put(this.getResources().getString(R.string.doc), filesByType.get(this.getResources().getString(R.string.doc)));
                documentGroups.put(this.getResources().getString(R.string.docx), filesByType.get(this.getResources().getString(R.string.docx)));
                documentGroups.put(this.getResources().getString(R.string.html), filesByType.get(this.getResources().getString(R.string.html)));
                documentGroups.put(this.getResources().getString(R.string.pdf), filesByType.get(this.getResources().getString(R.string.pdf)));
                documentGroups.put(this.getResources().getString(R.string.txt), filesByType.get(this.getResources().getString(R.string.txt)));
                documentGroups.put(this.getResources().getString(R.string.xml), filesByType.get(this.getResources().getString(R.string.xml)));
                documentGroups.put(this.getResources().getString(R.string.xlsx), filesByType.get(this.getResources().getString(R.string.xlsx)));
                return documentGroups;
            }
            case 5 : {
                miscGroups.put(this.getResources().getString(R.string.zip), filesByType.get(this.getResources().getString(R.string.zip)));
                miscGroups.put(this.getResources().getString(R.string.apk), filesByType.get(this.getResources().getString(R.string.apk)));
                miscGroups.put(this.getResources().getString(R.string.vcf), filesByType.get(this.getResources().getString(R.string.vcf)));
                miscGroups.put(this.getResources().getString(R.string.js), filesByType.get(this.getResources().getString(R.string.js)));
                miscGroups.put(this.getResources().getString(R.string.css), filesByType.get(this.getResources().getString(R.string.css)));
                miscGroups.put(this.getResources().getString(R.string.dat), filesByType.get(this.getResources().getString(R.string.dat)));
                miscGroups.put(this.getResources().getString(R.string.cache), filesByType.get(this.getResources().getString(R.string.cache)));
                return miscGroups;
            }
        }

        // Reached only for group numbers outside 1 to 5.
        return filesByType;
    }

    /**
     * Maps group numbers 1 to 5 to their scan title strings, with the app name for any other
     * number.
     */
    public String getGroupTitle(int group) {
        switch (group) {
            case 1 : {
                return this.getResources().getString(R.string.scan_image_file);
            }
            case 2 : {
                return this.getResources().getString(R.string.scan_video_file);
            }
            case 3 : {
                return this.getResources().getString(R.string.scan_audio_file);
            }
            case 4 : {
                return this.getResources().getString(R.string.scan_doc_file);
            }
            case 5 : {
                return this.getResources().getString(R.string.scan_all_file);
            }
        }
        return this.getResources().getString(R.string.app_name);
    }

    /**
     * Walks each volume root from getStoragePaths into the same filesByType lists. Paths that do
     * not exist are skipped, and an IOException from the path lookup propagates to doInBackground.
     */
    public void scanStorage() throws IOException
    {

        String[] storages = getStoragePaths();
        if(storages !=null && storages.length > 0) {
            for (String storage : storages) {
                File rootDirectory = new File(storage);
                if (rootDirectory.exists() == false) {
                    continue;
                }
                // listFiles() can return null, which collectFiles ignores.
                File[] files = rootDirectory.listFiles();
                collectFiles(files);
            }
        }
    }

    /**
     * 检测文件的重复信息
     */
    private HashMap<Long,ArrayList<File>> findDuplicates(ArrayList<File> files) {
        // The result maps the index in files of the first file of each set of equal files to
        // every file of that set.
        HashMap<Long,ArrayList<File>> duplicates = new HashMap<>();

        // A null list gives an empty result.
        if(files !=null) {
            // Only size buckets with two or more files are compared, since files of different
            // length cannot match.
            HashMap<Long, ArrayList<File>> filesEqualSize = groupBySize(files);
            List<Long> keysFilesEqualSize = new ArrayList<>(filesEqualSize.keySet());

            for (int i = 0; i < keysFilesEqualSize.size(); i++) {
                ArrayList<File> fileList = filesEqualSize.get(keysFilesEqualSize.get(i));
                int meIndex = 0;
                int yourIndex = 0;
                int size = fileList.size();
                for (meIndex = 0; meIndex < size; meIndex++) {
                    // Every ordered pair is compared, so a bucket of 5 files costs 20 content
                    // checks, each opening both files again. A file is recorded at its first match,
                    // the lowest other index with its content.
                    for (yourIndex = 0; yourIndex < size; yourIndex++) {
                        try {
                            // Skips comparing a file with itself.
                            if (meIndex != yourIndex) {
                                if (isDuplicateContent(fileList.get(meIndex), fileList.get(yourIndex))) {
                                    File pDuplicatedFile = fileList.get(meIndex);
                                    // fileList keeps the order of files, so the smaller bucket
                                    // index names the earlier file. With equal files at bucket
                                    // indexes 0 and 2, both meIndex 0 and meIndex 2 use the key of
                                    // file 0.
                                    long key = files.indexOf(fileList.get(Math.min(meIndex, yourIndex)));
                                    if (duplicates.containsKey(key)) {
                                        ArrayList<File> fileByte = duplicates.get(key);
                                        // Keeps a file from being added twice under the same key.
                                        if (!fileByte.contains(pDuplicatedFile)) {
                                            fileByte.add(pDuplicatedFile);
                                        }
                                    } else {
                                        ArrayList<File> fileByte = new ArrayList<>();
                                        fileByte.add(pDuplicatedFile);
                                        duplicates.put(key, fileByte);
                                    }
                                    // Stops at the first match, so each file is stored under at
                                    // most one key.
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            // An exception in one comparison skips only that pair.
                            continue;
                        }

                    }
                }
            }
        }
        return duplicates;
    }

    /**
     * 将文件根据大小进行分组
     */
    private HashMap<Long,ArrayList<File>> groupBySize(ArrayList<File> fileList) {
        // Buckets files by length and keeps only buckets with more than one file.
        HashMap<Long,ArrayList<File>> filesEqualSize = new HashMap<>();

        for (File file : fileList) {
            // A file that no longer exists reports length 0 and joins the bucket of empty files,
            // while two existing empty files are reported equal by isDuplicateContent.
            long key = file.length();
            if (filesEqualSize.containsKey(key)) {
                filesEqualSize.get(key).add(file);
            } else {
                ArrayList<File> filesWithEqualSize = new ArrayList<>();
                filesWithEqualSize.add(file);
                filesEqualSize.put(key, filesWithEqualSize);
            }
        }

        // Keys are copied first, because removing entries while iterating keySet() directly would
        // throw ConcurrentModificationException.
        List<Long> keysEqualSize = new ArrayList<>(filesEqualSize.keySet());

        for (int i = 0; i < keysEqualSize.size(); i++) {
            try {
                if (filesEqualSize.get(keysEqualSize.get(i)).size() == 1) {
                    filesEqualSize.remove(keysEqualSize.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return filesEqualSize;
    }

}
