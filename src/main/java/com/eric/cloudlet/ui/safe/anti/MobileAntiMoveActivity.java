/*
 * Runs the movement alarm: accelerometer z readings arm protection once the phone has lain still
 * for 3 seconds, and a later out-of-band reading sets off a looping siren, a blinking torch and
 * vibration. onSensorChanged posts stateCheckRunnable, which calls startProtection once;
 * startProtection arms protecting and schedules hideLayoutRunnable to black out the screen. An
 * out-of-band reading while armed calls triggerAlarm, which starts startFlashing, startAlarm and
 * startVibration, and the flash TimerTask feeds torchHandler, which calls turnOnTorch and
 * turnOffTorch. The flags protectState, protecting and alarmStopped order these steps, and
 * onDestroy stops every output.
 */
package com.eric.cloudlet.ui.safe.anti;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.eric.cloudlet.util.PrefsHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens to its own accelerometer between onResume and onPause; sensor callbacks, handlers and
 * animations run on the main thread, and only the flash TimerTask runs elsewhere.
 */
@SuppressLint("NonConstantResourceId")
public class MobileAntiMoveActivity extends BaseActivity implements SensorEventListener {
    @BindView(R.id.btn)
    Button mBtnProtect;
    @BindView(R.id.left)
    ImageView img;
    @BindView(R.id.center)
    TextView mCenter;
    @BindView(R.id.lottie)
    LottieAnimationView mLottieAnimationView;
    @BindView(R.id.scan_bg)
    LottieAnimationView mLottieAnimationViewBg;
    @BindView(R.id.scan_gif)
    LottieAnimationView mLottieAnimationViewGif;
    @BindView(R.id.lay_setting)
    LinearLayout mLayout;
    @BindView(R.id.im_icon)
    ImageView mImageView;
    @BindView(R.id.layout_base)
    RelativeLayout mBaseLayout;
    /**
     * Black cover shown while protection runs; tapping it restores the normal screen in click.
     */
    @BindView(R.id.black_layout)
    LinearLayout mBlackLayout;
    @BindView(R.id.tv_scan)
    TextView mTvScan;
    @BindView(R.id.tv_note)
    TextView mTvNote;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    /**
     * Created for each alarm in startAlarm and released in stopAlarm; alarmStopped tells whether
     * one is live.
     */
    private MediaPlayer alarmPlayer;
    private Vibrator vibrator;
    private Timer flashTimer;
    private TimerTask flashTask;
    /**
     * True while no alarmPlayer is playing, so startAlarm and stopAlarm never create or release
     * twice.
     */
    private boolean alarmStopped = true;
    /**
     * Set true only by startProtection, and cleared by any out-of-band reading, by the button and
     * by triggerAlarm; triggerAlarm acts only while it is true.
     */
    private boolean protecting = false;
    /**
     * Stays 0 until startProtection runs, then stays 1 for the life of the activity; it gates
     * stateCheckRunnable and the re-posting of hideLayoutRunnable.
     */
    private int protectState = 0;
    private CameraManager cameraManager;
    /**
     * Used only below API 23, where the torch is driven through a Camera preview.
     */
    private Camera camera;
    /**
     * Written by the timer thread in startFlashing; holds the last torch state sent, 1 for on and
     * 0 for off.
     */
    private int flashState;

