/*
 * Summarizes installed apps on one screen. While the presenter scans, a card shows each app's icon
 * and name. When the scan delivers a group, the items are ranked into top-three icon rows by the
 * comparator's "data" and "gprs" keys, installed and system apps are counted, and the total size
 * is stored. Usage stats for the past day fill the least-used and most-used rows. The slide-out
 * animation started from showGprsTopIcons ends by revealing the rows, the user package count and
 * storage figures. Tapping any row posts the shared item and usage lists as sticky EventBus events
 * and opens ApkListActivity with an "id" and "tag" pair.
 */
package com.eric.cloudlet.ui.apk;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.eric.cloudlet.R;
import com.eric.cloudlet.base.BaseActivity;
import com.eric.cloudlet.bean.JunkItem;
import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.bean.JunkGroup;
import com.eric.cloudlet.bean.tree.Sized;
import com.eric.cloudlet.clean.StorageUsageTask;
import com.eric.cloudlet.model.AppUsageGroup;
import com.eric.cloudlet.model.IdentifiedChildGroup;
import com.eric.cloudlet.ui.main.IndexActivity;
import com.eric.cloudlet.util.AppUtils;
import com.eric.cloudlet.util.CacheSizeComparator;
import com.eric.cloudlet.util.PrefsHelper;
import com.eric.cloudlet.util.SizeFormatter;
import com.eric.cloudlet.util.UsageTimeComparator;
import com.example.liangmutian.randomtextviewlibrary.RandomTextView;
import com.lihang.ShadowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Suppresses the lint check on switching over R.id values, which onClick does.
 */
@SuppressLint("NonConstantResourceId")
public class ApkManagementActivity extends BaseActivity implements ApkContract.View {
    /**
     * Null until loadUserPackages runs at the end of initListeners. It holds the packages with the
     * system, updated-system and stopped flags all clear, and only its size is shown.
     */
    private List<String> userPackageNames;

    /**
     * showInstalledCounts adds to this count, so showJunkGroup zeroes it first; otherwise a second
     * group would add onto the previous total.
     */
    private int systemAppCount;

