/*
 * Drives the junk-clean screen. loadCategories shows four placeholder groups, and startScan runs
 * JunkScanManager with a listener that turns each scan callback into an RxBus event. The
 * subscriptions made in the constructor carry those events to the view. Group positions 0 to 3
 * stand for apk, temp, log and empty files, and the scan results are posted to those same
 * positions. totalCleanedSize is shared between the scan listener and the TotalSizeHolder handler.
 * cleanSelectedJunk deletes the checked items' paths and plays the clean animation when the delete
 * is done. Subscriptions are made only in the constructor and dropped in detachView, so an
 * instance serves a single attach and detach cycle.
 */
package com.eric.cloudlet.ui.junkclean;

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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Relays scan and clean events between the scan, clean and bus managers and the view. Every
 * handler calls the view directly, so attachView must run before any event arrives and none may arrive
 * after detachView.
 */
public class JunkCleanPresenter implements JunkCleanContract.Presenter {

    /**
     * Holds the application context, so the presenter keeps no reference to the activity that
     * built it.
     */
    private final Context context;
    private JunkCleanContract.View view;
    /**
     * Holds every bus subscription and each delete request. It is set to null in detachView, so
     * cleanSelectedJunk must not be called after that.
     */
    private CompositeSubscription subscriptions;
    private final JunkScanManager cleaner;
    private final CleanManager cleanService;
    /**
     * Running byte total of the apk, log and temp files found in the current scan. It is reset in
     * onStart and replaced by the value carried in TotalSizeHolder.
     */
    private long totalCleanedSize;

    public JunkCleanPresenter(Context context) {
        this.context = context.getApplicationContext();
        this.subscriptions = new CompositeSubscription();
        this.cleaner = JunkScanManager.getInstance();
        this.cleanService = CleanManager.getInstance();

        // scan progress events are sampled every 16 ms before they reach the view
        subscriptions.add(RxBus.getInstance().toObservable(SizeInfo.class)
                .sample(16L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSizeTextUpdated, Throwable::printStackTrace));

        // Scanned-file events are sampled the same way: within each 16 ms window only the newest
        // one reaches showCurrentFile, and the others are dropped.
        subscriptions.add(RxBus.getInstance().toObservable(JunkInfoHolder.class)
                .sample(16L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onJunkItemEvent, Throwable::printStackTrace));
        // These remaining subscriptions have no observeOn, so their handlers run on whatever
        // thread posts the event.
        subscriptions.add(RxBus.getInstance().toObservable(TotalSizeHolder.class)
                .subscribe(this::onScanSizeUpdated, Throwable::printStackTrace));
        subscriptions.add(RxBus.getInstance().toObservable(IndexedSizeInfo.class)
                .subscribe(this::onCategorySizeChanged, Throwable::printStackTrace));
        subscriptions.add(RxBus.getInstance().toObservable(JunkGroupSelection.class)
                .subscribe(this::onJunkGroupLoaded, Throwable::printStackTrace));
        subscriptions.add(RxBus.getInstance().toObservable(JunkScanStartEvent.class)
                .subscribe(this::onScanStart, Throwable::printStackTrace));
        subscriptions.add(RxBus.getInstance().toObservable(ItemIndex.class)
                .subscribe(this::onCategoryStateChanged, Throwable::printStackTrace));
        subscriptions.add(RxBus.getInstance().toObservable(ExpandState.class)
                .subscribe(this::onExpandStateChanged, Throwable::printStackTrace));
    }

    private void onExpandStateChanged(ExpandState state) {
        view.toggleGroup(state.isExpanded(), state.getPosition());
    }

    /**
     * The Boolean result is ignored, and the animation plays whenever the delete observable emits.
     */
    private void onCleanFinished(Boolean deleted) {
        view.playCleanAnimation();
    }

    /**
     * Adds the sizes of all the nodes; an empty list gives 0.
     */
    private long sumJunkSize(ArrayList<AppCacheNode> list) {
        long total = 0;
        for (AppCacheNode it : list) {
            total += it.getSize();
        }
        return total;
    }

