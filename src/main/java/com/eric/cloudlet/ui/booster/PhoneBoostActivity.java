/*
 * Lists the running apps the user can stop, lets them choose which ones, and plays a boost
 * animation before opening a result screen. On API 23 and up, initListeners checks usage-stats
 * access; if it is missing, the user goes to the system settings with a guide screen, and
 * onActivityResult either loads the apps or closes this screen. The load callback fills the shared
 * appList, checks every entry, enables the boost button and starts a memory reading that feeds
 * updateMemoryUsage. Item checkboxes and the select-all box both write the checked flags that
 * CleanTask later receives from startBoost.
 */
package com.eric.cloudlet.ui.booster;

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
import com.eric.cloudlet.clean.MemoryUsageTask;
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
public class PhoneBoostActivity extends BaseActivity
{
    /**
     * The settings screen and the guide screen both use this request code, so onActivityResult
     * handles a return from either with the same check.
     */
    private static final int REQUEST_CODE_USAGE_ACCESS = 11011 + 1;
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

    @BindView(R.id.ck1)
    AppCompatCheckBox mCheckBox1;

    @BindView(R.id.cb2)
    AppCompatCheckBox mCheckBox2;

    @BindView(R.id.pb1)
    ProgressWheel mProgressWheel1;

    @BindView(R.id.pb2)
    ProgressWheel mProgressWheel2;

    @BindView(R.id.pb4)
    ProgressWheel mProgressWheel4;

    @BindView(R.id.fl_adplaceholder)
    FrameLayout mViewGroup;

    private TextView runningText;
    private LinearLayout layoutTop;

    /**
     * The adapter, the select-all box and CleanTask all share this list. It is cleared and
     * refilled in place rather than reassigned, because the adapter was built on this same
     * instance and would not see a new one.
     */
    List<RunningAppInfo> appList = new ArrayList<>();
    private BoostAdapter adapter;
    private LinearLayout layoutToggle;
    /**
     * Null until initListeners opens the "IS_VIEW_USER" store. startBoost reads it later, so it
     * must be set before a boost can finish.
     */
    private PrefsHelper prefs;

