/*
 * Presents an incoming-call style screen in two phases, using only local sounds, vibration and
 * animations. While ringing, initView starts a looping ringtone, flashing answer and reject
 * buttons and a repeating vibration, and prepares a proximity wake lock; onResume and onPause
 * register and unregister the ProximityListener that acquires it. Tapping answer runs
 * releaseResources, plays a one-shot call sound, starts the Chronometer and cross-fades to the
 * in-call layout, where the speaker button toggles speakerphone. Both phases share the
 * mediaPlayer, vibrator and wakeLock fields, which onDestroy releases again.
 */
package com.eric.cloudlet.ui.safe.call;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.eric.cloudlet.R;
import com.eric.cloudlet.base.BaseActivity;
import com.eric.cloudlet.util.EmptyUtils;
import com.gyf.immersionbar.ImmersionBar;

@SuppressLint("NonConstantResourceId")
public class AnswerPhoneActivity extends BaseActivity {
    /**
     * Answering sets this layout GONE once it has faded out, then makes CALL_LAY2 visible and
     * fades it in.
     */
    @BindView(R.id.CALL_LAY1)
    RelativeLayout mRelativeLayout1;

    @BindView(R.id.CALL_LAY2)
    RelativeLayout mRelativeLayout2;

    @BindView(R.id.sure)
    ImageView mImageView1;

    @BindView(R.id.cancel2)
    ImageView mImageView2;

    @BindView(R.id.time)
    Chronometer mTime;

    /**
     * The speaker toggle swaps this image between call_speaker and call_ys to show its state.
     */
    @BindView(R.id.img1)
    ImageView mSpeakerIcon;

    /**
     * Holds the ringtone first and the call sound after answering; startCall overwrites the field,
     * so only the current player can be stopped later.
     */
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    private PowerManager.WakeLock wakeLock;

    private SensorManager sensorManager;
    private Sensor proximitySensor;
    ProximityListener sensorListener;

    /**
     * Plays the call sound once, then sets the Chronometer base to now so the display counts up
     * from 00:00 as talk time.
     */
    private void startCall() {
        mediaPlayer = MediaPlayer.create(this, R.raw.call);
        mediaPlayer.setLooping(false);
        mediaPlayer.start();
        mTime.setBase(SystemClock.elapsedRealtime());
        mTime.start();
    }

    /**
     * Runs both on answer and in onDestroy, so each step has to tolerate running twice. The
     * vibrator is not null-checked, so it relies on startAlerting having run in initView.
     * The wake lock is released if held, and nulling it makes ProximityListener ignore every later
     * event.
     */
    private void releaseResources() {
        if (null != mediaPlayer) {
            mediaPlayer.stop();
        }
        vibrator.cancel();
        if (mTime != null) {
            mTime.stop();
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener, proximitySensor);
        }
        if (wakeLock != null) {
            if (wakeLock.isHeld()) wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer_phone;
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(false, 0)
                .init();
        startAlerting();


        //初始化感应器
        initSensors();

        // Keeps the Chronometer idle during ringing; only startCall sets its base and starts it.
        mTime.stop();
        sensorListener = new ProximityListener();
    }

    /**
     * onClick toggles this after each turn call even when the AudioManager call threw, so it
     * follows the taps rather than the real audio state.
     */
    boolean speakerOn = false;
    /**
     * Voice-call volume captured by turnOnSpeaker and restored by turnOffSpeaker. For example, at
     * volume 3 of a maximum 5, turning on saves 3 and raises to 5, and turning off sets 3 again.
     */
    private int savedVolume;