    /**
     * Gathers checked paths from positions 0 to 3 in order. The list must therefore hold at least
     * four entries, each a JunkChild as built by loadCategories.
     */
    private List<String> collectSelectedPaths(List<Sized> list) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            paths.addAll(selectedPathsOf(list.get(i)));
        }
        return paths;
    }

    /**
     * Returns the paths of checked items only. A group whose items are null yields an empty list
     * instead of failing.
     */
    private List<String> selectedPathsOf(Sized entity) {
        List<JunkItem> children = ((JunkChild) entity).getItems();
        List<String> paths = new ArrayList<>();
        if (children == null) return paths;
        for (JunkItem child : children) {
            if (child.isChecked()) {
                paths.add(child.getCacheNode().getPath());
            }
        }
        return paths;
    }

    private void onSizeTextUpdated(SizeInfo sizeInfo) {
        view.showJunkSize(sizeInfo.getTotalSize());
    }

    /**
     * Only type 1 is forwarded, and startScan posts every scanned node with type 1.
     */
    private void onJunkItemEvent(JunkInfoHolder holder) {
        if (holder.getType() == 1) {
            view.showCurrentFile(holder.getJunkInfo());
        }
    }

    /**
     * Overwrites the running total with the final value posted from onResult and shows it
     * formatted.
     */
    private void onScanSizeUpdated(TotalSizeHolder holder) {
        totalCleanedSize = holder.getTotalSize();
        view.showJunkSize(SizeFormatter.format(totalCleanedSize).toString());
    }

    private void onCategorySizeChanged(IndexedSizeInfo info) {
        view.updateGroupSize(info.getIndex(), info.getTotalSize());
    }

    private void onJunkGroupLoaded(JunkGroupSelection selection) {
        view.showJunkGroups(selection.getJunkGroup());
    }

    private void onScanStart(JunkScanStartEvent event) {
        view.showScanStart();
    }

    private void onCategoryStateChanged(ItemIndex index) {
        view.markGroupCleaned(index.getIndex());
    }

    /**
     * Builds the four groups at positions 0 apk, 1 temp, 2 log and 3 empty file. Each starts
     * checked and loading, with an empty size text until the scan fills it in.
     */
    @Override
    public void loadCategories() {
        ArrayList<Sized> list = new ArrayList<>();
        // titles and icons are parallel arrays read with the same position i.
        int[] titles = {
                R.string.unuseful_apk,
                R.string.temp_file,
                R.string.log,
                R.string.empty_file
        };
        int[] icons = {
                R.mipmap.icon_unapk,
                R.mipmap.icon_temp,
                R.mipmap.icon_log,
                R.mipmap.icon_unfile
        };

        for (int i = 0; i < 4; i++) {
            JunkChild child = new JunkChild();
            child.setTitle(context.getString(titles[i]))
                    .setChecked(true)
                    .setIconRes(icons[i])
                    .setSizeText("")
                    .setLoading(true);
            list.add(child);
        }
        view.showJunkList(list);
    }

    @Override
    public void startScan() {
        // Stops any scan in progress before its listener is replaced.
        cleaner.cancelScan();
        // The listener is set first, since startScan calls onStart at once.
        cleaner.setListener(new JunkScanManager.JunkScanListener() {

            @Override
            public void onStart() {
                // Posts the start event, then zeroes the running total so sizes from a previous
                // scan are not carried over.
                RxBus.getInstance().post(new JunkScanStartEvent());
                totalCleanedSize = 0;
            }

            @Override
            public void onJunkFound(AppCacheNode junkInfo) {
                // Only apk, log and temp files add to the running total. Other found files, such
                // as empty ones, are still reported as the current file but change no size.
                File f = new File(junkInfo.getPath());
                if (FileTypeChecker.isApk(f)
                        || FileTypeChecker.isLogFile(f)
                        || FileTypeChecker.isTempFile(f)) {
                    // For example, found files of 1000 and 500 bytes post running sizes of 1000
                    // and then 1500.
                    totalCleanedSize += junkInfo.getSize();
                    RxBus.getInstance().post(
                            new SizeInfo(
                                    SizeFormatter.format(totalCleanedSize).toString(),
                                    totalCleanedSize
                            )
                    );
                }
                RxBus.getInstance().post(new JunkInfoHolder(1, junkInfo));
            }

            @Override
            public void onScanFinished(ArrayList<AppCacheNode> apkList,
                          ArrayList<AppCacheNode> logList,
                          ArrayList<AppCacheNode> tempList,
                          ArrayList<AppCacheNode> emptyFileList) {

                // Each list goes to the position of its group in loadCategories (apk 0, temp 1,
                // log 2, empty 3), which is why log is sent to 2 and temp to 1.
                RxBus.getInstance().post(new ItemIndex(0));
                RxBus.getInstance().post(new ItemIndex(2));
                RxBus.getInstance().post(new ItemIndex(1));
                RxBus.getInstance().post(new ItemIndex(3));

                // Each size is posted twice over, formatted for display and as raw bytes.
                RxBus.getInstance().post(new IndexedSizeInfo(0,
                        SizeFormatter.format(sumJunkSize(apkList)).toString(),
                        sumJunkSize(apkList)));
                RxBus.getInstance().post(new IndexedSizeInfo(2,
                        SizeFormatter.format(sumJunkSize(logList)).toString(),
                        sumJunkSize(logList)));
                RxBus.getInstance().post(new IndexedSizeInfo(1,
                        SizeFormatter.format(sumJunkSize(tempList)).toString(),
                        sumJunkSize(tempList)));
                RxBus.getInstance().post(new IndexedSizeInfo(3,
                        SizeFormatter.format(sumJunkSize(emptyFileList)).toString(),
                        sumJunkSize(emptyFileList)));
            }

            @Override
            public void onResult(JunkGroupList junkGroup) {
                // Posts the grouped results, then the final apk, log and temp total, which
                // onScanSizeUpdated shows in place of the sampled progress text.
                RxBus.getInstance().post(new JunkGroupSelection(junkGroup));
                RxBus.getInstance().post(new TotalSizeHolder(totalCleanedSize));
            }
        });
        cleaner.startScan();
    }

    @Override
    public void cleanSelectedJunk(List<Sized> list) {
        // Paths are collected on the calling thread. Only the deletion runs on the io scheduler,
        // and its result comes back on the main thread.
        List<String> paths = collectSelectedPaths(list);
        subscriptions.add(cleanService.deleteFilesAsync(paths)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCleanFinished, Throwable::printStackTrace));
    }

    @Override
    public void detachView() {
        // The view is cleared first, then every bus and delete subscription is ended and the set
        // dropped, so later events no longer reach the handlers. The running scan is cancelled
        // last.
        view = null;
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
        subscriptions = null;
        cleaner.cancelScan();
    }

    @Override
    public void attachView(@NonNull JunkCleanContract.View view1) {
        this.view = view1;
    }
}
