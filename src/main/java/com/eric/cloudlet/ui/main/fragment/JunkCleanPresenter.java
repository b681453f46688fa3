/*
 * Drives the junk-clean screen. It builds the four category rows, runs a scan through the shared
 * JunkScanManager, and deletes the checked items through CleanManager. Scan callbacks never touch
 * the view directly: they post events to RxBus, and the subscriptions opened in the constructor
 * turn each event into one View call. totalJunkSize is written by the scan listener and read back
 * when the result arrives. attachView must come before any event is delivered, and detachView ends
 * the presenter's use by dropping the view, unsubscribing everything and cancelling the scan.
 */
package com.eric.cloudlet.ui.main.fragment;

import android.content.Context;

import androidx.annotation.NonNull;

import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.bean.JunkItem;
import com.eric.cloudlet.bean.JunkChild;
import com.eric.cloudlet.bean.JunkGroupList;
import com.eric.cloudlet.bean.tree.Sized;
import com.eric.cloudlet.file.FileTypeChecker;
import com.eric.cloudlet.manager.CleanManager;
import com.eric.cloudlet.manager.JunkScanManager;
import com.eric.cloudlet.model.JunkScanStartEvent;
import com.eric.cloudlet.model.ExpandState;
import com.eric.cloudlet.model.IndexedSizeInfo;
import com.eric.cloudlet.model.ItemIndex;
import com.eric.cloudlet.model.JunkGroupSelection;
import com.eric.cloudlet.model.JunkInfoHolder;
import com.eric.cloudlet.model.SizeInfo;
import com.eric.cloudlet.model.TotalSizeHolder;
import com.eric.cloudlet.util.EventBus.RxBus;
import com.eric.cloudlet.util.SizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs the junk scan and clean for its View. Scan callbacks are posted to RxBus and read back by the
 * subscriptions made in the constructor, which forward each event to the view.
 */
public class JunkCleanPresenter implements JunkCleanContract.Presenter {

    //==============================================================================================
    // Fields
    //==============================================================================================

    private final JunkScanManager cleaner;
    private final Context context;
    private final CleanManager junkRepository;

    /**
     * Running byte count of apk, log and temp files found in the current scan, reset in onStart.
     * Example: a 2 MB apk and a 1 MB log make it 3 MB, while an empty file adds nothing.
     */
    private long totalJunkSize;
    private JunkCleanContract.View view;
    private CompositeSubscription subscriptions;

    //==============================================================================================
    // Constructor
    //==============================================================================================