    /**
     * Restores the volume only when the speakerphone is actually on; the icon is reset even if the
     * audio calls fail.
     */
    public void turnOffSpeaker() {
        try {
            AudioManager localAudioManager = (AudioManager) getSystemService(this.AUDIO_SERVICE);
            if (localAudioManager != null) {
                if (localAudioManager.isSpeakerphoneOn()) {
                    localAudioManager.setSpeakerphoneOn(false);
                    localAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                            savedVolume,
                            AudioManager.STREAM_VOICE_CALL);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSpeakerIcon.setImageResource(R.mipmap.call_speaker);
    }

    /**
     * Sets MODE_IN_CALL before touching the speaker and records the volume on every run, even when
     * the speakerphone is already on and nothing else changes.
     */
    public void turnOnSpeaker() {
        try {
            AudioManager audioManager = (AudioManager) getSystemService(this.AUDIO_SERVICE);

            audioManager.setMode(audioManager.MODE_IN_CALL);

            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);

            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                        AudioManager.STREAM_VOICE_CALL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSpeakerIcon.setImageResource(R.mipmap.call_ys);
    }



    /**
     * Reacts only to changes in the reading. A drop (something near) acquires the wake lock, so
     * the system turns the screen off; a rise releases it, and repeated equal values are ignored.
     */
    public class ProximityListener
            implements SensorEventListener {


        @Override
        @SuppressLint("WakelockTimeout")
        public void onSensorChanged(SensorEvent event) {
            // lastProximity starts at 0, so the first nonzero reading counts as a rise and
            // acquires nothing.
            if (lastProximity == event.values[0])
                return;
            if (wakeLock == null)
                return;

            if (lastProximity < event.values[0]) {
                if (wakeLock.isHeld()) wakeLock.release();
            } else {
                wakeLock.acquire();
            }
            lastProximity = event.values[0];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /**
     * Last reading seen by ProximityListener, compared with each new event to tell a rise from a
     * drop.
     */
    private float lastProximity;

    /**
     * Only creates the wake lock and looks up the sensor; nothing is acquired or registered here.
     * getDefaultSensor returns null on devices without a proximity sensor.
     */
    public void initSensors() {
        //初始化设置黑屏的功能
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // While this lock is held, the system blanks the screen whenever the proximity sensor
        // reports something near.
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, className);
        //注册距离传感器
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    public void startAlerting() {
        // Loops until releaseResources stops it.
        mediaPlayer = MediaPlayer.create(this, R.raw.leftidgood);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        //实现拨打电话的闪光
        YoYo.with(Techniques.Flash).duration(5000).repeat(YoYo.INFINITE)
                .playOn(mImageView1);

        YoYo.with(Techniques.Flash).duration(5000).repeat(YoYo.INFINITE)
                .playOn(mImageView2);
        vibrator = (Vibrator) this
                .getSystemService(Service.VIBRATOR_SERVICE);
        // The pattern starts with a pause: wait 800 ms, vibrate 500 ms, and repeat index 0 loops
        // it until cancel() in releaseResources.
        long[] pattern = {800, 500};
        vibrator.vibrate(pattern, 0);
    }

    @OnClick({R.id.sure, R.id.cancel, R.id.cancel2, R.id.lay_speaker})
    public void onClick(View view) {
        // Clicks are dropped whenever EmptyUtils.isIntervalElapsed() returns false.
        if (!EmptyUtils.isIntervalElapsed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.cancel2:
            case R.id.cancel:
                // finish leads to onDestroy, which stops the ringtone, vibration and sensor
                // through releaseResources.
                finish();
                break;
            case R.id.sure:
                // Stops the looping alert and the vibration before startCall replaces
                // mediaPlayer. Otherwise the old player would lose its only reference while still
                // looping.
                releaseResources();
                startCall();
                // The layout swap waits for onAnimationEnd, so the in-call layout appears only
                // after the 500 ms fade-out completes.
                YoYo.with(Techniques.FadeOut)
                        .duration(500)
                        .repeat(0)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mRelativeLayout1.setVisibility(View.GONE);
                                mRelativeLayout2.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.FadeIn)
                                        .duration(500)
                                        .repeat(0)
                                        .playOn(mRelativeLayout2);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .playOn(mRelativeLayout1);

                break;

            case R.id.lay_speaker:
                if (speakerOn) {
                    turnOffSpeaker();
                    speakerOn = false;
                } else {
                    turnOnSpeaker();
                    speakerOn = true;
                }
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Skips the superclass handling for every key and reports each one as unhandled.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers both leaving while ringing and leaving after answering.
        releaseResources();
    }


    @Override
    protected void onPause() {
        super.onPause();
        //释放资源
        if (sensorManager != null) {
            // Pairs with onResume, so the sensor is listened to only while the activity is in the
            // foreground.
            sensorManager.unregisterListener(sensorListener, proximitySensor);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sensorManager != null) {
            sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
