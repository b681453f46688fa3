/*
 * Connects JunkScanManager to the view through RxBus. The listener set in startScan turns each
 * scan callback into an event posted on the bus. The subscriptions made in the constructor receive
 * those events and call the matching view method. Total-size and item events are sampled and moved
 * to the main thread, and junk groups are also moved to the main thread. The other events run on
 * the thread that emits them. Handlers dereference the view, so attachView must come before any
 * event arrives, and detachView ends the bus subscriptions and cancels the scan.
 */
package com.eric.cloudlet.ui.apk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.bean.AppProcessInfo;
import com.eric.cloudlet.bean.JunkChild;
import com.eric.cloudlet.bean.JunkGroup;
import com.eric.cloudlet.bean.tree.Sized;
import com.eric.cloudlet.clean.JunkScanManager;
import com.eric.cloudlet.event.CacheSizeEvent;
import com.eric.cloudlet.event.CheckEvent;
import com.eric.cloudlet.event.ItemEvent;
import com.eric.cloudlet.event.JunkGroupEvent;
import com.eric.cloudlet.event.ProgressEvent;
import com.eric.cloudlet.event.ScanSizeEvent;
import com.eric.cloudlet.event.ScanStartEvent;
import com.eric.cloudlet.event.TotalSizeEvent;
import com.eric.cloudlet.util.EventBus.RxBus;
import com.eric.cloudlet.util.SizeFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ApkPresenter implements ApkContract.Presenter {
    /**
     * Holds the application context so the presenter does not keep an Activity alive;
     * loadJunkTypes uses it to resolve strings.
     */
    private final Context context;
    private ApkContract.View view;
    private final JunkScanManager cleaner;
    private CompositeSubscription subscriptions;
    /**
     * Running total in bytes of the item sizes from onItemScanned; it is reset to 0 when a scan
     * starts.
     */
    private long scannedSize;
    private JunkGroup junkGroup;
    private boolean scanning;
    public ApkPresenter(Context context) {
        this.context = context.getApplicationContext();
        subscriptions = new CompositeSubscription();
        cleaner = JunkScanManager.getInstance();
        // sample(16 ms) passes on only the latest event in each 16 ms window, so the view gets at
        // most about 60 updates a second. For example, items arriving 2 ms apart show only the
        // last total of each window.
        subscriptions.add(RxBus.getInstance()
                .toObservable(TotalSizeEvent.class)
                .sample(16, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(totalSizeEvent -> onTotalSizeChanged(totalSizeEvent), Throwable::printStackTrace));
        subscriptions.add(RxBus.getInstance()
                .toObservable(ItemEvent.class)
                .sample(16, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(itemEvent -> onItemEvent(itemEvent), Throwable::printStackTrace));
        // There is no observeOn here, so the view call runs on whatever thread emits the event.
        subscriptions.add(RxBus.getInstance().toObservable(CacheSizeEvent.class).subscribe(cacheSizeEvent -> onCacheScanned(cacheSizeEvent), Throwable::printStackTrace));

        subscriptions.add(RxBus.getInstance().toObservable(JunkGroupEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(junkGroupEvent -> onJunkGroupFound(junkGroupEvent), Throwable::printStackTrace));
        subscriptions.add(RxBus.getInstance().toObservable(ScanStartEvent.class).subscribe(startEvent -> onScanStarted(startEvent), Throwable::printStackTrace));
        subscriptions.add(RxBus.getInstance().toObservable(ProgressEvent.class).subscribe(progressEvent -> onProgressChanged(progressEvent), Throwable::printStackTrace));
        subscriptions.add(RxBus.getInstance().toObservable(CheckEvent.class).subscribe(checkEvent -> onCheckChanged(checkEvent), Throwable::printStackTrace));
    }

    private void onCheckChanged(CheckEvent checkEvent) {
        view.setItemChecked(checkEvent.isChecked(),checkEvent.getType());
    }

    /**
     * Adds getRx() of each node into a long, and returns 0 for an empty list.
     */
    private Long sumJunkSize(ArrayList<AppCacheNode> sysCacheList) {
        long size = 0;
        for (AppCacheNode j: sysCacheList){
            size += j.getRx();
        }
        return size;
    }

    /**
     * Adds getSize() of each node, so nodes of 100 and 250 bytes give 350; an empty list gives 0.
     */
    private Long sumCacheSize(ArrayList<AppCacheNode> sysCacheList) {
        long size = 0;
        for (AppCacheNode j: sysCacheList){
            size += j.getSize();
        }
        return size;
    }
    private void onTotalSizeChanged(TotalSizeEvent totalSizeEvent) {
        view.showTotalSize(totalSizeEvent.getSize());
    }

    /**
     * Type 1 removes the item from the view and type 0 adds it; any other type is ignored. This
     * presenter's listener only posts type 0.
     */
    private void onItemEvent(ItemEvent itemEvent) {
        if(itemEvent.getType()==1){
            view.onItemRemoved(itemEvent.getItem());
        }else if(itemEvent.getType()==0){
            view.onItemAdded(itemEvent.getItem());
        }
    }

    private void onCacheScanned(CacheSizeEvent cacheSizeEvent) {
        view.showCacheSize(cacheSizeEvent.getType(),cacheSizeEvent.getSize());
    }

    private void onJunkGroupFound(JunkGroupEvent junkGroupEvent) {
        view.showJunkGroup(junkGroupEvent.getJunkGroup());
    }

    private void onScanStarted(ScanStartEvent startEvent) {
        view.onScanStart();
    }

    private void onProgressChanged(ProgressEvent progressEvent) {
        view.setScanProgress(progressEvent.getProgress());
    }

    @Override
    public void loadJunkTypes(){
        List<Sized> items=new ArrayList<>();
        int[] messageID=new int[]{R.string.cache_junk,R.string.unuseful_apk,
                R.string.temp_file,R.string.log,
                R.string.empty_file};

        int[] iconID=new int[]{ R.drawable.icon_cache_white_24dp,R.drawable.icon_apk_white_24dp,
                R.drawable.icon_temp_file_white_24dp,R.drawable.icon_log_white_24dp,
                R.drawable.icon_big_file_white_24dp};
        for (int i = 0; i <5; i++) {
            JunkChild child = new JunkChild();
            child.setTitle(context.getString(messageID[i]))
                    .setChecked(true).setIconRes(iconID[i])
                    .setDescription("").setVisible(true);
            if(1==i){
                child.setChecked(true);
            }
            items.add(child);
        }
        view.showJunkItems(items);
    }

    @Override
    public void detachView() {
        view=null;
        if(subscriptions.hasSubscriptions()){
            subscriptions.unsubscribe();
        }
        subscriptions=null;
        cleaner.cancelScan();
    }

    @Override
    public void attachView(@NonNull ApkContract.View view){
        this.view=view;
    }

    @Override
    public void startScan() {
        cleaner.setListener(new JunkScanManager.JunkScanListener() {
            @Override
            public void onScanStart() {
                RxBus.getInstance().post(new ScanStartEvent());
                // The total is reset here, before item callbacks begin adding to it.
                scannedSize=0;
                scanning=false;
            }
            @Override
            public void onResultReady(JunkGroup junkGroup) {
                ApkPresenter.this.junkGroup = new JunkGroup();
                ApkPresenter.this.junkGroup = junkGroup;
                // Posts the received group, then a ScanSizeEvent carrying the bytes accumulated
                // during this scan.
                RxBus.getInstance().post(new JunkGroupEvent(ApkPresenter.this.junkGroup));
                RxBus.getInstance().post(new ScanSizeEvent(scannedSize));
            }

            @Override
            public void onCategories(ArrayList<AppProcessInfo> sysCacheList) {

            }

            @Override
            public void onItemsLoaded(ArrayList<AppCacheNode> sysCacheList) {
                // Reports progress 1, then the cache total for category type 1. The total is sent
                // both as SizeFormatter text and as the raw byte sum of the loaded nodes.
                RxBus.getInstance().post(new ProgressEvent(1));
                RxBus.getInstance().post(new CacheSizeEvent(1,
                        SizeFormatter.format(sumCacheSize(sysCacheList)).toString(),
                        sumCacheSize(sysCacheList)));
            }

            @Override
            public void onItemScanned(AppCacheNode junkInfo) {
                // Items of 400 and 600 bytes post totals of 400 and then 1000. Because of
                // sampling, the view may see only 1000.
                scannedSize+=(junkInfo).getSize();
                RxBus.getInstance().post(new ItemEvent(0, junkInfo));
                RxBus.getInstance().post(new TotalSizeEvent(SizeFormatter.format(scannedSize).toString(),scannedSize));
            }

        });
        cleaner.startScan();
    }
}
