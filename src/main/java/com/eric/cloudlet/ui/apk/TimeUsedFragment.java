/*
 * Lists app usage stats sorted by usage time, ascending when sortMode is 0 and descending
 * otherwise, and opens the system app details page for a tapped row. newInstance passes the list
 * and mode in directly. When those fields are null, loadData takes the list from the hosting
 * ApkListActivity and the mode from the arguments. The given list is sorted in place, so the
 * caller's order changes, while each adapter receives its own copy.
 */
package com.eric.cloudlet.ui.apk;

import android.app.usage.UsageStats;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eric.cloudlet.R;
import com.eric.cloudlet.adapter.ApkTimeAdapter;
import com.eric.cloudlet.base.BaseFragment;
import com.eric.cloudlet.util.UsageTimeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimeUsedFragment extends BaseFragment {

    /**
     * loadData dereferences this view, so it must already be bound to the layout's recyclerView
     * when loadData runs.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    ApkTimeAdapter ascAdapter;
    ApkTimeAdapter descAdapter;
    /**
     * This is the caller's list, not a copy, and loadData sorts it in place.
     */
    private List<UsageStats> usageStats;
    private List<UsageStats> ascList;
    private List<UsageStats> descList;
     /**
      * A value of 0 means ascending usage time; any other value means descending.
      */
     int sortMode;

    /**
     * Builds an intent for the tapped row's package. On API 9 and up it opens the application
     * details settings with a URI such as package:a.b. Otherwise it names the settings component
     * and passes the package as an extra. FLAG_ACTIVITY_NEW_TASK is added.
     */
    private void openAppDetails(BaseQuickAdapter adapter, View view, int position) {
        UsageStats stats= (UsageStats) adapter.getItem(position);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= 9) {
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", stats.getPackageName(), null);
            intent.setData(uri);
        } else {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", stats.getPackageName());
        }
        startActivity(intent);
    }
    /**
     * Uses the same intent logic as openAppDetails, but is attached to the descending adapter.
     */
    private void openAppDetailsDesc(BaseQuickAdapter adapter, View view, int position) {
        UsageStats stats= (UsageStats) adapter.getItem(position);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= 9) {
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", stats.getPackageName(), null);
            intent.setData(uri);
        } else {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", stats.getPackageName());
        }
        startActivity(intent);
    }
    /**
     * The sort mode is also kept in the arguments, so a fragment the system recreates through the
     * default constructor reads it back in loadData, with the list the screen got again.
     */
    public static TimeUsedFragment newInstance( List<UsageStats> usageStats,int sortMode) {
        final TimeUsedFragment f = new TimeUsedFragment();
        f.usageStats = usageStats;
        f.sortMode=sortMode;
        Bundle args = new Bundle();
        args.putInt("sortMode", sortMode);
        f.setArguments(args);
        return f;
    }
    @Override
    protected void loadData() {
    // A null list means the fragment was created without newInstance, so both the list and the
    // mode are restored.
    if (usageStats == null) {
        usageStats = ((ApkListActivity) getActivity()).usageStats;
        sortMode = getArguments().getInt("sortMode");
    }
    if(sortMode==0){
        Collections.sort(usageStats,
                new UsageTimeComparator(UsageTimeComparator.UsageSortOrder.ASC));
        // A fresh list is made on each load, so the adapter's rows do not follow later re-sorts of
        // usageStats.
        ascList=new ArrayList<>();
        ascList.clear();
        ascList.addAll(usageStats);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ascAdapter = new ApkTimeAdapter(R.layout.item_apk_item, ascList);
        mRecyclerView.setAdapter(ascAdapter);
        ascAdapter.setOnItemClickListener((adapter, view, position) ->
                openAppDetails(adapter,  view,  position));
    }else {
        Collections.sort(usageStats,
                new UsageTimeComparator(UsageTimeComparator.UsageSortOrder.DESC));
        descList=new ArrayList<>();
        descList.clear();
        descList.addAll(usageStats);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        descAdapter = new ApkTimeAdapter(R.layout.item_apk_item, descList);
        mRecyclerView.setAdapter(descAdapter);
        descAdapter.setOnItemClickListener((adapter, view, position) ->
                openAppDetailsDesc(adapter,  view,  position));
    }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected String getPageName() {
        // No page name is supplied for this fragment.
        return null;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the recyclerView id that mRecyclerView binds to.
        return R.layout.fragment_apk_list;
    }
}
