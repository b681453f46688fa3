/*
 * Home-screen fragment. It shows a storage gauge, a list of feature cards and a banner ad, and it
 * sends the user to the cleaner, booster, battery and CPU screens. Each feature tap passes through
 * permission gates before checkStoragePermission routes it. On Android R and above the gate is
 * all-files access, requested through settings. Below R it is the runtime storage permission,
 * followed on M and above by usage access. Screens opened for a result come back through
 * onActivityResult, which re-checks the permission and resumes the pending action. Presenter
 * callbacks fill listItems and set junkScanned. After that, the scan button cleans instead of
 * starting the permission flow.
 */
package com.eric.cloudlet.ui.main.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eric.cloudlet.R;
import com.eric.cloudlet.adapter.HomeListAdapter;
import com.eric.cloudlet.base.BaseFragment;
import com.eric.cloudlet.bean.HomeCard;
import com.eric.cloudlet.bean.JunkChild;
import com.eric.cloudlet.bean.JunkGroupList;
import com.eric.cloudlet.bean.tree.ExpandableItem;
import com.eric.cloudlet.bean.tree.Sized;
import com.eric.cloudlet.clean.StorageUsageTask;
import com.eric.cloudlet.constant.BatteryState;
import com.eric.cloudlet.receiver.ScannerReceiver;
import com.eric.cloudlet.receiver.UnInstallReceiver;
import com.eric.cloudlet.result.ResultActivity;
import com.eric.cloudlet.service.BatteryService;
import com.eric.cloudlet.service.NewServiceManager;
import com.eric.cloudlet.ui.ad.AdManager;
import com.eric.cloudlet.ui.ad.DislikeDialog;
import com.eric.cloudlet.ui.apk.ApkManagementActivity;
import com.eric.cloudlet.ui.battery.BatterySaverActivity;
import com.eric.cloudlet.ui.battery.BatterySmartActivity;
import com.eric.cloudlet.ui.booster.PhoneBoostActivity;
import com.eric.cloudlet.ui.cpu.CpuCoolActivity;
import com.eric.cloudlet.ui.guide.ManageWriteSettingsGuideActivity;
import com.eric.cloudlet.ui.guide.UsageAccessGuideActivity;
import com.eric.cloudlet.ui.junkclean.JunkCleanActivity;
import com.eric.cloudlet.ui.media.MediaManagementActivity;
import com.eric.cloudlet.util.AnalyticsEvents;
import com.eric.cloudlet.util.AppUtils;
import com.eric.cloudlet.util.EmptyUtils;
import com.eric.cloudlet.util.PolicyCallback;
import com.eric.cloudlet.util.PrefsHelper;
import com.eric.cloudlet.util.SizeFormatter;
import com.eric.cloudlet.util.ToastUtil;
import com.eric.cloudlet.widget.PrivacyPolicyPopup;
import com.eric.cloudlet.work.WorkStarter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.king.view.arcseekbar.ArcSeekBar;
import com.lxj.xpopup.XPopup;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Home screen. loadData registers three receivers and starts a battery service, and onDestroy
 * undoes all of it, so the two methods must stay paired.
 */
@SuppressLint({"NonConstantResourceId", "HandlerLeak"})
public class MainFragment extends BaseFragment implements PolicyCallback, JunkCleanContract.View {

