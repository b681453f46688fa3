/*
 * Drives the junk-scan screen by relaying events from a bus to an attached view. The constructor
 * subscribes one handler per event type, and each handler forwards its payload to the view.
 * startScan installs a listener on the scan manager that turns scan callbacks into those bus
 * events. selectedSize is shared between the listener, which adds to it, and the selected-size
 * handler, which overwrites it. attach must run before any event is delivered, because the
 * handlers call the view without checking it. detachView ends all of this.
 */
package com.eric.cloudlet.ui.media;

import android.content.Context;

import androidx.annotation.NonNull;

import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.bean.AppProcessInfo;
import com.eric.cloudlet.bean.JunkChild;
import com.eric.cloudlet.bean.JunkGroup;
import com.eric.cloudlet.bean.tree.Sized;
import com.eric.cloudlet.event.CategoryEvent;
import com.eric.cloudlet.event.CategoryUpdateEvent;
import com.eric.cloudlet.event.GroupSizeEvent;
import com.eric.cloudlet.event.JunkGroupEvent;
import com.eric.cloudlet.event.JunkItemEvent;
import com.eric.cloudlet.event.ResetEvent;
import com.eric.cloudlet.event.SelectedSizeEvent;
import com.eric.cloudlet.event.SizeTextEvent;
import com.eric.cloudlet.file.FileTypeChecker;
import com.eric.cloudlet.manager.SpecialScanManager;
import com.eric.cloudlet.util.EventBus.RxBus;
import com.eric.cloudlet.util.SizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class JunkCleanPresenter implements JunkCleanContract.Presenter {

    /**
     * Scan manager obtained through getInstance; startScan hands it a fresh listener each time it
     * runs.
     */
    private final SpecialScanManager cleaner;
    private final Context context;
    /**
     * Holds every bus subscription made in the constructor. It is created only there and is set to
     * null by detachView.
     */
    private CompositeSubscription disposables;
    /**
     * Running byte total of scanned files that pass one of the four file-type checks. It is reset
     * to 0 when a scan starts.
     */
    private long selectedSize;
    /**
     * Set by attach and cleared by detachView. Every handler below dereferences it directly.
     */
    private JunkCleanContract.CleanView view;
    private boolean scanFinished = false;

    public JunkCleanPresenter(Context context) {
        // Keeps the application context rather than the caller's, and uses it only to look up row
        // titles in showJunkTypes.
        this.context = context.getApplicationContext();
        disposables = new CompositeSubscription();
        cleaner = SpecialScanManager.getInstance();

        // Size text and junk item events are both posted once per scanned file from onJunkFound,
        // and both pass through the same chain with a 16 ms argument. The other subscriptions
        // below take each event as it comes; the two that reach the chart come on the main thread.
        disposables.add(RxBus.getInstance().toObservable(SizeTextEvent.class)
                .sample(16L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSizeTextEvent, Throwable::printStackTrace));
        // sample emits only the newest event of each 16 ms window. If five files are found within
        // one window, only the fifth reaches showJunkInfo.
        disposables.add(RxBus.getInstance().toObservable(JunkItemEvent.class)
                .sample(16L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onJunkItemEvent, Throwable::printStackTrace));
        disposables.add(RxBus.getInstance().toObservable(SelectedSizeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSelectedSizeEvent, Throwable::printStackTrace));
        disposables.add(RxBus.getInstance().toObservable(GroupSizeEvent.class)
                .subscribe(this::onGroupSizeEvent, Throwable::printStackTrace));
        disposables.add(RxBus.getInstance().toObservable(JunkGroupEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onJunkGroupEvent, Throwable::printStackTrace));
        disposables.add(RxBus.getInstance().toObservable(ResetEvent.class)
                .subscribe(this::onResetEvent, Throwable::printStackTrace));
        disposables.add(RxBus.getInstance().toObservable(CategoryEvent.class)
                .subscribe(this::onCategoryEvent, Throwable::printStackTrace));
        disposables.add(RxBus.getInstance().toObservable(CategoryUpdateEvent.class)
                .subscribe(this::onCategoryUpdateEvent, Throwable::printStackTrace));
    }

    /**
     * Sums node sizes into a boxed Long. An empty list yields 0.
     */
    private Long totalSize(ArrayList<AppCacheNode> nodes) {
        long size = 0;
        for (AppCacheNode node : nodes) {
            size += node.getSize();
        }
        return size;
    }

    private void onSizeTextEvent(SizeTextEvent event) {
        view.showTotalSize(event.getSize());
    }

    /**
     * Action 1 goes to showJunkInfo and action 0 to showJunkDetail; any other action is ignored.
     * This class posts only action 1.
     */
    private void onJunkItemEvent(JunkItemEvent event) {
        if (event.getAction() == 1) {
            view.showJunkInfo(event.getJunkInfo());
        } else if (event.getAction() == 0) {
            view.showJunkDetail(event.getJunkInfo());
        }
    }

    /**
     * Replaces the running total with the posted value. Because it uses the same view call as
     * onSizeTextEvent, whichever event arrives last decides the displayed total.
     */
    private void onSelectedSizeEvent(SelectedSizeEvent event) {
        selectedSize = event.getSize();
        view.showTotalSize(selectedSize);
    }

    private void onGroupSizeEvent(GroupSizeEvent event) {
        view.updateGroupSize(event.getGroupId(), event.getSize());
    }

    private void onJunkGroupEvent(JunkGroupEvent event) {
        view.showJunkGroup(event.getJunkGroup());
    }

    private void onResetEvent(ResetEvent event) {
        view.onLoadStart();
    }

    private void onCategoryEvent(CategoryEvent event) {
        view.showGroupCount(event.getCategory());
    }

    private void onCategoryUpdateEvent(CategoryUpdateEvent event) {
        view.showCheckState(event.isChecked(), event.getCategory());
    }


    @Override
    public void attach(@NonNull JunkCleanContract.CleanView view) {
        this.view = view;
    }

    @Override
    public void showJunkTypes() {

        // The title and icon arrays are read in parallel by index, and the loop bound comes from
        // titleRes. Both arrays must therefore keep the same length and order.
        ArrayList<Sized> list = new ArrayList<Sized>();
        final int[] titleRes = new int[]{
                R.string.unuseful_apk,
                R.string.temp_file,
                R.string.log,
                R.string.empty_file
        };

        final int[] iconRes = new int[]{
                R.drawable.icon_apk_white_24dp,
                R.drawable.icon_temp_file_white_24dp,
                R.drawable.icon_log_white_24dp,
                R.drawable.icon_big_file_white_24dp
        };

        for (int i = 0; i < titleRes.length; i++) {
            JunkChild child = new JunkChild();
            // Every row starts checked and visible, with an empty description.
            child.setTitle(context.getString(titleRes[i]))
                    .setChecked(true)
                    .setIconRes(iconRes[i])
                    .setDescription("")
                    .setVisible(true);
            list.add(child);
        }

        view.showJunkList(list);
    }

    @Override
    public void startScan() {
        // setListener swaps in this anonymous listener, so each startScan call rebinds the
        // manager's callbacks to this presenter.
        cleaner.setListener(new SpecialScanManager.SpecialScanListener() {
            @Override
            public void onStart() {
                RxBus.getInstance().post(new ResetEvent());

                // Zeroed after ResetEvent is posted, so totals from an earlier scan do not carry
                // into this one.
                selectedSize = 0;
                scanFinished = false;
            }

            @Override
            public void onProcessesFound(ArrayList<AppProcessInfo> results) {


            }

            @Override
            public void onResult(JunkGroup junkGroup) {
                // Posts the current total before the group. This brings the view's total into line
                // with selectedSize, even if a sampled size event was dropped.
                RxBus.getInstance().post(new SelectedSizeEvent(selectedSize));
                RxBus.getInstance().post(new JunkGroupEvent(junkGroup));
            }

            @Override
            public void onJunkFound(AppCacheNode node) {
                File file = new File(node.getPath());
                // Only matching files add to the total. For example, an APK of 2048 bytes followed
                // by a log of 512 bytes gives 2560, which is posted with its formatted text.
                if (FileTypeChecker.isApk(file)
                        || FileTypeChecker.isTempFile(file)
                        || FileTypeChecker.isLogFile(file)
                        || FileTypeChecker.isEmptyFile(file)) {
                    selectedSize += node.getSize();
                    RxBus.getInstance().post(new SizeTextEvent(SizeFormatter.format(selectedSize).toString(), selectedSize));
                }
                // Posted for every node, whether or not it matched a check above.
                RxBus.getInstance().post(new JunkItemEvent(1, node));
            }

            @Override
            public void onScanFinished(ArrayList<AppCacheNode> musicList, ArrayList<AppCacheNode> videoList, ArrayList<AppCacheNode> pictureList, ArrayList<AppCacheNode> bigFileList) {
                // Group ids 5, 2, 3 and 4 are paired below with the big-file, music, video and
                // picture lists. All four count events are posted before any size event.
                RxBus.getInstance().post(new CategoryEvent(5));
                RxBus.getInstance().post(new CategoryEvent(2));
                RxBus.getInstance().post(new CategoryEvent(3));
                RxBus.getInstance().post(new CategoryEvent(4));
                // Each list is summed twice, once for the formatted text and once for the raw byte
                // value.
                RxBus.getInstance().post(new GroupSizeEvent(5, SizeFormatter.format(totalSize(bigFileList)).toString(), totalSize(bigFileList)));
                RxBus.getInstance().post(new GroupSizeEvent(2, SizeFormatter.format(totalSize(musicList)).toString(), totalSize(musicList)));
                RxBus.getInstance().post(new GroupSizeEvent(3, SizeFormatter.format(totalSize(videoList)).toString(), totalSize(videoList)));
                RxBus.getInstance().post(new GroupSizeEvent(4, SizeFormatter.format(totalSize(pictureList)).toString(), totalSize(pictureList)));
                scanFinished = true;
            }
        });
        cleaner.startScan();
    }

    @Override
    public void detachView() {
        view = null;
        // Unsubscribes only when something was added, then drops the composite and cancels the
        // manager's scans.
        if (disposables.hasSubscriptions()) {
            disposables.unsubscribe();
        }
        disposables = null;
        cleaner.cancelScans();
    }
}