    @OnClick({R.id.left, R.id.btn, R.id.black_layout})
    @SuppressLint("UseCompatLoadingForDrawables")
    void click(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            // Undoes what hideLayoutRunnable changed and re-enables the button; while protectState
            // is 1, the next steady reading posts hideLayoutRunnable again 5000 ms later.
            case R.id.black_layout:
                mCenter.setVisibility(View.VISIBLE);
                img.getDrawable().setTint(ContextCompat.getColor(this, R.color.font_Color1));
                mBaseLayout.setBackgroundColor(getResources().getColor(R.color.main_Color));
                mBlackLayout.setVisibility(View.GONE);
                mBtnProtect.setVisibility(View.VISIBLE);
                mBtnProtect.setEnabled(true);
                break;
            // Disarms before the 300 ms slide-out so no reading during it can trigger an alarm,
            // then finish() runs when the animation ends.
            case R.id.btn:
                mLottieAnimationView.cancelAnimation();
                mBtnProtect.setEnabled(false);
                mBtnProtect.setText("开始保护");
                mBtnProtect.setBackground(getResources().getDrawable(R.drawable.ico_junk_bg_gary));
                protecting = false;
                YoYo.with(Techniques.SlideOutRight)
                        .duration(300)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mBtnProtect.setEnabled(true);
                                mLayout.setVisibility(View.VISIBLE);
                                mLottieAnimationView.setVisibility(View.GONE);
                                YoYo.with(Techniques.SlideInLeft)
                                        .duration(300)
                                        .playOn(mLayout);
                                finish();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .playOn(mLottieAnimationView);

                break;
        }
    }

    /**
     * The task runs on the Timer's own thread every 500 ms, starting at once, so it only flips
     * flashState and hands the value to torchHandler, which drives the torch on the main thread.
     * From flashState 0 the first tick sends 1 (on) and the next sends 0 (off), giving one on/off
     * cycle per second.
     */
    private void startFlashing() {
        flashTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                flashState = flashState == 0 ? 1 : 0;
                message.what = flashState;
                torchHandler.sendMessage(message);
            }
        };
        flashTimer = new Timer();
        flashTimer.schedule(flashTask, 0, 500);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void startProtection() {
        protectState = 1;
        mTvScan.setText("保护中");
        mTvNote.setText("已进入防移动保护，请勿移动手机");
        mImageView.setImageResource(R.drawable.ic_dunpai);
        mBtnProtect.setEnabled(false);
        mBtnProtect.setText("结束保护");
        mBtnProtect.setBackground(getResources().getDrawable(R.drawable.ico_junk_bg_red));
        mLottieAnimationViewBg.cancelAnimation();
        mLottieAnimationViewGif.cancelAnimation();
        protecting = true;
        uiHandler.postDelayed(hideLayoutRunnable, 3000);
    }

    /**
     * From API 23 the torch is switched through CameraManager on camera id "0" without opening a
     * camera. Below that, the preview is stopped and the Camera released, so the next turnOnTorch
     * reopens it; with camera null that branch does nothing.
     */
    private void turnOffTorch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                cameraManager.setTorchMode("0", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
    }

    /**
     * Below API 23 the torch lights only if the device lists FEATURE_CAMERA_FLASH. The Camera is
     * opened once and kept in camera until turnOffTorch releases it, and torch mode is applied
     * with a running preview.
     */
    private void turnOnTorch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                cameraManager.setTorchMode("0", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PackageManager pm = getPackageManager();
            FeatureInfo[] features = pm.getSystemAvailableFeatures();
            for (FeatureInfo f : features) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                    if (camera == null) {
                        camera = Camera.open();
                    }
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);
                    camera.startPreview();
                }
            }
        }
    }

    /**
     * Runnables posted here are removed by object, so one removeCallbacks call drops every pending
     * copy.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * onSensorChanged queues a copy on every steady reading while protectState is 0, so many can
     * be pending. The first to run starts protection, and each later one finds protectState 1 and
     * clears the rest. Example: protection starts 3000 ms after the first steady reading that
     * follows the last out-of-band one, because any out-of-band reading empties the queue.
     */
    Runnable stateCheckRunnable = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            try {
                if (protectState == 0) {
                    startProtection();
                } else {
                    uiHandler.removeCallbacks(stateCheckRunnable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Blacks out the screen and hides the title and button, then removes its own other pending
     * copies, which onSensorChanged may have queued while the cover was gone.
     */
    Runnable hideLayoutRunnable = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            try {
                mBlackLayout.setVisibility(View.VISIBLE);
                mBaseLayout.setBackgroundColor(Color.BLACK);
                img.getDrawable().setTint(ContextCompat.getColor(MobileAntiMoveActivity.this, R.color.font_Color5));
                mCenter.setVisibility(View.GONE);
                mBtnProtect.setVisibility(View.GONE);
                mBtnProtect.setEnabled(false);
                uiHandler.removeCallbacks(hideLayoutRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 切换手电筒开关（1 开，0 关）
     */
    Handler torchHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages come only from startFlashing's task; a what other than 0 or 1 is ignored.
            switch (msg.what) {
                case 1:
                    turnOnTorch();
                    break;
                case 0:
                    turnOffTorch();
                    break;
            }
        }
    };

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    /**
     * Writes "anti" = 1 to the FIRST_USED_CHANGE prefs each time the view is set up, then shows
     * and tints the back icon.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        PrefsHelper prefsHelper = new PrefsHelper(this, "FIRST_USED_CHANGE");
        prefsHelper.putAll(new PrefsHelper.KeyValue("anti", 1));
        img.setVisibility(View.VISIBLE);
        mCenter.setText(R.string.moving_alarm);
        img.getDrawable().setTint(ContextCompat.getColor(this, R.color.font_Color1));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mobile_anti_move;
    }

    /**
     * Fetches cameraManager for the API 23+ torch and the accelerometer that onResume registers,
     * and starts the two scanning animations.
     */
    @Override
    public void initListeners() {
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mLottieAnimationViewBg.playAnimation();
        mLottieAnimationViewGif.playAnimation();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * Does nothing until startAlarm has run; a released player is not reused, so the next
     * startAlarm creates a new one.
     */
    public void stopAlarm() {
        if (!alarmStopped) {
            alarmPlayer.stop();
            alarmPlayer.release();
            alarmStopped = true;
        }
    }

    /**
     * The sound starts at once, and the alarm look appears after mLayout has slid out (300 ms):
     * red background, a white enabled button, a hidden cover and the alarm Lottie sliding in and
     * playing. alarmStopped is cleared in the same call, so a second call during the slide does
     * nothing.
     */
    public void startAlarm() {
        if (alarmStopped) {
            alarmPlayer = MediaPlayer.create(this, R.raw.police);
            alarmPlayer.setLooping(true);
            alarmPlayer.start();
            YoYo.with(Techniques.SlideOutRight)
                    .duration(300)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mCenter.setVisibility(View.VISIBLE);
                            img.getDrawable().setTint(ContextCompat.getColor(MobileAntiMoveActivity.this, R.color.font_Color1));
                            // INVISIBLE is not GONE, so the 5000 ms cover re-post in
                            // onSensorChanged is not queued in the alarm state.
                            mBlackLayout.setVisibility(View.INVISIBLE);
                            mBaseLayout.setBackgroundColor(getResources().getColor(R.color.color_B83535));
                            mBtnProtect.setTextColor(getResources().getColor(R.color.font_Color1));
                            mBtnProtect.setBackground(getResources().getDrawable(R.drawable.ico_junk_bg_white));
                            mBtnProtect.setVisibility(View.VISIBLE);
                            mBtnProtect.setEnabled(true);
                            mLayout.setVisibility(View.GONE);
                            mLottieAnimationView.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.SlideInLeft)
                                    .duration(300)
                                    .playOn(mLottieAnimationView);
                            mLottieAnimationView.playAnimation();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .playOn(mLayout);

            alarmStopped = false;
        }
    }

    /**
     * Pattern {300, 500} with repeat index 0: wait 300 ms, vibrate 500 ms, and loop from the start
     * until vibrator.cancel() in onDestroy.
     */
    public void startVibration() {
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(new long[]{300, 500}, 0);
    }

    /**
     * Cancels a pending cover, starts torch, sound and vibration together, then disarms.
     * protecting turns true only in startProtection, which runs at most once, so this sequence
     * runs at most once per activity instance.
     */
    public void triggerAlarm() {
        if (protecting) {
            uiHandler.removeCallbacks(hideLayoutRunnable);
            startFlashing();
            startAlarm();
            startVibration();
            protecting = false;
        }
    }

    /**
     * Only z is used: subtracting standard gravity leaves about 0 for a phone lying flat and
     * still. Example: z = 9.9 gives gz ≈ 0.09, a steady reading; z = 11.2 gives gz ≈ 1.39, which
     * alarms if armed; an upright phone with z ≈ 0 gives gz ≈ -9.8, also out of band.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        //分别获得x、y、z轴的加速度
        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];
        float z = sensorEvent.values[2];
        // x、y、z轴的加速度值（坐标系的原点在手机屏幕的中心，且z轴正方向朝外，屏幕外为正，内为负）
        // 去掉重力加速度后的z轴加速度
        float gz = z - SensorManager.GRAVITY_EARTH;
        // gz of exactly 1 or -1 starts no alarm here, yet it still falls into the else branch
        // below and disarms.
        if (gz > 1) {
            //触发报警
            if (protecting) {
                triggerAlarm();
            }
        } else if (gz < -1) {
            if (protecting) {
                triggerAlarm();
            }
        }

        // Each steady reading queues another delayed start or cover, and the runnables clear their
        // own duplicates when they run.
        if (gz < 1 && gz > -1) {
            if (protectState == 0) {
                uiHandler.postDelayed(stateCheckRunnable, 3000);
            }
            if (protectState == 1 && mBlackLayout.getVisibility() == View.GONE) {
                uiHandler.postDelayed(hideLayoutRunnable, 5000);
            }
        } else {
            // Any reading outside the band disarms, drops a pending start and shows the scanning
            // texts. protectState stays 1, so startProtection does not run again.
            mTvScan.setText("扫描中");
            mTvNote.setText("保持手机静止，已激活防移动模式");
            mImageView.setImageResource(R.drawable.ic_phone);
            protecting = false;
            uiHandler.removeCallbacks(stateCheckRunnable);
        }
    }

    /**
     * Every step tolerates an alarm that never started: null checks, the alarmStopped flag, and
     * the null camera or caught exception in turnOffTorch.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flashTimer != null) {
            flashTimer.cancel();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        stopAlarm();
        // Torch messages the timer left queued are dropped, and the torch is forced off last.
        torchHandler.removeCallbacksAndMessages(null);
        turnOffTorch();
    }

    /**
     * No readings arrive while paused, so an armed screen cannot alarm until it resumes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 为传感器注册监听器
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Accuracy changes are ignored; every reading is used as it arrives.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
