/*
 * Shows a battery-saving screen that reports which of Bluetooth, Wi-Fi and GPS are on, loads the
 * running apps into a checkable list and, on the clean button, hands that list to CleanTask before
 * moving to ResultActivity. Startup runs through initListeners: it builds the views and radio
 * rows, then either loads the apps at once or first sends the user to usage-access settings, with
 * onActivityResult then loading the list or closing the screen. appList is one list object shared
 * by the adapter, the check listeners, loadApps and CleanTask. The clean button stays unclickable
 * until a load result arrives.
 */
package com.eric.cloudlet.ui.battery;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.eric.cloudlet.R;
import com.eric.cloudlet.adapter.BoostAdapter;
import com.eric.cloudlet.base.BaseActivity;
import com.eric.cloudlet.bean.RunningAppInfo;
import com.eric.cloudlet.clean.CleanTask;
import com.eric.cloudlet.clean.RunningAppLoadTask;
import com.eric.cloudlet.result.ResultActivity;
import com.eric.cloudlet.ui.guide.UsageAccessGuideActivity;
import com.eric.cloudlet.ui.main.IndexActivity;
import com.eric.cloudlet.util.AnalyticsEvents;
import com.eric.cloudlet.util.PrefsHelper;
import com.eric.cloudlet.widget.ProgressWheel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class BatterySaverActivity extends BaseActivity {
    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.center)
    TextView center;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.cleanView)
    Button cleanView;

    @BindView(R.id.appNum)
    TextView appNum;
    @BindView(R.id.scan_gif)
    LottieAnimationView mGif;
    @BindView(R.id.scan_bg)
    LottieAnimationView mBg;
    @BindView(R.id.img)
    ImageView icon;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.note)
    TextView mNote;
    @BindView(R.id.ck4)
    AppCompatCheckBox mCheckBox;
    @BindView(R.id.pb4)
    ProgressWheel mProgressWheel4;
    @BindView(R.id.ck3)
    AppCompatCheckBox mCheckBox3;
    @BindView(R.id.pb3)
    ProgressWheel mProgressWheel3;
    @BindView(R.id.fl_adplaceholder)
    FrameLayout mViewGroup;
    /**
     * Filled in place by loadApps rather than reassigned, so the reference handed to the
     * BoostAdapter in initViews stays the one being updated.
     */
    List<RunningAppInfo> appList = new ArrayList<>();
    private LocationManager locationManager;
    private WifiManager wifiManager;
    private BluetoothAdapter bluetoothAdapter;
    private PrefsHelper prefStore;
    private BoostAdapter adapter;
    private LinearLayout titleLayout;
    private LinearLayout mLayout4;
    private TextView mTextView4;
    /**
     * Only ever incremented, so running a check method a second time would count the same radio
     * twice.
     */
    private int enabledRadioCount = 0;
    /**
     * Used for both the usage-access settings screen and the guide, so returning from either lands
     * in the same onActivityResult branch.
     */
    private static final int REQUEST_CODE_USAGE = 11012;


    /**
     * Each check fills its manager field, adds one to enabledRadioCount when the radio is on, and returns
     * whether it is on, which decides if that row is shown.
     */
    private boolean checkBluetooth() {
        // getDefaultAdapter gives null on a device without Bluetooth, which the null test turns
        // into "off" so the row is hidden.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean enabled = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
        if (enabled) {
            enabledRadioCount++;
        }
        return enabled;
    }

    private boolean checkGps() {
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is tested, so location that comes only from the network provider
        // leaves the GPS row hidden.
        boolean enable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (enable) {
            enabledRadioCount++;
        }
        return enable;

    }

    private boolean checkWifi() {
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean b = wifiManager.isWifiEnabled();
        if (b) {
            enabledRadioCount++;
        }
        return b;
    }

    /**
     * Does nothing below Lollipop or when access is already granted. Otherwise it opens the system
     * usage-access screen and starts the guide 300 ms after that launch.
     */
    private void requestUsageAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean isNoOption = lacksUsageStatsPermission();
            if (isNoOption) {
                startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), REQUEST_CODE_USAGE);
                new Handler().postDelayed(this::openUsageAccessGuide, 300);
            }
        }
    }


    /**
     * The radio checks run here, before loadApps can run, so enabledRadioCount is final when the count text
     * is built.
     */
    private void initViews() {
        titleLayout = findViewById(R.id.layout3);
        mLayout4 = findViewById(R.id.layout4);
        mTextView4 = findViewById(R.id.tv4);
        titleLayout.setVisibility(View.VISIBLE);
        mLayout4.setVisibility(View.VISIBLE);
        // The select-all box stays hidden and the spinner shown until onAppsLoaded swaps them.
        mCheckBox.setVisibility(View.GONE);
        mProgressWheel4.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInLeft).duration(400).repeat(0).playOn(titleLayout);
        YoYo.with(Techniques.SlideInLeft).duration(400).repeat(0).playOn(mLayout4);
        mTextView4.setText(R.string.haodian);
        // Each row is shown only when its radio is on. Tapping a row opens that radio's system
        // settings through onClick.
        findViewById(R.id.blue_layout).setVisibility(checkBluetooth() ? View.VISIBLE : View.GONE);
        findViewById(R.id.wifi_layout).setVisibility(checkWifi() ? View.VISIBLE : View.GONE);
        findViewById(R.id.gps_layout).setVisibility(checkGps() ? View.VISIBLE : View.GONE);

        mGif.playAnimation();
        mBg.playAnimation();

        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 添加适配器
        adapter = new BoostAdapter(appList, this);
        adapter.setAnimationEnable(true);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInLeft);
        mRecyclerView.setAdapter(adapter);
        // 设置item勾选状态变化的监听
        adapter.setOnItemCheckListener((position, isChecked) ->
                setItemChecked(position, isChecked));
    }

    private void openUsageAccessGuide() {
        startActivityForResult(new Intent(this, UsageAccessGuideActivity.class), REQUEST_CODE_USAGE);
        // The same event name is sent to two analytics services.
        AnalyticsEvents.trackEvent("ACCESS_SETTINGS_PERMISSION");
        MobclickAgent.onEvent(this, "ACCESS_SETTINGS_PERMISSION");
    }

    private void setItemChecked(int position, boolean isChecked) {
        // Unchecking any row clears the select-all box. Checking a row never sets it, even when
        // every row ends up checked.
        if (!isChecked) {
            mCheckBox.setChecked(false);
        }
        RunningAppInfo info = appList.get(position);
        info.setChecked(isChecked);
        // The item was already changed in place, so this stores the same object back.
        appList.set(position, info);
    }

    /**
     * Runs from a click listener after the box has toggled, so it copies the box's new state to
     * every app and then redraws the whole list.
     */
    private void onSelectAllClick(View view) {
        for (int i = 0; i < appList.size(); i++) {
            RunningAppInfo info = appList.get(i);
            info.setChecked(mCheckBox.isChecked());
            appList.set(i, info);
        }
        adapter.notifyDataSetChanged();
    }

    private void startClean() {
        // Disabled first so a second tap cannot start another CleanTask.
        cleanView.setClickable(false);
        //隐藏recyclerview
        new CleanTask(this, appList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        YoYo.with(Techniques.FadeOutRight).duration(900).repeat(0).playOn(titleLayout);
        YoYo.with(Techniques.FadeOutRight).duration(900).repeat(0).playOn(mLayout4);
        YoYo.with(Techniques.FadeOutRight).duration(900).repeat(0).playOn(mRecyclerView);
        YoYo.with(Techniques.SlideOutUp).duration(400).repeat(0).playOn(mTvNum);
        // The result screen opens only after this 400 ms slide-out and then the 500 ms pulse on
        // mTvNum have both ended.
        YoYo.with(Techniques.SlideOutDown).duration(400).repeat(0).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mNote.setVisibility(View.GONE);
                mTvNum.setText(getString(R.string.saving));
                YoYo.with(Techniques.Pulse).duration(500).repeat(0).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A stored -1 for "unused" is replaced with 1. Any other value is left as
                        // it is.
                        int un = prefStore.getInt("unused");
                        if (un == -1) {
                            PrefsHelper.KeyValue keyValue = new PrefsHelper.KeyValue("unused", 1);
                            prefStore.putAll(keyValue);
                        }
                        // Records the moment of cleaning, in milliseconds since the epoch, under
                        // "time" in its own prefs store.
                        PrefsHelper time = new PrefsHelper(BatterySaverActivity.this, "TIME_BATTERY_SAVE");
                        long timestamp = System.currentTimeMillis();
                        time.putAll(new PrefsHelper.KeyValue("time", timestamp));
                        mGif.cancelAnimation();
                        mBg.cancelAnimation();
                        Bundle bundle = new Bundle();
                        // A fixed string passed to the result screen under the AD_FLAG key.
                        bundle.putString("AD_FLAG", "ca-app-pub-0000000000000000/0000000000");
                        navigateTo(ResultActivity.class, bundle);
                        // Finishing here means Back from the result screen does not return to this
                        // screen.
                        finish();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).playOn(mTvNum);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(mNote);
    }

    /**
     * Changes data only. The caller must notify the adapter, as loadApps does right after.
     */
    private void setAllChecked(boolean isChecked) {
        for (RunningAppInfo appInfo : appList) {
            appInfo.setChecked(isChecked);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        center.setText(R.string.battery);
        // Tints the back arrow's drawable to the title text colour.
        left.getDrawable().setTint(ContextCompat.getColor(this, R.color.font_Color1));
        cleanView.setText(R.string.yijianshengdian);
    }

    @Override
    public void initListeners() {
        // Created here, before the clean button can be enabled, because startClean reads it in an
        // animation callback.
        prefStore = new PrefsHelper(this, "IS_VIEW_USER");
        initViews();
        // On M and later, the list loads only if usage access is already granted. Otherwise
        // loading waits for the user to return from settings. Below M it loads straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isNoOption = lacksUsageStatsPermission();
            if (isNoOption) {
                requestUsageAccess();
            } else {
                loadApps();
            }
        } else {
            loadApps();
        }
        // Stays disabled until onAppsLoaded receives a non-null list.
        cleanView.setClickable(false);
        // A click listener, not a checked-change one, so the setChecked(false) call in
        // setItemChecked does not re-run select-all.
        mCheckBox.setOnClickListener(this::onSelectAllClick);
    }

    // 未获得使用情况访问权限时返回 true
    @SuppressLint("ObsoleteSdkInt")
    public boolean lacksUsageStatsPermission() {
        // Below the version check, no query is made and mode keeps 0, which is the value of
        // MODE_ALLOWED, so access counts as granted.
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int mode = 0;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    Process.myUid(),
                    getPackageName());
        }
        // Any mode other than allowed, such as ignored, errored or default, counts as lacking
        // access.
        return mode != AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Results come back through AppLoadListener. The progress and count callbacks are ignored. A
     * null result leaves the screen in its loading state with the spinner showing and the clean
     * button disabled.
     */
    public void loadApps() {
        new RunningAppLoadTask(new RunningAppLoadTask.AppLoadListener() {
            @Override
            public void onAppsLoaded(List<RunningAppInfo> appList) {
                if (appList != null) {
                    // The names are compared case-insensitively, so "alpha" sorts before "Beta"
                    // even though 'B' comes before 'a' in plain character order.
                    Collections.sort(appList,
                            (lhs, rhs) -> (lhs.getAppName().compareToIgnoreCase(rhs.getAppName())));
                    // The list is cleared and then refilled so the adapter keeps seeing the same
                    // list object.
                    BatterySaverActivity.this.appList.clear();
                    BatterySaverActivity.this.appList.addAll(appList);
                    // Every loaded app starts checked, so cleaning straight away covers all of
                    // them.
                    setAllChecked(true);
                    // For example, 12 loaded apps give "12" followed by the apps string.
                    appNum.setText(BatterySaverActivity.this.appList.size() + getString(R.string.apps));
                    mCheckBox.setVisibility(View.VISIBLE);
                    mProgressWheel4.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    cleanView.setBackgroundResource(R.drawable.ico_junk_bg_red);
                    // Only now can startClean run, with appList filled.
                    cleanView.setClickable(true);
                    mTvNum.setVisibility(View.VISIBLE);
                    // Radio count plus one. For example, with Bluetooth and Wi-Fi on and GPS off,
                    // enabledRadioCount is 2 and the text starts with "3".
                    mTvNum.setText((BatterySaverActivity.this.enabledRadioCount + 1) + getResources().getString(R.string.ge));
                    YoYo.with(Techniques.SlideInDown).duration(400).repeat(0).playOn(mTvNum);
                    mNote.setVisibility(View.VISIBLE);
                    mNote.setText(getString(R.string.youhua));
                    YoYo.with(Techniques.SlideInUp).duration(400).repeat(0).playOn(mNote);
                }
            }

            @Override
            public void onAppProgress(int count, String processName) {
            }

            @Override
            public void onProcessCount(int processCount) {
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE_USAGE is handled. Any other request code is ignored.
        switch (requestCode) {
            case REQUEST_CODE_USAGE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // This is true when access is now granted, and then the list loads. If access
                    // is still missing, the screen closes because nothing can be listed.
                    boolean isNoOption = !lacksUsageStatsPermission();
                    if (isNoOption) {
                        loadApps();
                    } else {
                        finish();
                    }
                }
                break;
        }
    }

    @OnClick({R.id.cleanView, R.id.layout4, R.id.left, R.id.blue_layout, R.id.wifi_layout, R.id.gps_layout})
    public void onClick(View view) {
        // ButterKnife's binding routes clicks on the six views named in @OnClick to this method.
        switch (view.getId()) {
            case R.id.layout4:
                // The arrow icon switches right when the list is collapsed and down when it is
                // shown.
                if (mRecyclerView.getVisibility() == View.VISIBLE) {
                    icon.setImageResource(R.drawable.ic_right);
                    YoYo.with(Techniques.FadeOutDown).duration(200).repeat(0).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The list is set to GONE only once the fade ends, so the fade stays
                            // visible. Until then the list still reports VISIBLE.
                            mRecyclerView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(mRecyclerView);
                } else {
                    icon.setImageResource(R.drawable.ic_down);
                    // The list must be made visible before the fade-in can be seen.
                    mRecyclerView.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.FadeInUp).duration(200).repeat(0).playOn(mRecyclerView);
                }
                break;
            case R.id.blue_layout:
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                break;
            case R.id.wifi_layout:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.gps_layout:
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            case R.id.left:
                // When the screen was opened with onlineFlag set to true, IndexActivity is started
                // before finishing, so the user lands on the main screen. Otherwise the screen
                // just closes.
                Intent intent = getIntent();
                boolean b = intent.getBooleanExtra("onlineFlag", false);
                if (b) {
                    Intent mainIntent = new Intent(this, IndexActivity.class);
                    startActivity(mainIntent);
                }
                finish();
                break;
            case R.id.cleanView:
                startClean();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key follows the same onlineFlag rule as the back arrow.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Intent intent = getIntent();
            boolean b = intent.getBooleanExtra("onlineFlag", false);
            if (b) {
                Intent mainIntent = new Intent(this, IndexActivity.class);
                startActivity(mainIntent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_accelerate;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "PAGE_BATTERY";
    }
}
