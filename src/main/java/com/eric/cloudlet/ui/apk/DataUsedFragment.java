/*
 * newInstance hands the list and mode straight to the fragment and keeps the mode in its
 * arguments; loadData rebuilds from the host activity if the fields were lost, keeps only system
 * apps for mode 1, sorts for modes 2 to 4, and sets a fresh adapter.
 */
package com.eric.cloudlet.ui.apk;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eric.cloudlet.R;
import com.eric.cloudlet.adapter.ApkAdapter;
import com.eric.cloudlet.base.BaseFragment;
import com.eric.cloudlet.bean.JunkItem;
import com.eric.cloudlet.util.AppUtils;
import com.eric.cloudlet.util.CacheSizeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists apps with a size. Mode 0 all apps as scanned, 1 the system apps, 2 by cache size, 3 by
 * data size, 4 by network traffic, each largest first; the mode is also the adapter's size type.
 */
public class DataUsedFragment extends BaseFragment {
    /**
     * Indexed by mode, so mode must be 0 to 4; a null entry leaves rows in scan order, which is
     * why modes 0 and 1 are not sorted.
     */
    private static final String[] SORT_TYPES = {null, null, CacheSizeComparator.TYPE_CACHE,
            CacheSizeComparator.TYPE_DATA, CacheSizeComparator.TYPE_GPRS};

    private List<JunkItem> apps;
    private int mode;

    /**
     * The list is shared, not copied; loadData sorts its own new row list, so the caller's order
     * is never changed.
     */
    public static DataUsedFragment newInstance(List<JunkItem> apps, int mode) {
        DataUsedFragment f = new DataUsedFragment();
        f.apps = apps;
        f.mode = mode;
        Bundle args = new Bundle();
        // Only the mode goes into arguments; the list field is lost when the system recreates the
        // fragment.
        args.putInt("mode", mode);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void loadData() {
        if (apps == null) { // recreated by the system: the list screen has the sticky list again
            apps = ((ApkListActivity) getActivity()).apkList;
            // Relies on the host being ApkListActivity; any other host fails this cast.
            mode = getArguments().getInt("mode");
        }
        List<JunkItem> rows = new ArrayList<>();
        for (JunkItem app : apps) {
            if (mode != 1 || AppUtils.isSystemPackage(getActivity(), app.getCacheNode().getPackageName())) {
                rows.add(app);
            }
        }
        if (SORT_TYPES[mode] != null) {
            // Example: mode 3 picks TYPE_DATA, so the app with the largest data size comes first.
            Collections.sort(rows, new CacheSizeComparator(CacheSizeComparator.CacheSortOrder.DESC, SORT_TYPES[mode]));
        }
        RecyclerView recyclerView = findView(R.id.recyclerView);
        // A new layout manager and adapter are set on every loadData call, replacing any earlier
        // ones.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new ApkAdapter(R.layout.item_apk_item, rows, mode));
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apk_list;
    }
}