    /**
     * Starts the system usage-access settings for a result, then 300 ms later starts the guide
     * screen for the same result code. Does nothing below API 21 or when access is already
     * granted.
     */
    private void requestUsageAccess(int reqCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // lacksUsageStatsPermission is true when access is missing, so this branch runs only without the
            // grant.
            if (lacksUsageStatsPermission()) {
                startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),
                        reqCode);
                // 等待300ms
                Handler handler = new Handler();
                // Waiting 300 ms lets the settings screen start first, so the guide opens on top
                // of it.
                handler.postDelayed(() -> openUsageGuide(reqCode), 300);
            }
        }
    }

    /**
     * Uses mGif and mRecyclerView, so it must run after view binding. It finds the three views
     * that have no binding annotation, slides in the header and toggle rows, starts both scan
     * animations and wires the list to appList.
     */
    private void initViews()
    {
        layoutTop = findViewById(R.id.layout1);
        layoutToggle = findViewById(R.id.layout4);
        runningText = findViewById(R.id.tv4);
        runningText.setText(R.string.yunxing);
        layoutTop.setVisibility(View.VISIBLE);
        layoutToggle.setVisibility(View.VISIBLE);

        YoYo.with(Techniques.SlideInLeft).duration(400).repeat(0).playOn(layoutTop);
        YoYo.with(Techniques.SlideInLeft).duration(400).repeat(0).playOn(layoutToggle);

        mGif.playAnimation();
        mBg.playAnimation();

        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BoostAdapter(appList, this);
        adapter.setAnimationEnable(true);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInLeft);
        mRecyclerView.setAdapter(adapter);

        // Each item checkbox change reports its adapter position, which setAppChecked uses as an
        // index into appList.
        adapter.setOnItemCheckListener((i, itemChecked) -> setAppChecked(i, itemChecked));

    }

    private void openUsageGuide(int reqCode) {
        startActivityForResult(new Intent(this,
                UsageAccessGuideActivity.class), reqCode);

        AnalyticsEvents.trackEvent("ACCESS_SETTINGS_PERMISSION");
        MobclickAgent.onEvent(this, "ACCESS_SETTINGS_PERMISSION");

    }



    /**
     * Unchecking any one item clears the select-all box. Checking an item never re-checks that
     * box, even when every item is now checked. i must be a valid index into appList, or get
     * throws.
     */
    private void setAppChecked(int i, boolean b)
    {
        if(!b){
            mCheckBox.setChecked(false);
        }
        RunningAppInfo item = appList.get(i);
        item.setChecked(b);
        appList.set(i, item);
    }

    /**
     * Runs on a click, after the box has already toggled, so isChecked gives its new state. That
     * state is copied to every entry, and the whole list is refreshed so each item shows it. With
     * an empty list, only the refresh happens.
     */
    private void onSelectAllClick(View view)
    {
        for (int i = 0; i < appList.size(); i++)
        {
            RunningAppInfo item = appList.get(i);
            item.setChecked(mCheckBox.isChecked());
            appList.set(i, item);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Disabling the button first stops a second tap from starting another CleanTask. The result
     * screen is reached through a chain of animations. When mNote's slide-out ends, the text
     * changes and mTvNum pulses, and when the pulse ends, prefs are written and the next screen
     * opens. The navigation waits on these animations only, not on CleanTask.
     */
    private void startBoost()
    {
        cleanView.setClickable(false);
        // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of in the
        // default serial queue. It receives appList with its current checked flags.
        new CleanTask(this, appList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        YoYo.with(Techniques.FadeOutRight)
                .duration(900)
                .repeat(0)
                .playOn(layoutTop);
        YoYo.with(Techniques.FadeOutRight)
                .duration(900)
                .repeat(0)
                .playOn(layoutToggle);
        YoYo.with(Techniques.FadeOutRight)
                .duration(900)
                .repeat(0)
                .playOn(mRecyclerView);

        YoYo.with(Techniques.SlideOutUp).duration(400).repeat(0).playOn(mTvNum);
        // Both slide-outs last 400 ms. Only this one carries the listener that moves the chain to
        // the next step.
        YoYo.with(Techniques.SlideOutDown)
                .duration(400)
                .repeat(0)
                .withListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        // 把文本放大载缩小
                        mNote.setVisibility(View.GONE);
                        mTvNum.setText(getString(R.string.boosting));
                        YoYo.with(Techniques.Pulse)
                                .duration(500)
                                .repeat(0)
                                .withListener(new Animator.AnimatorListener()
                                {
                                    @Override
                                    public void onAnimationStart(Animator animation)
                                    {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation)
                                    {

                                        // The key is set to 1 only when getInt reports -1. Any
                                        // other stored value is left as it is.
                                        int booster = prefs.getInt("unused");
                                        if (booster == -1)
                                        {
                                            prefs.putAll(new PrefsHelper.KeyValue("unused", 1));
                                        }
                                        // Writes the boost time in milliseconds, with type 1, to a
                                        // separate "TIME_PHONE_BOOSTER" store.
                                        PrefsHelper prefsHelper = new PrefsHelper(PhoneBoostActivity.this, "TIME_PHONE_BOOSTER");
                                        prefsHelper.putAll(
                                                new PrefsHelper.KeyValue("time", System.currentTimeMillis()),
                                                new PrefsHelper.KeyValue("boostType", 1)
                                        );
                                        // 事件播放完成，取消动画
                                        mGif.cancelAnimation();
                                        mBg.cancelAnimation();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("AD_FLAG", "ca-app-pub-0000000000000000/0000000000");
                                        navigateTo(ResultActivity.class, bundle);
                                        // Finishing here removes this screen, so leaving the
                                        // result screen does not return to it.
                                        finish();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation)
                                    {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation)
                                    {

                                    }
                                }).playOn(mTvNum);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation)
                    {

                    }
                })
                .playOn(mNote);
    }



    /**
     * Changes the flags without notifying the adapter. onAppsLoaded calls notifyDataSetChanged
     * afterwards.
     */
    private void setAllChecked(boolean checked)
    {
        for (RunningAppInfo info : appList)
        {
            info.setChecked(checked);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        center.setText(R.string.quick);
        left.getDrawable().setTint(ContextCompat.getColor(this,R.color.font_Color1));
        cleanView.setText(R.string.yijianjiasu);
    }

    /**
     * prefs must be set and initViews must build the adapter before loadApps can deliver results
     * into it. Below API 23, apps load without any access check.
     */
    @Override
    public void initListeners()
    {
        prefs = new PrefsHelper(this, "IS_VIEW_USER");

        initViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (lacksUsageStatsPermission()) {
                requestUsageAccess(REQUEST_CODE_USAGE_ACCESS);
            } else {
                loadApps();
            }
        } else {
            loadApps();
        }

        // The boost button stays unclickable until onAppsLoaded enables it, so a boost cannot
        // start on an empty list.
        cleanView.setClickable(false);
        mCheckBox.setOnClickListener(this::onSelectAllClick);
    }

    // Returns true while usage-stats access is not granted.
    @SuppressLint("ObsoleteSdkInt")
    public boolean lacksUsageStatsPermission() {
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        // Starting from MODE_ALLOWED means that on API 19 and lower, access always counts as
        // granted.
        int mode = AppOpsManager.MODE_ALLOWED;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // Looks up the mode of the usage-stats operation for this app's uid and package. Any
            // mode other than MODE_ALLOWED, MODE_DEFAULT included, counts as lacking access.
            mode = appOps.checkOpNoThrow(
                    "android:get_usage_stats",
                    Process.myUid(),
                    getPackageName());
        }
        return mode != AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Ignores the progress and count callbacks. If the result is null, nothing changes: the button
     * stays unclickable and the progress wheels stay visible.
     */
    public void loadApps()
    {
        new RunningAppLoadTask(new RunningAppLoadTask.AppLoadListener()
        {
            @Override
            public void onAppProgress(int current, String title)
            {
            }

            @Override
            public void onProcessCount(int length)
            {
            }

            @Override
            public void onAppsLoaded(List<RunningAppInfo> appList)
            {
                if (appList != null)
                {

                    // Sorts by app name, ignoring case, so "camera" comes before "Clock".
                    Collections.sort(appList, (lhs, rhs) -> lhs
                            .getAppName()
                            .compareToIgnoreCase(rhs.getAppName()));

                    PhoneBoostActivity.this.appList.clear();
                    PhoneBoostActivity.this.appList.addAll(appList);
                    setAllChecked(true);
                    mTvNum.setVisibility(View.GONE);
                    // Puts the count in front of the R.string.apps text: with 12 apps, "12" is
                    // followed directly by that text.
                    appNum.setText(PhoneBoostActivity.this.appList.size() + PhoneBoostActivity.this.getString(R.string.apps));
                    adapter.notifyDataSetChanged();
                    cleanView.setBackgroundResource(R.drawable.ico_junk_bg_red);
                    cleanView.setClickable(true);
                    mCheckBox.setVisibility(View.VISIBLE);
                    mCheckBox1.setVisibility(View.VISIBLE);
                    mCheckBox2.setVisibility(View.VISIBLE);
                    mProgressWheel1.setVisibility(View.GONE);
                    mProgressWheel2.setVisibility(View.GONE);
                    mProgressWheel4.setVisibility(View.GONE);

                    // 获取已使用内存
                    new MemoryUsageTask((used, total) -> updateMemoryUsage(used, total)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }

        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Shows used memory as a whole percentage and slides the number and note back in. The fraction
     * is computed in float and then truncated: used 3 of total 4 gives 75%, and 2 of 3 gives
     * 66.66, shown as 66%.
     */
    private void updateMemoryUsage(long used, long total)
    {
        mTvNum.setVisibility(View.VISIBLE);
        mTvNum.setText((int) ((used / (float) total) * 100) + "%");
        YoYo.with(Techniques.SlideInDown)
                .duration(400)
                .repeat(0)
                .playOn(mTvNum);

        mNote.setVisibility(View.VISIBLE);
        mNote.setText(getString(R.string.neicunshiyong));
        YoYo.with(Techniques.SlideInUp)
                .duration(400)
                .repeat(0)
                .playOn(mNote);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On API 23 and up, returning from either the settings or the guide screen loads the apps
        // if access is now granted. Otherwise this screen closes, since the list cannot be built
        // without access.
        if (requestCode == REQUEST_CODE_USAGE_ACCESS
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (!lacksUsageStatsPermission()) {
                loadApps();
            } else {
                finish();
            }
        }

    }

    /**
     * Handles the back icon, the boost button and the toggle row that shows or hides the list.
     */
    @OnClick({R.id.left, R.id.cleanView, R.id.layout4})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.left:

                // When the intent carries "onlineFlag" as true, the index screen opens before this
                // one closes. Without the extra, the default false just closes this screen.
                if (getIntent().getBooleanExtra("onlineFlag", false))
                {
                    startActivity(new Intent(PhoneBoostActivity.this, IndexActivity.class));
                }
                finish();

                break;

            case R.id.cleanView:

                startBoost();

                break;
            case R.id.layout4:

                // Visibility decides the direction. When hiding, the list is set GONE only after
                // the 200 ms fade-out ends, so the fade stays visible. When showing, it is made
                // VISIBLE before the fade-in, or the fade would not be seen. The arrow icon is
                // swapped to match.
                if (mRecyclerView.getVisibility() == View.VISIBLE)
                {
                    icon.setImageResource(R.drawable.ic_right);
                    YoYo.with(Techniques.FadeOutDown)
                            .duration(200)
                            .repeat(0)
                            .withListener(new Animator.AnimatorListener()
                            {
                                @Override
                                public void onAnimationStart(Animator animation)
                                {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation)
                                {
                                    mRecyclerView.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation)
                                {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation)
                                {

                                }
                            })
                            .playOn(mRecyclerView);
                } else
                {
                    icon.setImageResource(R.drawable.ic_down);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.FadeInUp)
                            .duration(200)
                            .repeat(0)
                            .playOn(mRecyclerView);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            // The back key follows the same rule as the back icon.
            case KeyEvent.KEYCODE_BACK:

                if (getIntent().getBooleanExtra("onlineFlag", false))
                {
                    startActivity(new Intent(PhoneBoostActivity.this, IndexActivity.class));
                }
                finish();

                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId()
    {
        // The layout must contain every id bound in PhoneBoostActivity_ViewBinding, or binding
        // throws.
        return R.layout.activity_accelerate;
    }

    @Override
    protected boolean isTitleBarVisible()
    {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled()
    {
        return false;
    }

    @Override
    protected String getPageName()
    {
        return "PAGE_QUICK";
    }

}
