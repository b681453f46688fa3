/*
 * Walks a first-time user through the privacy policy, a storage-usage display and the storage
 * permission request. initListeners shows a privacy popup that cannot be dismissed by touching
 * outside it, and declining closes the activity. It also starts a background task whose free and
 * total byte counts fill the arc and labels, and it bounces a text view. Tapping layout1 starts
 * the permission flow: on API 30 and later it goes through the all-files-access settings screen
 * and onActivityResult, and below that it goes straight to the storage permission request. A full
 * grant writes the new-user flag, opens IndexActivity and finishes this screen.
 */
package com.eric.cloudlet.ui.splash;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.eric.cloudlet.R;
import com.eric.cloudlet.base.BaseActivity;
import com.eric.cloudlet.clean.StorageUsageTask;
import com.eric.cloudlet.ui.guide.ManageWriteSettingsGuideActivity;
import com.eric.cloudlet.ui.main.IndexActivity;
import com.eric.cloudlet.util.AnalyticsEvents;
import com.eric.cloudlet.util.PrefsHelper;
import com.eric.cloudlet.util.SizeFormatter;
import com.eric.cloudlet.util.ToastUtil;
import com.eric.cloudlet.widget.PrivacyPolicyPopup;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.king.view.arcseekbar.ArcSeekBar;
import com.lxj.xpopup.XPopup;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class NewUserActivity extends BaseActivity {

    /**
     * Request code for the all-files-access settings screen; onActivityResult acts only on results
     * carrying this code.
     */
    private static final int REQUEST_MANAGE_STORAGE = 1104;

    /**
     * Bound to the main looper in initView, so anything posted through it runs on the UI thread.
     */
    private Handler mainHandler;

    @BindView(R.id.arcSeekBar2)
    ArcSeekBar mSeekBar2;

    @BindView(R.id.usedSpace)
    TextView mUsedSpace;

    @BindView(R.id.availableSpace)
    TextView mAvailableSpace;

    @BindView(R.id.unit)
    TextView mUnit;

    @BindView(R.id.tv)
    TextView mTv;

    @BindView(R.id.layout1)
    RelativeLayout mLayout;

    PrefsHelper preferences;

    private YoYo.YoYoString bounce;

    /**
     * Callback from PrivacyPolicyPopup. Any code other than 3 leaves the activity open. Because
     * code is unboxed for the comparison, it must not be null.
     */
    private void onPolicyResult(Integer code) {
        // 3: the user declined the privacy policy
        if (code == 3) {
            finish();
            return;
        }
    }

    /**
     * Asks for the whole storage group and then branches on the outcome. On a full grant it leaves
     * this screen; otherwise it either guides the user or only logs the result.
     */
    private void requestStoragePermission() {
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never means the user chose not to be asked again, so only the app's
                        // permission settings page can change the answer.
                        if (never) {
                            XXPermissions.startPermissionActivity(NewUserActivity.this, permissions);
                        } else {
                            ToastUtil.show(getString(R.string.fail));
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean success) {
                        if (success) {
                            AnalyticsEvents.trackEvent("STORAGE_PERMISSION_SUCCESS");
                            MobclickAgent.onEvent(NewUserActivity.this, "STORAGE_PERMISSION_SUCCESS");

                            // Stores new=1 under the IS_NEW_USER store, which SplashActivity also
                            // opens.
                            preferences = new PrefsHelper(NewUserActivity.this, "IS_NEW_USER");
                            PrefsHelper.KeyValue keyValue = new PrefsHelper.KeyValue("new", 1);
                            preferences.putAll(keyValue);
                            Intent intent = new Intent(NewUserActivity.this, IndexActivity.class);
                            intent.putExtra("tag",2);
                            startActivity(intent);
                            // Finishing keeps Back in IndexActivity from returning to this screen.
                            finish();
                        } else {
                            // On a partial grant only the failure events are logged, and the user
                            // stays here to tap again.
                            AnalyticsEvents.trackEvent("STORAGE_PERMISSION_FAIL");
                            MobclickAgent.onEvent(NewUserActivity.this, "STORAGE_PERMISSION_FAIL");
                        }
                    }
                });
    }

    /**
     * Derives used bytes as total minus free. mAvailableSpace and mUnit show that used size, while
     * mUsedSpace and the arc show the free share as a whole percent. Example: 32 GB free of 128 GB
     * shows 96 GB used and a percentValue of (int)(0.25 × 100) = 25.
     */
    private void updateStorageUi(long freeBytes, long totalBytes) {
        long usedBytes = totalBytes - freeBytes;
        SizeFormatter.FormattedSize formattedSize = SizeFormatter.formatSize(usedBytes);
        mAvailableSpace.setText(formattedSize.value);
        mUnit.setText(formattedSize.unit.mShortValue);

        int percentValue = (int) ((float) freeBytes / totalBytes * 100);
        mUsedSpace.setText(String.valueOf(percentValue));
        mSeekBar2.setMax(100);
        mSeekBar2.setProgress(percentValue);
        // Animates the arc from 0 up to the same percentage over 2000 ms.
        mSeekBar2.showAnimation(0, percentValue, 2000);
    }

    private void openWriteSettingsGuide() {
        startActivity(new Intent(this, ManageWriteSettingsGuideActivity.class));
    }

    /**
     * Does nothing below API 30. If all-files access is already granted, it skips the settings
     * screen.
     */
    private void requestAllFilesAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                requestStoragePermission();
                return;
            }

            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivityForResult(intent, REQUEST_MANAGE_STORAGE);
            MobclickAgent.onEvent(NewUserActivity.this, "ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
            AnalyticsEvents.trackEvent("ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");

            // The new Handler uses the calling thread's looper, the UI thread when reached from
            // onClick. After 300 ms the guide activity opens on top of the settings screen that
            // was just launched.
            new Handler().postDelayed(this::openWriteSettingsGuide, 300);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initListeners() {
        // With outside touches ignored, the popup closes only through its own controls, which
        // report back through onPolicyResult.
        new XPopup.Builder(this)
                .dismissOnTouchOutside(Boolean.FALSE)
                .isDestroyOnDismiss(true)
                .asCustom(new PrivacyPolicyPopup(this, this::onPolicyResult))
                .show();

        // progressColors is set by its field initializer when the activity is constructed, so it
        // is already filled when this runs.
        mSeekBar2.setProgressColor(progressColors);
        // Running on THREAD_POOL_EXECUTOR keeps this task from queuing behind other AsyncTasks on
        // the default serial executor.
        new StorageUsageTask(this::updateStorageUi).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Bounces mTv for 3 seconds per cycle, repeating until onDestroy stops it. The listener
        // callbacks do nothing.
        bounce = YoYo.with(Techniques.Bounce)
                .duration(3000)
                .repeat(YoYo.INFINITE)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .playOn(mTv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bounce is assigned in initListeners, which must have run before the activity is
        // destroyed.
        bounce.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the settings screen continues only if access was granted; otherwise
        // nothing happens until the next tap.
        if (requestCode == REQUEST_MANAGE_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                requestStoragePermission();
            }
        }
    }

    @OnClick({R.id.layout1})
    public void onClick(View view) {
        if (view.getId() == R.id.layout1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requestAllFilesAccess();
            } else {
                // Posting runs the request after the current click dispatch returns.
                mainHandler.post(this::requestStoragePermission);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_user;
    }

    @Override
    protected String getPageName() {
        return "PAGE_FIRST";
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    /**
     * The same color appears twice, so the arc's progress gradient renders as one solid color.
     */
    private final int[] progressColors = {0xFF4BB0EF, 0xFF4BB0EF};
}
