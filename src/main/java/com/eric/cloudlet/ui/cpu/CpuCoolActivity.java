/*
 * Shows a CPU-cooling screen that lists running apps with checkboxes, then plays a cooling
 * sequence and moves to a result screen. initListeners creates the prefs and builds the list
 * views. On M and later it first sends the user through the usage-access settings and guide
 * screens, and their return to onActivityResult decides between loading and closing. loadApps
 * fills appList on a background task; its callback enables the clean button and shows the
 * temperature. startClean hands appList to a CleanTask and chains animations whose last end step
 * saves timestamps and opens ResultActivity. appList is the one list shared by the adapter, the
 * checkbox handlers and CleanTask.
 */
package com.eric.cloudlet.ui.cpu;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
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
import com.eric.cloudlet.constant.BatteryState;
import com.eric.cloudlet.result.ResultActivity;
import com.eric.cloudlet.ui.booster.PhoneBoostActivity;
import com.eric.cloudlet.ui.guide.UsageAccessGuideActivity;
import com.eric.cloudlet.ui.main.IndexActivity;
import com.eric.cloudlet.util.AnalyticsEvents;
import com.eric.cloudlet.util.BoostFunctions;
import com.eric.cloudlet.util.PrefsHelper;
import com.eric.cloudlet.widget.ProgressWheel;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class CpuCoolActivity extends BaseActivity {
    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.center)
    TextView center;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.cleanView)
    Button cleanView;
    @BindView(R.id.scan_gif)
    LottieAnimationView mGif;
    @BindView(R.id.scan_bg)
    LottieAnimationView mBg;
    @BindView(R.id.img)
    ImageView icon;
    @BindView(R.id.appNum)
    TextView appNum;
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
     * Request code shared by the settings screen and the guide started after it, so
     * onActivityResult runs its access check when either of them returns.
     */
    private static final int REQUEST_CODE_USAGE_ACCESS = 11012;
    /**
     * loadApps fills this by clear and addAll rather than by reassigning it, so the list object
     * handed to the adapter in initViews stays the one that later changes; each entry's checked
     * flag is what the checkbox handlers edit.
     */
    List<RunningAppInfo> appList = new ArrayList<>();
    private BoostAdapter adapter;
    /**
     * Looked up with findViewById rather than bound. They slide in when the screen opens and fade
     * out when cleaning starts, and layout4 is also the click target that folds the list.
     */
    private LinearLayout headerLayout, toggleLayout;
    private TextView headerText;
    private int appCount;
    /**
     * Created first in initListeners. startClean reads it, so nothing here may run before
     * initListeners.
     */
    private PrefsHelper prefs;

    /**
     * lacksUsageStatsPermission() is true when access is missing, so the settings screen opens only while
     * access is not granted. The guide is started 300 ms later so it lands on top of the settings
     * page.
     */
    private void requestUsageAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && lacksUsageStatsPermission()) {
            startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), REQUEST_CODE_USAGE_ACCESS);
            Handler handler = new Handler();
            handler.postDelayed(this::openUsageGuide, 300);
        }
    }

    /**
     * Runs from initListeners before any loading starts, so the adapter exists by the time
     * loadApps notifies it. Both checkboxes stay hidden behind progress wheels until the list
     * arrives.
     */
    private void initViews() {
        headerLayout = findViewById(R.id.layout2);
        toggleLayout = findViewById(R.id.layout4);

        headerText = findViewById(R.id.tv4);
        headerText.setText(R.string.fare);
        headerLayout.setVisibility(View.VISIBLE);
        toggleLayout.setVisibility(View.VISIBLE);

        mCheckBox.setVisibility(View.GONE);
        mProgressWheel4.setVisibility(View.VISIBLE);
        mCheckBox3.setVisibility(View.GONE);
        mProgressWheel3.setVisibility(View.VISIBLE);

        YoYo.with(Techniques.SlideInLeft)
                .duration(400)
                .repeat(0)
                .playOn(headerLayout);
        YoYo.with(Techniques.SlideInLeft)
                .duration(400)
                .repeat(0)
                .playOn(toggleLayout);
        mGif.playAnimation();
        mBg.playAnimation();
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BoostAdapter(appList, this);
        adapter.setAnimationEnable(true);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInLeft);
        mRecyclerView.setAdapter(adapter);

        // Keeps each RunningAppInfo checked flag in step with its row.
        adapter.setOnItemCheckListener((position, isChecked) -> setAppChecked(position, isChecked));
    }

    /**
     * Launched with the same request code as the settings screen; the permission event is recorded
     * through both AnalyticsEvents and MobclickAgent.
     */
    private void openUsageGuide() {
        startActivityForResult(new Intent(CpuCoolActivity.this, UsageAccessGuideActivity.class), REQUEST_CODE_USAGE_ACCESS);
        AnalyticsEvents.trackEvent("ACCESS_SETTINGS_PERMISSION");
        MobclickAgent.onEvent(CpuCoolActivity.this, "ACCESS_SETTINGS_PERMISSION");
    }

    /**
     * Unchecking any row clears the select-all box, but checking rows again never re-checks it,
     * even when every row ends up checked. position indexes appList directly, so rows and list
     * entries must stay in the same order.
     */
    private void setAppChecked(int position, boolean isChecked) {
        if (!isChecked) {
            mCheckBox.setChecked(false);
        }
        RunningAppInfo appInfo = appList.get(position);
        appInfo.setChecked(isChecked);
        appList.set(position, appInfo);
    }

    /**
     * Reads the select-all box after the click has already toggled it and copies that state onto
     * every entry; notifyDataSetChanged then redraws all rows. With an empty list only the redraw
     * happens.
     */
    private void onSelectAllClick(View view) {
        for (int i = 0; i < appList.size(); i++) {
            RunningAppInfo info = appList.get(i);
            info.setChecked(mCheckBox.isChecked());
            appList.set(i, info);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Clickable is turned off first so a second tap cannot start another CleanTask. The task gets
     * the whole appList with its checked flags and runs on the thread pool. Nothing here waits for
     * it, so the move to the result screen is timed by the animations alone: header, toggle and
     * list fade out over 900 ms while the temperature slides up and the note slides down in 400
     * ms.
     */
    private void startClean() {
                cleanView.setClickable(false);
                new CleanTask(this, appList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                appCount = appList.size();
        YoYo.with(Techniques.FadeOutRight)
                .duration((900))
                .repeat(0)
                .playOn(headerLayout);
        YoYo.with(Techniques.FadeOutRight)
                .duration((900))
                .repeat(0)

                .playOn(toggleLayout);
        YoYo.with(Techniques.FadeOutRight)
                .duration((900))
                .repeat(0)

                .playOn(mRecyclerView);
        YoYo.with(Techniques.SlideOutUp)
                .duration((400))
                .repeat(0)

                .playOn(mTvNum);
        YoYo.with(Techniques.SlideOutDown)
                .duration((400))
                .repeat(0)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After the note's 400 ms slide it is hidden and the temperature text
                        // becomes the cooling message, which pulses for 500 ms; the result screen
                        // therefore opens about 900 ms after the tap.
                        mNote.setVisibility(View.GONE);
                        mTvNum.setText(getString(R.string.cooling2));
                        YoYo.with(Techniques.Pulse)
                                .duration(500)
                                .repeat(0)
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // "unused" is written as 1 only when it currently reads
                                        // -1, so an existing value is never overwritten.
                                        int unused = prefs.getInt("unused");
                                        if (unused == -1) {
                                            PrefsHelper.KeyValue unusedValue = new PrefsHelper.KeyValue("unused", 1);
                                            prefs.putAll(unusedValue);
                                        }
                                        // Stores the time of this cooling and coolType 1 under a
                                        // separate prefs name; the Lottie animations are stopped
                                        // before leaving.
                                        PrefsHelper prefsHelper = new PrefsHelper(CpuCoolActivity.this, "TIME_CPU_COOL");
                                        long time = System.currentTimeMillis();
                                        prefsHelper.putAll(
                                                new PrefsHelper.KeyValue("time", time),
                                                new PrefsHelper.KeyValue("coolType", 1)
                                        );
                                        mGif.cancelAnimation();
                                        mBg.cancelAnimation();
                                        Bundle bundle = new Bundle();
                                        // Passed to ResultActivity under the AD_FLAG key. finish
                                        // follows, so going back from the result screen does not
                                        // return here.
                                        bundle.putString("AD_FLAG", "ca-app-pub-3940256099942544/1033173712");
                                        navigateTo(ResultActivity.class, bundle);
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
                })
                .playOn(mNote);
    }

    /**
     * Marks every entry checked without redrawing; the caller notifies the adapter afterwards.
     */
    private void selectAllApps() {
        for (RunningAppInfo info : appList) {
            info.setChecked(true);
        }
    }

    /**
     * Static helper that uses none of this screen's state: starts PhoneBoostActivity with the
     * given function under the "data open boost screen" extra key.
     */
    public static void startBoostScreen(Context context, BoostFunctions.BoostFunction boostFunction) {
        Intent intent = new Intent(context, PhoneBoostActivity.class);
        intent.putExtra("data open boost screen", boostFunction);
        context.startActivity(intent);
    }

    /**
     * Sets the title, tints the back arrow and labels the clean button, so the bound view fields
     * must already be set when this runs.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        center.setText(R.string.cool);
        left.getDrawable().setTint(ContextCompat.getColor(this, R.color.font_Color1));
        cleanView.setText(R.string.yijianjiangwen);
    }

    @Override
    public void initListeners() {
        prefs = new PrefsHelper(this, "IS_VIEW_USER");
        initViews();
        // On M and above, loading waits for onActivityResult while access is missing. The clean
        // button stays unclickable until the list arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (lacksUsageStatsPermission()) {
                requestUsageAccess();
            } else {
                loadApps();
            }
        } else {
            // Below M no access check is made and loading starts at once.
            loadApps();

        }
        cleanView.setClickable(false);
        mCheckBox.setOnClickListener(view -> onSelectAllClick(view));
    }

    /**
     * Returns true when usage-stats access has not been granted yet.
     */
    @SuppressLint("ObsoleteSdkInt")
    public boolean lacksUsageStatsPermission() {
        AppOpsManager appOps = (AppOpsManager) this.getSystemService(APP_OPS_SERVICE);
        // mode starts at 0, which equals AppOpsManager.MODE_ALLOWED, so on KitKat and earlier the
        // check is skipped and access is reported as present. checkOpNoThrow returns a mode
        // instead of throwing when the op is denied.
        int mode = 0;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    Process.myUid(), this.getPackageName());
        }
        return (mode != AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Runs RunningAppLoadTask on the thread pool; all visible changes happen in onAppsLoaded. It
     * can run twice when both the settings and guide screens return, and clearing before addAll
     * keeps the list from doubling.
     */
    public void loadApps() {
        new RunningAppLoadTask(new RunningAppLoadTask.AppLoadListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onAppsLoaded(List<RunningAppInfo> appInfos) {
                // A null result returns early, leaving the progress wheels spinning and the clean
                // button disabled.
                if (appInfos == null) {

                    return;
                }
                // Case-insensitive name order, e.g. "alarm" sorts before "Browser" even though
                // plain compareTo puts 'B' before 'a'.
                Collections.sort(appInfos, (info1, info2) -> {
                    return info1.getAppName().compareToIgnoreCase(info2.getAppName());
                });
                appList.clear();
                appList.addAll(appInfos);
                // Every entry starts checked before the adapter is notified, so all rows draw as
                // selected.
                selectAllApps();
                mCheckBox.setVisibility(View.VISIBLE);
                mProgressWheel4.setVisibility(View.GONE);
                mCheckBox3.setVisibility(View.VISIBLE);
                mProgressWheel3.setVisibility(View.GONE);
                // BatteryState.temperature is divided by 10 and printed with one decimal, e.g. 352
                // becomes "35.2℃". The text is set and hidden here, then set again and made
                // visible below, so SlideInDown plays from a hidden state.
                mTvNum.setText(tempFormat.format((double) BatteryState.temperature / 10) + "℃");
                mTvNum.setVisibility(View.GONE);
                appNum.setText(appList.size() + getString(R.string.apps));
                adapter.notifyDataSetChanged();
                // This is the only place the clean button gets its active background and becomes
                // clickable.
                cleanView.setBackgroundResource(R.drawable.ico_junk_bg_red);
                cleanView.setClickable(true);
                double temperature = (double) BatteryState.temperature / 10;
                mTvNum.setText(tempFormat.format(temperature) + "℃");
                mTvNum.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInDown)
                        .duration((400))
                        .repeat(0)
                        .playOn(mTvNum);
                mNote.setVisibility(View.VISIBLE);
                mNote.setText(getString(R.string.cpu_tempature));
                YoYo.with(Techniques.SlideInUp)
                        .duration((400))
                        .repeat(0)
                        .playOn(mNote);

            }

            // Progress and process-count callbacks are ignored; the screen updates only once the
            // full list arrives.
            @Override
            public void onAppProgress(int totalCount, String packageName) {

            }

            @Override
            public void onProcessCount(int procCount) {

            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only on M and above. Here false from lacksUsageStatsPermission means access was granted, so the
        // list loads; otherwise the screen closes.
        if (requestCode == REQUEST_CODE_USAGE_ACCESS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!lacksUsageStatsPermission()) {
                loadApps();
            } else {
                finish();
            }
        }
    }

    /**
     * Routes the three bound click targets: cleanView starts cleaning, left leaves the screen, and
     * layout4 folds or unfolds the list.
     */
    @OnClick({R.id.cleanView, R.id.left, R.id.layout4})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cleanView) {
            startClean();
        } else if (id == R.id.left) {
            // When the screen was opened with onlineFlag true, IndexActivity is started before
            // finishing, so that screen opens in place of this one.
            if (getIntent().getBooleanExtra("onlineFlag", false)) {
                startActivity(new Intent(CpuCoolActivity.this, IndexActivity.class));
            }
            finish();
        } else if (id == R.id.layout4) {
            // The list becomes GONE only when the 200 ms fade-out ends, so the icon switches at
            // once while the visibility check flips late.
            if (mRecyclerView.getVisibility() == View.VISIBLE) {
                icon.setImageResource(R.drawable.ic_right);
                YoYo.with(Techniques.FadeOutDown)
                        .duration(200)
                        .repeat(0)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mRecyclerView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .playOn(mRecyclerView);
            } else {
                // Made visible before FadeInUp so the animation can be seen; the icon points down
                // while the list is open.
                icon.setImageResource(R.drawable.ic_down);
                mRecyclerView.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeInUp)
                        .duration(200)
                        .repeat(0)
                        .playOn(mRecyclerView);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same path as the left button, optionally opening IndexActivity
        // and then finishing; super still handles the event afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getBooleanExtra("onlineFlag", false)) {
                startActivity(new Intent(CpuCoolActivity.this, IndexActivity.class));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        // The ids bound by the annotations above must all exist in this layout.
        return R.layout.activity_accelerate;
    }

    /**
     * BaseActivity hooks: this screen has no title bar and no swipe-back, and getPageName supplies
     * the label "PAGE_COOL".
     */
    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "PAGE_COOL";
    }

    /**
     * "######0.0" prints at least one integer digit and exactly one fraction digit, so 5 tenths
     * shows as "0.5" and 350 as "35.0". It is a field initialiser, so it exists before any load
     * callback uses it.
     */
    private final DecimalFormat tempFormat = new DecimalFormat("######0.0");

}