    public JunkCleanPresenter(Context context) {
        // The application context lives as long as the app, so holding it instead of the caller's
        // context keeps the presenter from retaining an Activity.
        this.context = context.getApplicationContext();
        this.subscriptions = new CompositeSubscription();
        this.cleaner = JunkScanManager.getInstance();
        this.junkRepository = CleanManager.getInstance();

        // sample emits at most one size update per 16 ms window, the latest in that window, so a
        // burst of onJunkFound calls does not flood the main thread with text updates.
        Observable<SizeInfo> sizeObservable = RxBus.getInstance().toObservable(SizeInfo.class)
                .sample(16, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
        subscriptions.add(
                sizeObservable
                        .subscribe(this::onSizeChanged, Throwable::printStackTrace));

        // The total arrives once per scan, from onResult, right after the group itself.
        subscriptions.add(
                RxBus.getInstance().toObservable(TotalSizeHolder.class)
                        .subscribe(this::onTotalSizeLoaded, Throwable::printStackTrace));

        subscriptions.add(
                RxBus.getInstance().toObservable(IndexedSizeInfo.class)
                        .subscribe(this::onCategoryStat, Throwable::printStackTrace));

        subscriptions.add(
                RxBus.getInstance().toObservable(JunkGroupSelection.class)
                        .subscribe(this::onGroupLoaded, Throwable::printStackTrace));

        subscriptions.add(
                RxBus.getInstance().toObservable(JunkScanStartEvent.class)
                        .subscribe(this::onScanStart, Throwable::printStackTrace));

        subscriptions.add(
                RxBus.getInstance().toObservable(ItemIndex.class)
                        .subscribe(this::onCategoryChanged, Throwable::printStackTrace));

        subscriptions.add(
                RxBus.getInstance().toObservable(ExpandState.class)
                        .subscribe(this::onExpandStateChanged, Throwable::printStackTrace));
    }

    /**
     * The Boolean from the delete is not inspected. Any emission ends the clean on the view, while
     * an error is only printed and onCleanDone is not called.
     */
    private void onCleanFinished(Boolean aBoolean) {
        view.onCleanDone();
    }

    /**
     * Adds the size of every node; an empty list gives 0.
     */
    private long sumSize(ArrayList<AppCacheNode> nodes) {
        long sum = 0;

        for (AppCacheNode node : nodes) {
            sum += node.getSize();
        }

        return sum;
    }

    /**
     * Expects at least four models, each a JunkChild, in the order loadCategories builds them. A
     * shorter list throws IndexOutOfBoundsException and any other type a ClassCastException;
     * entries past the fourth are never read.
     */
    private List<String> extractAllPaths(List<Sized> models) {
        List<String> paths = new ArrayList<>();

        for (int i = 0; i < 4; i++) {
            List<String> junkPath = extractPaths(models.get(i));
            paths.addAll(junkPath);
        }

        return paths;
    }

    /**
     * Collects the cache-node path of each checked item. Unchecked items are skipped, and a null
     * item list yields an empty result.
     */
    private List<String> extractPaths(Sized model) {
        JunkChild junkChild = (JunkChild) model;
        List<JunkItem> children = junkChild.getItems();
        List<String> paths = new ArrayList<>();
        if (children != null) {
            for (JunkItem appInfo : children) {
                if (!appInfo.isChecked()) {
                    continue;
                }
                AppCacheNode node = appInfo.getCacheNode();
                String path = node.getPath();
                paths.add(path);

            }
        }

        return paths;
    }

    private void onSizeChanged(SizeInfo sizeInfo) {
        view.showTotalSize(sizeInfo.getTotalSize());
    }

    private void onExpandStateChanged(ExpandState expandState) {
        view.setGroupExpanded(expandState.isExpanded(), expandState.getPosition());
    }

    private void onCategoryChanged(ItemIndex index) {
        view.showCategoryChanged(index.getIndex());
    }

    private void onScanStart(JunkScanStartEvent event) {
        view.showScanStart();
    }

    private void onGroupLoaded(JunkGroupSelection selection) {
        view.showGroup(selection.getJunkGroup());
    }

    private void onCategoryStat(IndexedSizeInfo info) {
        view.showCategoryStat(info.getIndex(), info.getTotalSize());
    }

    /**
     * Stores the final total and shows it formatted, replacing the sampled running text from
     * onSizeChanged.
     */
    private void onTotalSizeLoaded(TotalSizeHolder holder) {
        totalJunkSize = holder.getTotalSize();
        view.showTotalSize(SizeFormatter.format(totalJunkSize).toString());
    }

    //==============================================================================================
    // Action Methods
    //==============================================================================================

    @Override
    public void loadCategories() {
        // Built fresh on each call. Index i here is the category index the scan events use: 0 apk,
        // 1 temp, 2 log, 3 empty.
        ArrayList<Sized> models = new ArrayList<>();
        int[] names = {R.string.unuseful_apk, R.string.temp_file, R.string.log, R.string.empty_file};
        int[] icons = {R.mipmap.icon_unapk, R.mipmap.icon_temp, R.mipmap.icon_log, R.mipmap.icon_unfile};

        for (int i = 0; i < 4; i++) {
            JunkChild childModel = new JunkChild();

            // Titles come from string resources, so they follow the device language; each row gets
            // an empty package name and starts visible.
            childModel.setTitle(context.getString(names[i]))
                    .setChild(true)
                    .setIconRes(icons[i])
                    .setPackageName("")
                    .setVisible(true);

            models.add(childModel);
        }

        view.showCategories(models);
    }

    @Override
    public void startScan() {
        // The listener is set first, since startScan calls onStart at once.
        cleaner.setListener(new JunkScanManager.JunkScanListener() {
            @Override
            public void onStart() {
                RxBus.getInstance().post(new JunkScanStartEvent());
                // Reset after posting the start event, so each scan counts from zero.
                totalJunkSize = 0;
            }

            @Override
            public void onJunkFound(AppCacheNode junkInfo) {
                File junk = new File(junkInfo.getPath());

                // Empty files are not tested here, so they never add to the running total, yet
                // every found node is still posted as a JunkInfoHolder below.
                if (FileTypeChecker.isApk(junk) ||
                        FileTypeChecker.isLogFile(junk) ||
                        FileTypeChecker.isTempFile(junk)) {
                    totalJunkSize += junkInfo.getSize();
                    RxBus.getInstance().post(new SizeInfo(SizeFormatter.format(totalJunkSize).toString(), totalJunkSize));
                }
                RxBus.getInstance().post(new JunkInfoHolder(1, junkInfo));
            }

            @Override
            public void onScanFinished(ArrayList<AppCacheNode> apkList,
                                       ArrayList<AppCacheNode> logList,
                                       ArrayList<AppCacheNode> tempFileList,
                                       ArrayList<AppCacheNode> emptyFileList) {

                // The indices follow loadCategories, not the parameter order: apk 0, log 2, temp
                // 1, empty 3. So a log list summing 1 KB is posted under index 2, and a temp list
                // summing 4 KB under index 1.
                RxBus.getInstance().post(new ItemIndex(0));
                RxBus.getInstance().post(new ItemIndex(2));
                RxBus.getInstance().post(new ItemIndex(1));
                RxBus.getInstance().post(new ItemIndex(3));

                // sumSize runs twice per list, once for the text and once for the raw value; both
                // calls give the same sum.
                RxBus.getInstance().post(new IndexedSizeInfo(0, SizeFormatter.format(sumSize(apkList)).toString(), sumSize(apkList)));
                RxBus.getInstance().post(new IndexedSizeInfo(2, SizeFormatter.format(sumSize(logList)).toString(), sumSize(logList)));
                RxBus.getInstance().post(new IndexedSizeInfo(1, SizeFormatter.format(sumSize(tempFileList)).toString(), sumSize(tempFileList)));
                RxBus.getInstance().post(new IndexedSizeInfo(3, SizeFormatter.format(sumSize(emptyFileList)).toString(), sumSize(emptyFileList)));
            }


            @Override
            public void onResult(JunkGroupList junkGroup) {
                // The group is posted before the total, so the view receives the list before its
                // final size text.
                RxBus.getInstance().post(new JunkGroupSelection(junkGroup));
                RxBus.getInstance().post(new TotalSizeHolder(totalJunkSize));
            }
        });
        cleaner.startScan();

    }

    @Override
    public void cleanJunk(List<Sized> models) {
        // Paths are gathered on the calling thread. Only the deletion moves to the io scheduler,
        // and its result comes back on the main thread.
        List<String> paths = extractAllPaths(models);

        subscriptions.add(junkRepository.deleteFilesAsync(paths)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCleanFinished, Throwable::printStackTrace));
    }


    //==============================================================================================
    // BasePresenter Implementation
    //==============================================================================================

    @Override
    public void detachView() {
        this.view = null;

        if (subscriptions.hasSubscriptions())
            subscriptions.unsubscribe();

        // After this the presenter is not reusable: subscriptions is null and no event reaches a
        // view.
        subscriptions = null;

        // Stops the shared scanner, which still holds the listener set by startScan.
        cleaner.cancelScan();
    }

    @Override
    public void attachView(@NonNull JunkCleanContract.View view) {
        // Must be set before loadCategories or any bus event, since every handler calls the view
        // without a null check.
        this.view = view;
    }
}