    /**
     * A preferences store named "data", created in initListeners. showTotalSize writes its "size"
     * and "unit" keys, and updateSizeDisplay reads them back after the exit animation.
     */
    private PrefsHelper prefs;
    @BindView(R.id.center)
    TextView center;
    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.random1)
    RandomTextView mRandomTextView1;
    @BindView(R.id.unit)
    TextView mUnit;
    @BindView(R.id.unit2)
    TextView mUnit2;
    @BindView(R.id.tv_data)
    TextView mData;
    @BindView(R.id.random2)
    RandomTextView mRandomTextView2;
    @BindView(R.id.tv_num)
    TextView mNum;
    @BindView(R.id.tv_num2)
    TextView mNum2;
    @BindView(R.id.tv_installed)
    TextView mInstalled;
    @BindView(R.id.tv_system)
    TextView mSystem;
    @BindView(R.id.less_icon1)
    ImageView mLessIcon1;
    @BindView(R.id.less_icon2)
    ImageView mLessIcon2;
    @BindView(R.id.less_icon3)
    ImageView mLessIcon3;
    @BindView(R.id.data_icon1)
    ImageView mDataIcon1;
    @BindView(R.id.data_icon2)
    ImageView mDataIcon2;
    @BindView(R.id.data_icon3)
    ImageView mDataIcon3;
    @BindView(R.id.gprs_icon1)
    ImageView mGprsIcon1;
    @BindView(R.id.gprs_icon2)
    ImageView mGprsIcon2;
    @BindView(R.id.gprs_icon3)
    ImageView mGprsIcon3;
    @BindView(R.id.more_icon1)
    ImageView mMoreIcon1;
    @BindView(R.id.more_icon2)
    ImageView mMoreIcon2;
    @BindView(R.id.more_icon3)
    ImageView mMoreIcon3;
    @BindView(R.id.less_lay1)
    ShadowLayout mLessLay1;
    @BindView(R.id.less_lay2)
    ShadowLayout mLessLay2;
    @BindView(R.id.less_lay3)
    ShadowLayout mLessLay3;
    @BindView(R.id.data_lay1)
    ShadowLayout mDataLay1;
    @BindView(R.id.data_lay2)
    ShadowLayout mDataLay2;
    @BindView(R.id.data_lay3)
    ShadowLayout mDataLay3;
    @BindView(R.id.gprs_lay1)
    ShadowLayout mGprsLay1;
    @BindView(R.id.gprs_lay2)
    ShadowLayout mGprsLay2;
    @BindView(R.id.gprs_lay3)
    ShadowLayout mGprsLay3;
    @BindView(R.id.more_lay1)
    ShadowLayout mMoreLay1;
    @BindView(R.id.more_lay2)
    ShadowLayout mMoreLay2;
    @BindView(R.id.more_lay3)
    ShadowLayout mMoreLay3;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.linear)
    RelativeLayout mLayout;
    @BindView(R.id.gif)
    LottieAnimationView gif;
    @BindView(R.id.fl_adplaceholder)
    FrameLayout mViewGroup;
    /**
     * showJunkGroup replaces this with the group's child list. showDataTopIcons and then
     * showGprsTopIcons sort it in place, so onClick posts it in "gprs" order.
     */
    private List<JunkItem> appInfos = new ArrayList<>();
    /**
     * queryUsageStats replaces this and sorts it descending, then ascending, so onClick posts it
     * in ascending usage order.
     */
    private List<UsageStats> usageStatsList = new ArrayList<>();
    /**
     * Created and attached in initListeners, detached in onDestroy.
     */
    private ApkPresenter presenter;

    /**
     * All three zooms start together, but their durations are 200, 500 and 800 ms, so the cards of
     * a row finish appearing left to right.
     */
    private void zoomInLayouts(ShadowLayout lay1, ShadowLayout lay2, ShadowLayout lay3) {
        Techniques zoomIn = Techniques.ZoomIn;
        YoYo.with(zoomIn).duration(200).repeat(0).playOn(lay1);
        YoYo.with(zoomIn).duration(500).repeat(0).playOn(lay2);
        YoYo.with(zoomIn).duration(800).repeat(0).playOn(lay3);
    }

    /**
     * Sorts descending by the "data" key and fills the row from the right: icon3 gets the first
     * item, icon2 the second, icon1 the third. One item hides icons 1 and 2, two items hide icon
     * 1, and an empty list leaves the row as laid out. Example: values 5, 9, 2 sort to 9, 5, 2, so
     * icon3 shows the app with 9.
     */
    private void showDataTopIcons(List<JunkItem> appInfos) {
        Collections.sort(appInfos, new CacheSizeComparator(CacheSizeComparator.CacheSortOrder.DESC, "data"));
        try {
            if (appInfos != null && appInfos.size() == 1) {
                mDataIcon3.setImageDrawable(getPackageManager().getApplicationIcon(appInfos.get(0).getCacheNode().getPackageName()));
                mDataIcon1.setVisibility(View.GONE);
                mDataIcon2.setVisibility(View.GONE);
            }
            if (appInfos != null && appInfos.size() == 2) {
                mDataIcon2.setImageDrawable(getPackageManager().getApplicationIcon(appInfos.get(1).getCacheNode().getPackageName()));
                mDataIcon3.setImageDrawable(getPackageManager().getApplicationIcon(appInfos.get(0).getCacheNode().getPackageName()));
                mDataIcon1.setVisibility(View.GONE);
            }
            if (appInfos != null && appInfos.size() > 2) {
                mDataIcon1.setImageDrawable(getPackageManager().getApplicationIcon(appInfos.get(2).getCacheNode().getPackageName()));
                mDataIcon2.setImageDrawable(getPackageManager().getApplicationIcon(appInfos.get(1).getCacheNode().getPackageName()));
                mDataIcon3.setImageDrawable(getPackageManager().getApplicationIcon(appInfos.get(0).getCacheNode().getPackageName()));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unresolvable package stops the block partway: icons already set keep their new
            // drawables, and the rest stay as they were.
            e.printStackTrace();
        }

    }

    /**
     * Ranks the same list by the "gprs" key with the same right-to-left layout. Because
     * showJunkGroup calls this after showDataTopIcons, the shared list ends in gprs order. It also
     * starts the exit animation of the scanning card.
     */
    private void showGprsTopIcons(List<JunkItem> appInfos) {
        Collections.sort(appInfos, new CacheSizeComparator(CacheSizeComparator.CacheSortOrder.DESC, "gprs"));
        try {
            if (appInfos.size() == 1) {
                mGprsIcon1.setVisibility(View.GONE);
                mGprsIcon2.setVisibility(View.GONE);
                mGprsIcon3.setImageDrawable(getPackageManager().getApplicationIcon(appInfos.get(0).getCacheNode().getPackageName()));
            }
            if (appInfos.size() == 2) {
                mGprsIcon1.setVisibility(View.GONE);
                mGprsIcon2.setImageDrawable(getPackageManager().getApplicationIcon(appInfos.get(1).getCacheNode().getPackageName()));
                mGprsIcon3.setImageDrawable(getPackageManager().getApplicationIcon(appInfos.get(0).getCacheNode().getPackageName()));
            }
            if (appInfos.size() > 2) {
                mGprsIcon1.setImageDrawable(getPackageManager().getApplicationIcon(appInfos.get(2).getCacheNode().getPackageName()));
                mGprsIcon2.setImageDrawable(getPackageManager().getApplicationIcon(appInfos.get(1).getCacheNode().getPackageName()));
                mGprsIcon3.setImageDrawable(getPackageManager().getApplicationIcon(appInfos.get(0).getCacheNode().getPackageName()));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // With all icons filled, the scanning text, icon and animation slide out. The listener
        // attached to gif's slide-out drives the reveal that follows.
        Techniques dsOut = Techniques.SlideOutRight;
        YoYo.with(dsOut).duration(1000).repeat(0).playOn(mTv);
        YoYo.with(dsOut).duration(800).repeat(0).playOn(img);

        YoYo.with(dsOut).duration(1000).repeat(0).withListener(new Animator.AnimatorListener() {

            // Receives used and total bytes from the storage task. The top figure is restored from
            // the "size" and "unit" values saved by showTotalSize. The second figure pairs the
            // used percentage with the formatted free space. Example: 48 GB used of 64 GB gives 75
            // and 16 GB free.
            private void updateSizeDisplay(long usedBytes, long totalBytes) {
                SizeFormatter.FormattedSize size = SizeFormatter.formatSize(totalBytes - usedBytes);
                mData.setText(prefs.getString("size"));
                mUnit.setText(prefs.getString("unit"));
                // Float division followed by the cast truncates: 1/3 × 100 = 33.3 becomes 33. A
                // zero total yields NaN or infinity, which the cast turns into 0 or
                // Integer.MAX_VALUE.
                int percent = (int) ((float) usedBytes / totalBytes * 100);
                mRandomTextView2.setText(String.valueOf(percent));
                mRandomTextView2.setPianyilian(0);
                mRandomTextView2.start();
                mNum.setText(String.valueOf(percent));
                mNum2.setText(size.value);
                mUnit2.setText(size.unit.mShortValue);

                // 执行淡入动画
                YoYo.with(Techniques.FadeIn).duration(300).repeat(0).playOn(mData);
                YoYo.with(Techniques.FadeIn).duration(300).repeat(0).playOn(mUnit);
                YoYo.with(Techniques.FadeIn).duration(300).repeat(0).playOn(mNum);
                YoYo.with(Techniques.FadeIn).duration(300).repeat(0).playOn(mNum2);
                YoYo.with(Techniques.FadeIn).duration(300).repeat(0).playOn(mUnit2);
            }

            @Override
            public void onAnimationStart(Animator animation) {


            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mLayout.setVisibility(View.GONE);
                gif.playAnimation();
                zoomInLayouts(mLessLay1, mLessLay2, mLessLay3);
                zoomInLayouts(mDataLay1, mDataLay2, mDataLay3);
                zoomInLayouts(mGprsLay1, mGprsLay2, mGprsLay3);
                zoomInLayouts(mMoreLay1, mMoreLay2, mMoreLay3);
                // userPackageNames is filled by loadUserPackages at the end of initListeners, and
                // this count depends on that having run.
                mRandomTextView1.setText(String.valueOf(userPackageNames.size()));
                mRandomTextView1.setPianyilian(0);
                mRandomTextView1.start();

                // Storage figures are gathered on the shared AsyncTask pool. The callback passes
                // them straight to updateSizeDisplay.
                StorageUsageTask task = new StorageUsageTask((usedBytes, totalBytes) -> updateSizeDisplay(usedBytes, totalBytes));
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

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
     * Sorts ascending by usage time, so the least-used app lands in icon3, then icon2, then icon1.
     * It hides icons for lists of one or two, like the other rows. The null checks come after the
     * sort, so they do not guard it.
     */
    private void showLessTopIcons(List<UsageStats> queryUsageStats) {
        Collections.sort(queryUsageStats, new UsageTimeComparator(UsageTimeComparator.UsageSortOrder.ASC));
        try {
            if (queryUsageStats != null && queryUsageStats.size() == 1) {
                mLessIcon3.setImageDrawable(getPackageManager().getApplicationIcon(queryUsageStats.get(0).getPackageName()));
                mLessIcon2.setVisibility(View.GONE);
                mLessIcon1.setVisibility(View.GONE);
            }
            if (queryUsageStats != null && queryUsageStats.size() == 2) {
                mLessIcon3.setImageDrawable(getPackageManager().getApplicationIcon(queryUsageStats.get(0).getPackageName()));
                mLessIcon2.setImageDrawable(getPackageManager().getApplicationIcon(queryUsageStats.get(1).getPackageName()));
                mLessIcon1.setVisibility(View.GONE);
            }
            if (queryUsageStats != null && queryUsageStats.size() > 2) {
                mLessIcon3.setImageDrawable(getPackageManager().getApplicationIcon(queryUsageStats.get(0).getPackageName()));
                mLessIcon2.setImageDrawable(getPackageManager().getApplicationIcon(queryUsageStats.get(1).getPackageName()));
                mLessIcon1.setImageDrawable(getPackageManager().getApplicationIcon(queryUsageStats.get(2).getPackageName()));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts descending, so the most-used app lands in icon3. Sorting the same list that
     * showLessTopIcons re-sorts afterwards makes the order of these two calls decide the list's
     * final order.
     */
    private void showMoreTopIcons(List<UsageStats> queryUsageStats) {
        Collections.sort(queryUsageStats, new UsageTimeComparator(UsageTimeComparator.UsageSortOrder.DESC));
        try {
            if (queryUsageStats != null && queryUsageStats.size() == 1) {
                mMoreIcon3.setImageDrawable(getPackageManager().getApplicationIcon(queryUsageStats.get(0).getPackageName()));
                mMoreIcon2.setVisibility(View.GONE);
                mMoreIcon1.setVisibility(View.GONE);
            }
            if (queryUsageStats != null && queryUsageStats.size() == 2) {
                mMoreIcon3.setImageDrawable(getPackageManager().getApplicationIcon(queryUsageStats.get(0).getPackageName()));
                mMoreIcon2.setImageDrawable(getPackageManager().getApplicationIcon(queryUsageStats.get(1).getPackageName()));
                mMoreIcon1.setVisibility(View.GONE);
            }
            if (queryUsageStats != null && queryUsageStats.size() > 2) {
                mMoreIcon3.setImageDrawable(getPackageManager().getApplicationIcon(queryUsageStats.get(0).getPackageName()));
                mMoreIcon2.setImageDrawable(getPackageManager().getApplicationIcon(queryUsageStats.get(1).getPackageName()));
                mMoreIcon1.setImageDrawable(getPackageManager().getApplicationIcon(queryUsageStats.get(2).getPackageName()));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * The installed figure is the whole list size, and the system figure counts the items that
     * AppUtils reports as system packages. Example: 120 items with 45 system packages show 120 and
     * 45.
     */
    private void showInstalledCounts(List<JunkItem> appInfos) {
        for (JunkItem appInfo : appInfos) {
            boolean isSystem = AppUtils.isSystemPackage(this, appInfo.getCacheNode().getPackageName());
            if (isSystem) {
                systemAppCount++;
            }
        }
        mInstalled.setText(String.valueOf(appInfos.size()));
        mSystem.setText(String.valueOf(systemAppCount));
        Techniques fadeIn = Techniques.FadeIn;
        YoYo.with(fadeIn).duration(500).repeat(0).playOn(mInstalled);
        YoYo.with(fadeIn).duration(500).repeat(0).playOn(mSystem);
    }

    /**
     * Queries usage over the last day using the weekly interval and keeps the result in
     * usageStatsList. Showing the most-used row before the least-used row leaves the shared list
     * sorted ascending.
     */
    private void queryUsageStats() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        long today = calendar.getTimeInMillis(); // 获取当前时间戳
        // Adding -1 to DAY_OF_WEEK moves the calendar back one day, so the window runs from this
        // time yesterday to now.
        calendar.add(Calendar.DAY_OF_WEEK, -1);
        long dayAgo = calendar.getTimeInMillis();
        long startTime = dayAgo; // 设置起始时间戳
        UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        usageStatsList = new ArrayList<>();
        usageStatsList.clear();
        List<UsageStats> newStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_WEEKLY, startTime, today);
        // The list returned by the service replaces the empty one created just above.
        usageStatsList = newStatsList;

        showMoreTopIcons(usageStatsList);
        showLessTopIcons(usageStatsList);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        center.setText(R.string.application_management);
        Drawable drawable = left.getDrawable();
        drawable.setTint(ContextCompat.getColor(this, R.color.font_Color1));
    }

    @Override
    public void initListeners() {
        prefs = new PrefsHelper(this, "data");
        presenter = new ApkPresenter(this);
        presenter.attachView(this);
        presenter.startScan();
        presenter.loadJunkTypes();
        Techniques slideInLeft = Techniques.SlideInLeft;
        YoYo.with(slideInLeft).duration(1000).repeat(0).playOn(gif);
        YoYo.with(slideInLeft).duration(1000).repeat(0).playOn(mTv);
        gif.playAnimation();
        queryUsageStats();
        loadUserPackages();
    }

    /**
     * Keeps only packages whose FLAG_SYSTEM, FLAG_UPDATED_SYSTEM_APP and FLAG_STOPPED bits are all
     * clear, so a stopped user app is left out of the count.
     */
    public void loadUserPackages() {
        userPackageNames = new ArrayList<>();

        List<PackageInfo> installedPackages = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            String packageName = packageInfo.packageName;
            // Keeps the part before the first colon; a name without a colon is unchanged.
            packageName = packageName.split(":")[0];

            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
                    && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) == 0) {
                // 用户安装的应用程序不一定都是三方应用
                userPackageNames.add(packageName);
            }
        }

    }

    @Override
    public void onScanStart() {

    }

    /**
     * These contract callbacks are left empty; this screen reacts only to onItemAdded,
     * showTotalSize and showJunkGroup.
     */
    @Override
    public void showJunkItems(List<Sized> mData) {
    }

    @Override
    public void onItemAdded(AppCacheNode junk) {
        try {
            img.setImageDrawable(getPackageManager().getApplicationIcon(junk.getPackageName()));
            mTv.setText(junk.getAppName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setItemChecked(boolean isExpand, int position) {

    }

    @Override
    public void showTotalSize(Long junkSize) {
        mData.setText(SizeFormatter.formatSize(junkSize).value);
        mUnit.setText(SizeFormatter.formatSize(junkSize).unit.mShortValue);
        PrefsHelper.KeyValue size = new PrefsHelper.KeyValue("size", SizeFormatter.formatSize(junkSize).value);
        PrefsHelper.KeyValue unit = new PrefsHelper.KeyValue("unit", SizeFormatter.formatSize(junkSize).unit.mShortValue);
        prefs.putAll(size, unit);
        Techniques fadeIn = Techniques.FadeIn;
        YoYo.with(fadeIn).duration(500).repeat(0).playOn(mData);
        YoYo.with(fadeIn).duration(500).repeat(0).playOn(mUnit);
    }

    @Override
    public void setScanProgress(int index) {
    }

    @Override
    public void showCacheSize(int index, Long JunkSize) {
    }

    @Override
    public void onItemRemoved(AppCacheNode junk) {
    }

    @Override
    protected String getPageName() {
        return "PAGE_APK";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apk;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void showJunkGroup(JunkGroup junkGroup) {
        appInfos = new ArrayList<>();
        appInfos.clear();
        systemAppCount = 0;
        if (appInfos.size() == 0) {
            appInfos = junkGroup.getChildItems();
            showDataTopIcons(appInfos);
            showGprsTopIcons(appInfos);
            showInstalledCounts(appInfos);
        }
    }

    /**
     * Every bound view maps to an "id" and "tag" pair for ApkListActivity. Tag 2 covers the ranked
     * rows and cleanView: less and cleanView 0, more 1, data and ll_big 2, gprs and ll_liuliang 3.
     * Tag 1 covers the summary entries: installed 0, system 1, ll_data 2, ll_num 3. Each listed id
     * has a case, so both keys are always set.
     */
    @OnClick({R.id.less_lay2,
            R.id.more_lay1, R.id.less_lay1,
            R.id.less_icon1, R.id.less_icon3,
            R.id.ll_less, R.id.gprs_icon1,
            R.id.gprs_icon3, R.id.less_icon2,
            R.id.more_icon3, R.id.more_icon2,
            R.id.more_icon1, R.id.gprs_icon2,
            R.id.data_icon1, R.id.data_icon2,
            R.id.data_icon3, R.id.more_lay2,
            R.id.gprs_lay1, R.id.gprs_lay2,
            R.id.gprs_lay3, R.id.less_lay3,
            R.id.data_lay2, R.id.data_lay1,
            R.id.data_lay3, R.id.more_lay3,
            R.id.ll_num, R.id.ll_data,
            R.id.ll_big, R.id.ll_installed,
            R.id.ll_liuliang, R.id.ll_system,
            R.id.ll_more, R.id.cleanView})
    public void onClick(View view) {
        Bundle bundle2 = new Bundle();
        switch (view.getId()) {
            case R.id.cleanView:
            case R.id.less_icon1:
            case R.id.less_icon2:
            case R.id.less_icon3:
            case R.id.less_lay1:
            case R.id.less_lay2:
            case R.id.less_lay3:
            case R.id.ll_less:
                bundle2.putInt("id", 0);
                bundle2.putInt("tag", 2);
                break;
            case R.id.ll_big:
            case R.id.data_icon1:
            case R.id.data_icon2:
            case R.id.data_icon3:
            case R.id.data_lay1:
            case R.id.data_lay2:
            case R.id.data_lay3:
                bundle2.putInt("id", 2);
                bundle2.putInt("tag", 2);
                break;
            case R.id.ll_data:
                bundle2.putInt("id", 2);
                bundle2.putInt("tag", 1);
                break;
            case R.id.ll_installed:
                bundle2.putInt("id", 0);
                bundle2.putInt("tag", 1);
                break;
            case R.id.ll_more:
            case R.id.more_icon1:
            case R.id.more_icon2:
            case R.id.more_icon3:
            case R.id.more_lay1:
            case R.id.more_lay2:
            case R.id.more_lay3:
                bundle2.putInt("id", 1);
                bundle2.putInt("tag", 2);
                break;
            case R.id.ll_num:
                bundle2.putInt("id", 3);
                bundle2.putInt("tag", 1);
                break;
            case R.id.ll_system:
                bundle2.putInt("id", 1);
                bundle2.putInt("tag", 1);
                break;
            case R.id.gprs_icon1:
            case R.id.gprs_icon2:
            case R.id.gprs_icon3:
            case R.id.gprs_lay1:
            case R.id.gprs_lay2:
            case R.id.gprs_lay3:
            case R.id.ll_liuliang:
                bundle2.putInt("id", 3);
                bundle2.putInt("tag", 2);
                break;
        }
        // Sticky posts stay available to subscribers that register after posting. The lists go out
        // in their last sorted orders: items by gprs, usage ascending.
        EventBus.getDefault().postSticky(new IdentifiedChildGroup("apk", 0, appInfos));
        EventBus.getDefault().postSticky(new AppUsageGroup("apk", 0, usageStatsList));
        navigateTo(ApkListActivity.class, bundle2);

    }

    /**
     * When the screen was started with the "onlineFlag" extra set to true, IndexActivity is opened
     * before finishing, so it is shown next. Without the extra, the default false just finishes.
     */
    @OnClick({R.id.left})
    public void onClickFinish(View view) {
        if (view.getId() == R.id.left) {
            Intent intent = getIntent();
            boolean onlineFlag = intent.getBooleanExtra("onlineFlag", false);
            if (onlineFlag) {
                startActivity(new Intent(ApkManagementActivity.this, IndexActivity.class));
            }
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            boolean onlineFlag = intent.getBooleanExtra("onlineFlag", false);
            if (onlineFlag) {
                startActivity(new Intent(ApkManagementActivity.this, IndexActivity.class));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