    // Result codes for the usage-access settings screen. onActivityResult maps each one back to
    // the feature it was opened for, so each value must stay distinct from the others.
    private static final int REQUEST_CODE_ACCELERATE = 11011;
    private static final int REQUEST_CODE_BATTERY = 11012;
    private static final int REQUEST_CODE_CPU = 11013;
    private static final int REQUEST_CODE_JUNK = 11014;
    private static final int REQUEST_CODE_OTHER = 1103;
    // Used both when launching the all-files-access settings screen and when matching its result
    // in onActivityResult.
    private static final int REQUEST_CODE_ALL_FILES_ACCESS = 1104;
    // Passed when opening the APK manager or media manager, so that returning from either one
    // restarts the presenter's scan.
    public static final int REQUEST_CODE_STORAGE = 1001;
    // Set only by showGroup. Once it is true, the scan button cleans listItems directly
    // instead of asking for permissions again.
    boolean junkScanned = false;
    @BindView(R.id.arcSeekBar2)
    ArcSeekBar mSeekBar2;
    @BindView(R.id.num)
    TextView mNum;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_adplaceholder)
    FrameLayout mExpressContainer;
    // Per Android's BatteryManager, EXTRA_TEMPERATURE is in tenths of a degree Celsius and
    // EXTRA_VOLTAGE is in millivolts, so a temperature of 315 means 31.5 °C. Missing extras leave
    // 0 in the static fields.
    private TTAdDislike dislikeCallback;
    private PrefsHelper firstRunStore;
    private PrefsHelper viewUserStore;
    private PrefsHelper warningStore;
    // Points at the TIME_JUNK_CLEAN store. Its "time" key is written by onCleanDone and read by
    // showTotalSize. checkStoragePermission reads the same key through its own helper.
    PrefsHelper junkTimeStore;
    private final int[] progressColors = {-13793553, -13793553};
    private BatteryStateReceiver batteryReceiver;
    private ScannerReceiver scannerReceiver;
    // Main-looper handler created in loadData. onClick and onFunctionItemClick post to it below
    // Android R, so taps must not arrive before loadData has run.
    private Handler handler;
    private Intent batteryServiceIntent;
    // Junk-scan presenter. It is created and attached in initUpdater, restarted from
    // onActivityResult, used for cleaning in onClick and detached in onDestroy.
    private JunkCleanPresenter updater;
    private UnInstallReceiver uninstallReceiver;
    // showGroup reads the first four entries and casts them to JunkChild, so showCategories must
    // have supplied at least four such items before it runs.
    private final List<Sized> listItems = new ArrayList<>();
    // Built in initView with the version text and sent with the USER_OLD event, so initView must
    // run before showPrivacyPolicy.
    private Map<String, String> eventParams;
    private int maxItemCount = 99;
    // Holds the most recently loaded banner. renderAd does nothing while this is null, and
    // onDestroy releases it.
    private TTNativeExpressAd expressAd;
    private TTAdNative adNative;

    /**
     * 显示并渲染广告
     */
    private void bindExpressAd(TTNativeExpressAd ad) {
        // The listener is attached before renderAd is called, so a successful render can put the
        // ad view into the container. On success the container is emptied first, so it holds only
        // the newly rendered view.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            /**
             * 渲染失败回调
             */
            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            /**
             * 渲染成功回调
             */
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });

        // bindExpressAd always passes false, so the SDK's own dislike callback is used rather than
        // DislikeDialog.
        setupDislike(ad, false);
        // A download listener is attached only for ads whose interaction type is download. Every
        // other ad returns here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    // Both branches clear the banner container when the user rejects the ad. The two differ in who
    // draws the rejection UI: the custom DislikeDialog or the SDK.
    private void setupDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // With no filter words the custom dialog would have nothing to list, so no dislike
            // handling is installed at all.
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            DislikeDialog dislikeDialog = new DislikeDialog(getContext(), dislikeInfo);
            dislikeDialog.setFilterWordListener(new DislikeDialog.FilterWordListener() {
                @Override
                public void onFilterWordSelected(FilterWord filterWord) {
                    mExpressContainer.removeAllViews();
                }
            });

            dislikeDialog.setPersonalizationListener(new DislikeDialog.PersonalizationListener() {
                @Override
                public void onPersonalizationPromptSelected(PersonalizationPrompt personalizationPrompt) {
                }
            });
            ad.setDislikeDialog(dislikeDialog);
        } else {
            ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    mExpressContainer.removeAllViews();
                }

                @Override
                public void onCancel() {


                }

                @Override
                public void onShow() {

                }
            });
        }
    }

    /**
     * 请求权限
     */
    private void requestUsageAccess(int requestCode) {
        // Does nothing below Lollipop or when usage access is already granted. Otherwise the
        // fragment opens the settings screen for a result, so that onActivityResult can re-check
        // the permission when the user comes back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && lacksUsageStatsPermission()) {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            startActivityForResult(intent, requestCode);
            // Without a Looper argument the Handler binds to the calling thread's looper. The 300
            // ms delay lets the guide activity open on top of the settings screen just launched.
            new Handler().postDelayed(() -> startUsageAccessGuide(requestCode), 300);
        }
    }

    // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
    // values as soon as it is registered, not only after the next change.
    private void startBatteryMonitor() {
        batteryServiceIntent = new Intent(getActivity(), BatteryService.class);

        batteryReceiver = new BatteryStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);

        Objects.requireNonNull(getActivity()).registerReceiver(batteryReceiver, filter);
        // The service is started only when BatteryState.isServiceRunning reports it is not already
        // running. onDestroy stops it either way.
        if (!BatteryState.isServiceRunning(BatteryService.class, getActivity())) {
            getActivity().startService(batteryServiceIntent);
        }
    }

    // Copies each battery update into the static BatteryState fields, where other code reads them.
    public static class BatteryStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            BatteryState.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            BatteryState.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            BatteryState.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        }
    }

    // The tag decides the permission set. Tag 0 also asks for READ_PHONE_STATE, while tag 1 asks
    // only for the two storage permissions. After a full grant, the view id picks the next step.
    private void checkStoragePermission(final int id, int tag) {
        List<String> permissionList = new ArrayList<>();

        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (tag == 0) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }

        XXPermissions.with(this.getActivity())
                .permission(permissionList)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanent denial opens the permission settings instead of showing the toast.
                        if (never) {
                            XXPermissions.startPermissionActivity(getActivity(), permissions);
                        } else {
                            ToastUtil.show("获取存储权限失败");
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // When only some permissions are granted, "all" is false, so only the
                        // failure event is logged and no screen opens.
                        if (all) {
                            AnalyticsEvents.trackEvent("STORAGE_PERMISSION_SUCCESS");
                            MobclickAgent.onEvent(getActivity(), "STORAGE_PERMISSION_SUCCESS");
                            switch (id) {
                                case R.id.accelerate:
                                    // Below Android M, usage access is not checked and the feature
                                    // opens straight away. On M and above, a missing grant detours
                                    // through requestUsageAccess, whose result code brings the
                                    // flow back in onActivityResult.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (lacksUsageStatsPermission()) {
                                            requestUsageAccess(REQUEST_CODE_ACCELERATE);
                                        } else {
                                            onBoostClick();
                                        }
                                    } else {
                                        onBoostClick();
                                    }
                                    break;
                                case R.id.battery:
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (lacksUsageStatsPermission()) {
                                            requestUsageAccess(REQUEST_CODE_BATTERY);
                                        } else {
                                            onBatterySaverClick();
                                        }
                                    } else {
                                        onBatterySaverClick();
                                    }
                                    break;
                                case R.id.cpu:
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (lacksUsageStatsPermission()) {
                                            requestUsageAccess(REQUEST_CODE_CPU);
                                        } else {
                                            onCpuCoolClick();
                                        }
                                    } else {
                                        onCpuCoolClick();
                                    }
                                    break;
                                // Junk and scan share one branch. If the last clean recorded in
                                // TIME_JUNK_CLEAN passes AppUtils.isIntervalOverTenMinutes, the
                                // full scan screen opens with tag 0. Otherwise the user goes
                                // straight to ResultActivity with an AD_FLAG extra.
                                case R.id.junk:
                                case R.id.scan:
                                    PrefsHelper p1 = new PrefsHelper(Objects.requireNonNull(getActivity()), "TIME_JUNK_CLEAN");
                                    long junkCleanTime = p1.getLong("time");
                                    long curTime = System.currentTimeMillis();
                                    if (AppUtils.isIntervalOverTenMinutes(curTime, junkCleanTime)) {
                                        Bundle taskData = new Bundle();
                                        taskData.putInt("tag", 0);
                                        navigateTo(JunkCleanActivity.class, taskData);
                                        AnalyticsEvents.trackEvent("Home_CLICK_SCAN");
                                        MobclickAgent.onEvent(getActivity(), "Home_CLICK_SCAN");
                                    } else {
                                        Bundle taskData = new Bundle();
                                        taskData.putString("AD_FLAG", "ca-app-pub-3940256099942544/1033173712");
                                        navigateTo(ResultActivity.class, taskData);
                                    }
                                    break;
                                // Any id not listed above ends here and opens the APK manager,
                                // after a usage-access check on M and above. This includes the
                                // item-view id that onFunctionItemClick passes for card 2, unless
                                // that view carries one of the listed ids.
                                default:

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (lacksUsageStatsPermission()) {
                                            requestUsageAccess(REQUEST_CODE_JUNK);
                                        } else {
                                            openApkManager();
                                        }
                                    } else {
                                        openApkManager();
                                    }
                                    break;
                            }
                        } else {
                            AnalyticsEvents.trackEvent("STORAGE_PERMISSION_FAIL");
                            MobclickAgent.onEvent(getActivity(), "STORAGE_PERMISSION_FAIL");
                        }
                    }
                });
    }

    // attachView must come before startScan so the presenter has a view to report to.
    private void initUpdater() {
        // Needs a non-null activity. Called from loadData, the fragment is attached at that point.
        updater = new JunkCleanPresenter(Objects.requireNonNull(getActivity()));
        updater.attachView(this);
        updater.startScan();
        updater.loadCategories();
    }

    // Logs the USER_OLD event with eventParams. When XXPermissions reports that the named
    // permission is not granted, it shows a privacy popup that cannot be dismissed by tapping
    // outside. The popup's confirm lambda is empty.
    private void showPrivacyPolicy() {
        AnalyticsEvents.trackEvent("USER_OLD");
        MobclickAgent.onEvent(getActivity(), "USER_OLD", eventParams);
        if (!XXPermissions.isGranted(getActivity(), "android.permission.NOTIFICATION_SERVICE")) {
            new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(new PrivacyPolicyPopup(getContext(), tag -> {
                    }))
                    .show();
        }
    }

    // The first HomeCard argument is the card id that onFunctionItemClick switches on, not its
    // list position. The list order is ids 0, 2, 1.
    private void setupFunctionList() {
        List<HomeCard> cards = new ArrayList<>();
        cards.add(new HomeCard(0, R.mipmap.home_12, getString(R.string.battery_smart),
                getString(R.string.battery_smart_content)));
        cards.add(new HomeCard(2, R.mipmap.home_11, getString(R.string.apk_manager),
                getString(R.string.apk_content)));
        cards.add(new HomeCard(1, R.mipmap.home_13, getString(R.string.media_management),
                getString(R.string.media_note)));
        // Vertical scrolling is turned off and nested scrolling is disabled, so the list lays out
        // all three cards at full height inside the surrounding layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        BaseQuickAdapter adapter = new HomeListAdapter(R.layout.item_function_vertical2, cards);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onFunctionItemClick);
    }

    // The scan receiver is registered before the SCAN_FILE broadcast is sent, so it can hear that
    // broadcast. The package filter needs the "package" data scheme because package
    // added/removed/replaced intents carry a package: URI, and a filter without a data scheme does
    // not match intents that have data.
    private void registerScanReceivers() {
        scannerReceiver = new ScannerReceiver();
        IntentFilter scanFilter = new IntentFilter();
        scanFilter.addAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        scanFilter.addDataScheme("file");
        // Not exported: the app sends SCAN_FILE itself, and MEDIA_SCANNER_FINISHED is a system broadcast.
        ContextCompat.registerReceiver(getActivity(), scannerReceiver, scanFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath())));
        // Asks the media scanner to scan the external storage root.
        getActivity().sendBroadcast(scanIntent);

        uninstallReceiver = new UnInstallReceiver();
        IntentFilter installFilter = new IntentFilter();
        installFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        installFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        installFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        installFilter.addDataScheme("package");
        getActivity().registerReceiver(uninstallReceiver, installFilter);
    }

    // Runs StorageUsageTask on the shared thread pool rather than the serial AsyncTask executor,
    // so it does not queue behind other AsyncTasks. The task reports through updateJunkProgress.
    private void startJunkScan() {
        mSeekBar2.setProgressColor(progressColors);
        StorageUsageTask usageTask = new StorageUsageTask(this::updateJunkProgress);
        usageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Publishes four launcher shortcuts on N_MR1 and above. setDynamicShortcuts replaces the app's
    // whole dynamic set, so repeated calls do not pile up duplicates of the ids id1 to id4.
    private void setupShortcuts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // On Android version N_MR1 or higher
            ShortcutManager shortcutManager =
                    Objects.requireNonNull(getActivity()).getSystemService(ShortcutManager.class);
            Intent itemBattery = new Intent(getActivity(),
                    BatterySaverActivity.class);
            itemBattery.setAction(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_CLEAR_TASK is set on each shortcut intent.
            itemBattery.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ShortcutInfo shortcutBattery =
                    new ShortcutInfo.Builder(getActivity(), "id1")
                            .setShortLabel(getResources().getString(R.string.battery))
                            .setLongLabel(getResources().getString(R.string.battery))
                            .setIcon(Icon.createWithResource(getActivity(),
                                    R.mipmap.new_home_6))
                            .setIntent(itemBattery)
                            .build();

            Intent itemCpu = new Intent(getActivity(),
                    CpuCoolActivity.class);
            itemCpu.setAction(Intent.ACTION_VIEW);
            itemCpu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            ShortcutInfo shortcutCpu =
                    new ShortcutInfo.Builder(getActivity(), "id2")
                            .setShortLabel(getResources().getString(R.string.cool))
                            .setLongLabel(getResources().getString(R.string.cool))
                            .setIcon(Icon.createWithResource(getActivity(),
                                    R.mipmap.new_home_3))
                            .setIntent(itemCpu)
                            .build();

            Intent itemJunk = new Intent(getActivity(),
                    JunkCleanActivity.class);
            itemJunk.setAction(Intent.ACTION_VIEW);
            itemJunk.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ShortcutInfo shortcutJunk =
                    new ShortcutInfo.Builder(getActivity(), "id3")
                            .setShortLabel(getResources().getString(R.string.junk))
                            .setLongLabel(getResources().getString(R.string.junk))
                            .setIcon(Icon.createWithResource(getActivity(),
                                    R.mipmap.new_home_1))
                            .setIntent(itemJunk)
                            .build();

            Intent intent4 = new Intent(getActivity(), PhoneBoostActivity.class);
            intent4.setAction(Intent.ACTION_VIEW);
            intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ShortcutInfo shortcut4 =
                    new ShortcutInfo.Builder(getActivity(), "id4")
                            .setShortLabel(getResources().getString(R.string.quick))
                            .setLongLabel(getResources().getString(R.string.quick))
                            .setIcon(Icon.createWithResource(getActivity(),
                                    R.mipmap.new_home_2))
                            .setIntent(intent4)
                            .build();

            // The list order is boost, junk, battery, CPU, which differs from the order in which
            // the shortcuts are built.
            shortcutManager.setDynamicShortcuts(Arrays.asList(shortcut4, shortcutJunk, shortcutBattery, shortcutCpu));
        }
    }

    // Follows the same pattern as the junk branch, but its timestamp comes from
    // TIME_PHONE_BOOSTER. A recent run skips the boost screen and opens ResultActivity with an
    // AD_FLAG extra.
    private void onBoostClick() {
        PrefsHelper p = new PrefsHelper(Objects.requireNonNull(getActivity()), "TIME_PHONE_BOOSTER");
        long boostTime = p.getLong("time");
        long curTime = System.currentTimeMillis();
        if (AppUtils.isIntervalOverTenMinutes(curTime, boostTime)) {
            navigateTo(PhoneBoostActivity.class);
            AnalyticsEvents.trackEvent("Home_CLICK_QUICK");
            MobclickAgent.onEvent(getActivity(), "Home_CLICK_QUICK");
        } else {
            Bundle taskData = new Bundle();
            taskData.putString("AD_FLAG", "ca-app-pub-3940256099942544/1033173712");
            navigateTo(ResultActivity.class, taskData);
        }
    }


    // Uses the TIME_BATTERY_SAVE timestamp. A recent save leads to ResultActivity instead of
    // BatterySaverActivity.
    private void onBatterySaverClick() {
        PrefsHelper p = new PrefsHelper(Objects.requireNonNull(getActivity()), "TIME_BATTERY_SAVE");
        long savetime = p.getLong("time");
        long curTime1 = System.currentTimeMillis();
        if (AppUtils.isIntervalOverTenMinutes(curTime1, savetime)) {
            navigateTo(BatterySaverActivity.class);
            AnalyticsEvents.trackEvent("Home_CLICK_BATTERY");
            MobclickAgent.onEvent(getActivity(), "Home_CLICK_BATTERY");
        } else {
            Bundle taskData = new Bundle();
            taskData.putString("AD_FLAG", "ca-app-pub-3940256099942544/1033173712");
            navigateTo(ResultActivity.class, taskData);
        }
    }

    // Uses the TIME_CPU_COOL timestamp. A recent cool-down leads to ResultActivity instead of
    // CpuCoolActivity.
    private void onCpuCoolClick() {
        PrefsHelper p = new PrefsHelper(Objects.requireNonNull(getActivity()), "TIME_CPU_COOL");
        long cpuTime = p.getLong("time");
        long curTime2 = System.currentTimeMillis();
        if (AppUtils.isIntervalOverTenMinutes(curTime2, cpuTime)) {
            navigateTo(CpuCoolActivity.class);
            AnalyticsEvents.trackEvent("Home_CLICK_COOL");
            MobclickAgent.onEvent(getActivity(), "Home_CLICK_COOL");
        } else {
            Bundle taskData = new Bundle();
            taskData.putString("AD_FLAG", "ca-app-pub-3940256099942544/1033173712");
            navigateTo(ResultActivity.class, taskData);
        }
    }

    // Opened for a result with REQUEST_CODE_STORAGE, so the presenter rescans after the APK
    // manager closes.
    private void openApkManager() {
        Intent itemApk = new Intent(getActivity(), ApkManagementActivity.class);
        startActivityForResult(itemApk, REQUEST_CODE_STORAGE);
    }

    // WorkStarter is built only for whatever its constructor does; the instance is not kept.
    // serviceIntent is prepared here but nothing in this method starts it.
    private void initServices() {
        new WorkStarter(Objects.requireNonNull(getActivity()));
        serviceIntent = new Intent(getActivity(), NewServiceManager.class);
    }

    // The guide is started from the activity, not the fragment, with the same request code as the
    // settings screen beneath it.
    private void startUsageAccessGuide(int code) {
        Intent guideIntent = new Intent(getActivity(), UsageAccessGuideActivity.class);
        Objects.requireNonNull(getActivity()).startActivityForResult(guideIntent, code);
        AnalyticsEvents.trackEvent("ACCESS_SETTINGS_PERMISSION");
        MobclickAgent.onEvent(getActivity(), "ACCESS_SETTINGS_PERMISSION");
    }

    // Dispatches on the card's own id rather than the position. For example, position 1 holds the
    // card with id 2, which goes through the APK storage flow.
    private void onFunctionItemClick(BaseQuickAdapter adapter, View view, int
            position) {
        HomeCard card = (HomeCard) adapter.getItem(position);

        switch (card.getId()) {
            case 0:
                navigateTo(BatterySmartActivity.class);
                break;

            case 1:
                Intent itemNotification = new Intent(getActivity(), MediaManagementActivity.class);
                startActivityForResult(itemNotification, REQUEST_CODE_STORAGE);
                AnalyticsEvents.trackEvent("Home_CLICK_SETTING");
                MobclickAgent.onEvent(getActivity(), "Home_CLICK_SETTING");
                break;
            case 2:
                // On R and above card 2 goes through all-files access with tag 1. Below R it posts
                // the tag 0 request, which adds READ_PHONE_STATE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requestAllFilesAccess(view.getId());
                } else {
                    handler.post(() -> requestStorageThenAccelerate(view));
                }
                break;
        }
    }

    // Converts the used and total storage into a 0 to 100 gauge value. For example, used 30 GB of
    // total 120 GB gives 0.25 × 100 = 25. The float division avoids the integer truncation that
    // would give 0 for any used < total.
    private void updateJunkProgress(long used, long total) {
        mSeekBar2.setMax(100);
        int progressValue = (int) (((float) used / (float) total) * 100f);

        mSeekBar2.setProgress(progressValue);
        // Animates the arc from 0 up to the computed value over 1000 ms.
        mSeekBar2.showAnimation(0, progressValue, 1000);
    }

    // Tag 0, so READ_PHONE_STATE is requested along with storage.
    private void requestStorageThenAccelerate(View view) {
        checkStoragePermission(view.getId(), 0);
    }

    // This and requestStorageThenJunk both pass tag 1. They differ only in name, and the view id
    // alone decides the route.
    private void requestStorageThenScan(View view) {
        checkStoragePermission(view.getId(), 1);
    }

    private void requestStorageThenJunk(View view) {
        checkStoragePermission(view.getId(), 1);
    }

    // Started with the plain startActivity, 300 ms after the all-files settings screen, so the
    // guide sits on top of it. No result is expected.
    private void openWriteSettingsGuide() {
        Intent intent = new Intent(getActivity(), ManageWriteSettingsGuideActivity.class);
        getActivity().startActivity(intent);
    }

    // The container is emptied before the request, so a failed load leaves no old banner behind.
    // Only the first ad of a successful load is used.
    private void loadBannerAd(String codeId, int expressViewWidth, int expressViewHeight) {
        mExpressContainer.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty ad list leaves expressAd unchanged and renders nothing.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                expressAd = ads.get(0);
                bindExpressAd(expressAd);
                renderAd();
            }
        });
    }

    public void renderAd() {
        if (null == expressAd) {
            return;
        }
        expressAd.render();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    // Runs before loadData, so the banner request starts first.
    @Override
    protected void initListener() {
        //创建TTAdNative对象
        adNative = AdManager.get().createAdNative(getContext());
        AdManager.get().requestPermissionIfNecessary(getContext());
        loadBannerAd("YOUR_BANNER_CODE_ID", 320, 50);
    }

    // handler is assigned first because onClick posts to it. The later steps register receivers,
    // start the battery service and set up the presenter, and onDestroy relies on all of them
    // existing.
    @Override
    protected void loadData() {
        handler = new Handler(Looper.getMainLooper());
        startBatteryMonitor();
        initServices();
        registerScanReceivers();
        setupShortcuts();
        initUpdater();
        startJunkScan();
        setupFunctionList();

        // showTotalSize and onCleanDone read junkTimeStore, so presenter callbacks must arrive
        // after this assignment.
        junkTimeStore = new PrefsHelper(getActivity(), "TIME_JUNK_CLEAN");
    }

    // Runs before loadData and creates the preference stores and analytics parameters used later.
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        firstRunStore = new PrefsHelper(getActivity(), "IS_FIRST");
        viewUserStore = new PrefsHelper(getActivity(), "IS_VIEW_USER");
        warningStore = new PrefsHelper(getActivity(), "IS_WARNING");

        eventParams = new HashMap<>();
        eventParams.put("visionCode", AppUtils.getVersionText(getActivity()));
    }

    @Override
    public String getPageName() {
        return "PAGE_HOME";
    }

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    // Remembers which button started the all-files request, so onActivityResult can resume that
    // action after the settings screen closes.
    private int pendingViewId;
    private Intent serviceIntent;

    /**
     * Demande l'accès à tous les fichiers avant de poursuivre l'action du bouton.
     *
     * @param id ID de la vue cliquée
     */
    private void requestAllFilesAccess(int id) {
        // Stored before any branch, so even the settings round trip keeps the id. Below Android R
        // the method stores the id and does nothing else; both callers only reach it on R and
        // above.
        pendingViewId = id;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                // Déjà autorisé. Continuer l'opération en attente
                checkStoragePermission(id, 1);
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + Objects.requireNonNull(getActivity()).getPackageName()));
                startActivityForResult(intent, REQUEST_CODE_ALL_FILES_ACCESS);
                MobclickAgent.onEvent(getActivity(), "ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                AnalyticsEvents.trackEvent("ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                new Handler().postDelayed(() -> openWriteSettingsGuide(), 300);
            }
        }
    }

    /**
     * Vrai si l'accès aux statistiques d'utilisation n'est pas accordé.
     */
    @SuppressLint("ObsoleteSdkInt")
    public boolean lacksUsageStatsPermission() {
        // Below or at KITKAT the check is skipped and mode stays 0, which equals
        // AppOpsManager.MODE_ALLOWED. The method then returns false, meaning "not lacking".
        AppOpsManager appOpsManager = (AppOpsManager) Objects.requireNonNull(getActivity()).getSystemService(Context.APP_OPS_SERVICE);
        int mode = 0;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    Process.myUid(), getActivity().getPackageName());
        }
        // Any mode other than MODE_ALLOWED counts as lacking, including MODE_DEFAULT and
        // MODE_IGNORED.
        return (mode != AppOpsManager.MODE_ALLOWED);
    }

    @Override
    public void showCategories(final List<Sized> tasks) {
        // Appends to the list without clearing it, so a second delivery adds more items after the
        // first ones instead of replacing them.
        listItems.addAll(tasks);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showTotalSize(String size) {
        // Within the window since the last clean the gauge text is forced to "0 KB". Otherwise the
        // formatted size is shown, with every match of SizeFormatter.getUnit removed and one copy
        // of the unit appended. replaceAll treats that unit as a regular expression.
        if (AppUtils.isIntervalOverTenMinutes(System.currentTimeMillis(),
                junkTimeStore.getLong("time"))) {
            mNum.setText(size.replaceAll(SizeFormatter.getUnit(size), "")
                    + SizeFormatter.getUnit(size));
        } else {
            mNum.setText("0 KB");
        }
        // Saves the displayed text as "cleanNum" in the same TIME_JUNK_CLEAN store, through a
        // separate helper instance.
        PrefsHelper p = new PrefsHelper(getActivity(), "TIME_JUNK_CLEAN");
        p.putAll(new PrefsHelper.KeyValue("cleanNum", mNum.getText().toString()));
    }

    @Override
    public void showGroup(JunkGroupList junkGroup) {
        // Merges the scan results for groups 0 to 3 into the matching JunkChild entries. The same
        // object is written back with set, so listItems keeps its size of four or more.
        for (int i = 0; i < 4; ++i) {
            ExpandableItem group = (JunkChild) listItems.get(i);
            ArrayList infos = junkGroup.getJunkList(i);
            for (int ii = 0; ii < infos.size(); ++ii) {
                group.addItem(infos.get(ii));
            }
            ((List) listItems).set(i, group);
        }
        // From here on, a tap on the scan button hands listItems to cleanJunk instead of starting
        // a new permission flow.
        junkScanned = true;
    }

    @Override
    public void showScanStart() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCleanDone() {
        // This timestamp starts the ten-minute window checked by showTotalSize and the junk/scan
        // branch.
        PrefsHelper.KeyValue timeN = new PrefsHelper.KeyValue("time", System.currentTimeMillis());
        junkTimeStore.putAll(timeN);
        // Resets the gauge text to match the "0 KB" that showTotalSize shows inside the window,
        // then opens ResultActivity with an AD_FLAG extra.
        mNum.setText("0 KB");

        Bundle taskData = new Bundle();
        taskData.putString("AD_FLAG", "ca-app-pub-3940256099942544/1033173712");
        navigateTo(ResultActivity.class, taskData);
    }

    @Override
    public void showCategoryChanged(int position) {
    }

    @Override
    public void showCategoryStat(int position, String size) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the APK or media manager restarts the scan, because files may have been
        // removed there.
        if (requestCode == REQUEST_CODE_STORAGE) {
            updater.startScan();
        } else if (requestCode == REQUEST_CODE_ALL_FILES_ACCESS) {
            // If the user left settings without granting all-files access, nothing resumes and the
            // button must be tapped again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    checkStoragePermission(pendingViewId, 1);
                }
            }
        } else if (requestCode == REQUEST_CODE_ACCELERATE && Build.VERSION.SDK_INT >= Build.VERSION_CODES
                .M) {
            boolean lacksUsageAccess = lacksUsageStatsPermission();
            if (!lacksUsageAccess) {
                onBoostClick();
            }
        } else if (requestCode == REQUEST_CODE_BATTERY && Build.VERSION.SDK_INT >= Build.VERSION_CODES
                .M) {
            boolean lacksUsageAccess = lacksUsageStatsPermission();
            if (!lacksUsageAccess) {
                onBatterySaverClick();
            }
        } else if (requestCode == REQUEST_CODE_CPU && Build.VERSION.SDK_INT >= Build.VERSION_CODES
                .M) {
            boolean lacksUsageAccess = lacksUsageStatsPermission();
            if (!lacksUsageAccess) {
                onCpuCoolClick();
            }
        } else if (requestCode == REQUEST_CODE_JUNK && Build.VERSION.SDK_INT >= Build.VERSION_CODES
                .M) {
            boolean lacksUsageAccess = lacksUsageStatsPermission();
            if (!lacksUsageAccess) {
                openApkManager();
            }
        }
    }

    @OnClick({R.id.accelerate, R.id.scan, R.id.battery, R.id.cpu, R.id.junk
    })
    public void onClick(View v) {
        // When EmptyUtils.isIntervalElapsed returns false, the tap is dropped before any
        // permission flow starts.
        if (!EmptyUtils.isIntervalElapsed()) {
            return;
        }

        switch (v.getId()) {

            case R.id.battery:
            case R.id.cpu:
            case R.id.junk:
            case R.id.accelerate:
                // Battery, CPU, junk and boost buttons share one gate. On R and above it is
                // all-files access. Below R a posted storage request with tag 1 is used, after
                // which checkStoragePermission routes by the button's id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requestAllFilesAccess(v.getId());
                } else {
                    handler.post(() -> requestStorageThenJunk(v));
                }
                break;

            case R.id.scan:
                // After showGroup has merged results, the scan button cleans the scanned items
                // directly.
                if (junkScanned) {
                    updater.cleanJunk(listItems);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        requestAllFilesAccess(v.getId());
                    } else {
                        handler.post(() -> requestStorageThenScan(v));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // All three receivers were registered in loadData, and unregistering one that is not
        // registered throws IllegalArgumentException.
        Objects.requireNonNull(getActivity()).unregisterReceiver(batteryReceiver);
        getActivity().unregisterReceiver(scannerReceiver);
        getActivity().unregisterReceiver(uninstallReceiver);
        getActivity().stopService(batteryServiceIntent);
        // Detaches the presenter so that later callbacks do not reach this destroyed view. The
        // banner is released only if one was loaded.
        updater.detachView();
        if (expressAd != null) {
            expressAd.destroy();
        }
    }


    @Override
    public void setGroupExpanded(boolean isExpand, int groupPosition) {
    }

    // Callback from the policy popup. Tag 1 opens the app store. Any other tag requests the named
    // permission, and a permanent denial sends the user to the permission settings screen.
    @Override
    public void onConfirm(Integer tag) {
        // tag is an Integer, so a null tag would throw NullPointerException when unboxed here.
        if (tag == 1) {
            AppUtils.openAppStore(Objects.requireNonNull(getActivity()));
        } else {
            XXPermissions.with(getActivity())
                    .permission("android.permission.NOTIFICATION_SERVICE")
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                XXPermissions.startPermissionActivity(Objects.requireNonNull(getActivity()), permissions);
                            } else {
                                ToastUtil.show("获取存储权限失败");
                            }
                        }

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // A partial grant is logged as a failure. A full grant takes no
                            // further action.
                            if (!all) {
                                AnalyticsEvents.trackEvent("STORAGE_PERMISSION_FAIL");
                                MobclickAgent.onEvent(getActivity(), "STORAGE_PERMISSION_FAIL");
                            }
                        }

                    });
        }
    }
}
