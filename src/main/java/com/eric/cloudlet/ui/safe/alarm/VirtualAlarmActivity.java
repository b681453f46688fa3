/*
 * Runs a simulated alarm screen. Opening it records "alarm" as 1 in the "FIRST_USED_CHANGE"
 * preferences. Tapping start plays a first animation. When that ends, the buttons and animation
 * slide away and startAlarm begins a looping sound, shows a second animation, turns the background
 * red and slides in a turn-off button. The exit, back and turn-off taps all finish the screen, and
 * onDestroy stops the sound. The help icon opens BigImageActivity with tag 4.
 */
package com.eric.cloudlet.ui.safe.alarm;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.eric.cloudlet.util.PrefsHelper;

@SuppressLint("NonConstantResourceId")
public class VirtualAlarmActivity extends BaseActivity {

    @BindView(R.id.left)
    ImageView img;
    @BindView(R.id.right_img)
    ImageView mRight;
    @BindView(R.id.lottie)
    LottieAnimationView mLottieAnimationView;
    @BindView(R.id.lottie2)
    LottieAnimationView mLottieAnimationView2;
    @BindView(R.id.start)
    Button mStart;
    @BindView(R.id.exit)
    Button mStop;
    @BindView(R.id.turnoff)
    Button mTurnOff;
    @BindView(R.id.center)
    TextView mCenter;
    @BindView(R.id.layout_base)
    RelativeLayout mBaseLayout;

    /**
     * Created only in startAlarm, so it is null until the alarm starts. stopAlarm relies on that
     * null check.
     */
    private MediaPlayer player;

    /**
     * Writes the preference flag every time the screen opens, then sets the title, tints the back
     * icon and shows the help icon.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        (new PrefsHelper(this, "FIRST_USED_CHANGE"))
                .putAll(new PrefsHelper.KeyValue("alarm", 1));
        mCenter.setText(R.string.virtual_alarm);
        img.getDrawable().setTint(ContextCompat.getColor(this, R.color.font_Color1));
        mRight.setImageResource(R.drawable.ic_wenhao);
        mRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListeners() {

        // Puts the first animation at its opening frame before any tap.
        mLottieAnimationView.setProgress(0f);

    }

    @OnClick({R.id.left, R.id.start, R.id.exit, R.id.turnoff, R.id.right_img})
    public void onClick(View view) {

        switch (view.getId()) {

            // All three buttons only finish the screen. The sound is stopped later, in onDestroy.
            case R.id.exit:
            case R.id.left:
            case R.id.turnoff:
                finish();
                break;
            case R.id.start:
                // Disabled so a second tap before the button slides away adds no second listener
                // and starts no second alarm.
                mStart.setEnabled(false);
                mLottieAnimationView.playAnimation();
                // The listener is added after playAnimation is called. Its end callback chains the
                // slide-outs and then starts the alarm.
                mLottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Each slide-out lasts 400 ms. Only the third one has a listener, which
                        // sets the three views to GONE once it finishes.
                        YoYo.with(Techniques.SlideOutRight)
                                .duration(400)
                                .playOn(mStart);

                        YoYo.with(Techniques.SlideOutRight)
                                .duration(400)
                                .playOn(mStop);

                        YoYo.with(Techniques.SlideOutRight)
                                .duration(400)
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        mLottieAnimationView.setVisibility(View.GONE);
                                        mStart.setVisibility(View.GONE);
                                        mStop.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                })
                                .playOn(mLottieAnimationView);

                        // Called in the same callback, without waiting for the slides, so the
                        // sound starts while the buttons are still moving.
                        startAlarm();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                });
                break;
            case R.id.right_img:
                Bundle bundle = new Bundle();
                // Tag 4 is even, so BigImageActivity shows big1, and its next button only
                // finishes, because only tags 1 and 2 navigate.
                bundle.putInt("tag", 4);
                navigateTo(BigImageActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    private void startAlarm() {
        // MediaPlayer.create returns a prepared player, and looping keeps the sound going until
        // stopAlarm runs.
        player = MediaPlayer.create(this, R.raw.police);
        player.setLooping(true);
        player.start();
        // The first animation is hidden here at once. The slide listener sets it to GONE again
        // when the slide ends.
        mLottieAnimationView.setVisibility(View.GONE);
        YoYo.with(Techniques.FadeInLeft)
                .duration(400)
                .playOn(mLottieAnimationView2);
        mLottieAnimationView2.setVisibility(View.VISIBLE);
        mBaseLayout.setBackgroundColor(getResources().getColor(R.color.color_B83535));

        // Made visible before the slide-in starts, so the entrance animation has a shown view to
        // move.
        mTurnOff.setVisibility(View.VISIBLE);

        YoYo.with(Techniques.SlideInLeft)
                .duration(400)
                .playOn(mTurnOff);
        mLottieAnimationView2.playAnimation();
    }

    private void stopAlarm() {
        // Stops and then releases the player. If the alarm never started, nothing happens.
        if (this.player != null) {
            this.player.stop();
            this.player.release();
        }
    }

    /**
     * Stops the sound however the screen is left, whether by a button, the back icon or the
     * system.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAlarm();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_virtual_alarm;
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
    protected String getPageName() {
        return null;
    }
}
