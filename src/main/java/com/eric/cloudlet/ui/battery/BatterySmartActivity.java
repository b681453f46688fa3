/*
 * Lets the user choose battery-saving settings and saves them to the "BATTERYMENU" preferences,
 * while a battery gauge is redrawn live. The settings are a screen option, a brightness value, a
 * seek-bar percentage, and on/off choices for network, Bluetooth and Wi-Fi. initView loads the
 * stored values into the labels and into mirror fields. The popups and the seek bar keep those
 * fields current, and the save click writes all of them at once, then closes the screen behind a
 * one-second loading popup. On Android M and later, saving first needs write-settings permission,
 * which is requested through the system screen with request code 1001. A runnable on the main
 * handler reposts itself every 500 ms between onStart and onPause, and the BatteryState callbacks
 * can stop or restart it.
 */
package com.eric.cloudlet.ui.battery;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.eric.cloudlet.R;
import com.eric.cloudlet.base.BaseActivity;
import com.eric.cloudlet.bean.LightItem;
import com.eric.cloudlet.constant.BatteryState;
import com.eric.cloudlet.ui.guide.ManageWriteSettingsGuideActivity;
import com.eric.cloudlet.ui.main.IndexActivity;
import com.eric.cloudlet.util.AnalyticsEvents;
import com.eric.cloudlet.util.PrefsHelper;
import com.eric.cloudlet.util.RefreshCallback;
import com.eric.cloudlet.util.TaskCallback;
import com.eric.cloudlet.util.ToastUtil;
import com.eric.cloudlet.widget.LightPop;
import com.eric.cloudlet.widget.OnOFFPop;
import com.eric.cloudlet.widget.PowerConsumptionRankingsBatteryView;
import com.eric.cloudlet.widget.ScreenPop;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.umeng.analytics.MobclickAgent;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class BatterySmartActivity extends BaseActivity implements RefreshCallback, TaskCallback {
    
    @BindView(R.id.center)
    TextView center;
    @BindView(R.id.tv_right)
    TextView right;
    @BindView(R.id.left)
    ImageView mLeftImg;

    @BindView(R.id.seek_bar)
    BubbleSeekBar mSeekBar;
    @BindView(R.id.mView)
    PowerConsumptionRankingsBatteryView mView;
    @BindView(R.id.num)
    TextView mNum;

    @BindView(R.id.option_lay)
    LinearLayout mLayout;
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.setting_lay)
    LinearLayout mLaySetting;

    @BindView(R.id.tv_screen)
    TextView mTvScreen;
    @BindView(R.id.tv_brightness)
    TextView mTvBrightness;
    @BindView(R.id.tv_network)
    TextView mTvNetwork;
    @BindView(R.id.tv_Bluetooth)
    TextView mTvBluetooth;
    @BindView(R.id.tv_wifi)
    TextView mTvWifi;

    @BindView(R.id.fl_adplaceholder)
    FrameLayout mViewGroup;
    /**
     * Created at the end of initView. Each save path shows it before calling saveSettings, which
     * dismisses it after one second and then closes the activity.
     */
    private LoadingPopupView loadingPopup;


    private ScreenPop screenPopup;
    private LightPop lightPopup;
    private OnOFFPop onOffPopup;

    /**
     * Opened on the "BATTERYMENU" store in initView, and must exist before loadSettings or
     * saveSettings run.
     */
    PrefsHelper settingsStore;

    /**
     * Screen options in display order. Each item's id equals its list index, and loadSettings uses
     * the saved SCREEN value as that index.
     */
    List<LightItem> timeOptions = new ArrayList<>();

    /**
     * Mirror fields of the on-screen choices and the values saveSettings writes, so each label
     * change is paired with a field update. brightness and progress start at the reset defaults of
     * 30 and 50.
     */
    int brightness = 30;
    int progress = 50;
    int screenMode;
    boolean networkEnabled;
    boolean bluetoothEnabled;
    boolean wifiEnabled;

    /**
     * Stores this activity in BatteryState's static callback fields, so onRefresh and onTaskDone
     * can stop or restart the gauge loop.
     */
    private void bindBatteryCallbacks() {
        BatteryState.refreshCallback = this;
        BatteryState.taskCallback = this;
    }

    /**
     * Adds eight options with ids 0 to 7 matching their list positions. It runs once from
     * initView; a second call would append the same eight again.
     */
    private void initOptions() {
        timeOptions.add(new LightItem(0, getString(R.string.s15)));
        timeOptions.add(new LightItem(1, getString(R.string.s30)));
        timeOptions.add(new LightItem(2, getString(R.string.m1)));
        timeOptions.add(new LightItem(3, getString(R.string.m2)));
        timeOptions.add(new LightItem(4, getString(R.string.m5)));
        timeOptions.add(new LightItem(5, getString(R.string.m10)));
        timeOptions.add(new LightItem(6, getString(R.string.m30)));
        timeOptions.add(new LightItem(7, getString(R.string.m40)));
    }

    /**
     * Collapses or expands the options panel with a 200 ms fade and swaps the arrow icon
     * immediately, before the animation plays.
     */
    private void toggleOptionLayout() {
        if (mLayout.getVisibility() == View.VISIBLE) {
            mIcon.setImageResource(R.drawable.ic_right_black);
            YoYo.with(Techniques.FadeOutDown)
                    .duration(200)
                    .repeat(0)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The panel is hidden only after the fade-out ends, so the animation
                            // stays visible. INVISIBLE keeps the panel's space in the layout.
                            mLayout.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .playOn(mLayout);
        } else {
            mIcon.setImageResource(R.drawable.ic_down_black);
            // Made visible before the fade-in starts, because the animation would otherwise play
            // on a hidden view.
            mLayout.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeInUp)
                    .duration(200)
                    .repeat(0)
                    .playOn(mLayout);
        }
    }

    /**
     * Opens an on/off popup titled with text. The selection writes the chosen label into the given
     * TextView and stores the flag picked by type: 1 is network, 2 is Bluetooth, 3 is Wi-Fi.
     */
    private void showOnOffPopup(TextView tvNetwork,String text,int type){
        onOffPopup =
                (OnOFFPop) new XPopup.Builder(BatterySmartActivity.this)
                        .hasShadowBg(true)
                        .dismissOnTouchOutside(true)
                        .asCustom(new OnOFFPop(BatterySmartActivity.this, text, type, (isChecked, t, msg) ->
                                onOnOffSelected(tvNetwork, isChecked, t, msg)));
        onOffPopup.show();
    }

    private void onOnOffSelected(TextView view, boolean isChecked, int type, String menuName) {
        view.setText(menuName);
        // A type other than 1, 2 or 3 changes only the label, not any saved flag.
        switch (type) {
            case 1:
                networkEnabled = isChecked;
                break;
            case 2:
                bluetoothEnabled = isChecked;
                break;
            case 3:
                wifiEnabled = isChecked;
                break;
        }
    }

    /**
     * Shows the chosen brightness as a percent (45 becomes "45%") and keeps it for saving. The
     * popup's text argument is not used.
     */
    private void onBrightnessSelected(int progress, String text) {
        mTvBrightness.setText(progress+"%");
        brightness = progress;
    }

    private void onScreenSelected(int position, String msg) {
        mTvScreen.setText(msg);
        // The position becomes the SCREEN value that loadSettings later uses as an index into
        // timeOptions, so it must lie between 0 and 7.
        screenMode = position;
    }

    /**
     * Writes ISUSED as 1 together with every current choice in one putAll, so loadSettings takes
     * the stored branch next time. It then dismisses the loading popup, which the caller has
     * already shown, after 1000 ms and finishes the activity.
     */
    private void saveSettings(){
        PrefsHelper.KeyValue is_used = new PrefsHelper.KeyValue("ISUSED", 1);
        PrefsHelper.KeyValue pgs = new PrefsHelper.KeyValue("PROGRESS", progress);
        PrefsHelper.KeyValue brigt = new PrefsHelper.KeyValue("BRIGHTNESS", brightness);
        PrefsHelper.KeyValue screenM = new PrefsHelper.KeyValue("SCREEN", screenMode);
        PrefsHelper.KeyValue netwk = new PrefsHelper.KeyValue("NETWORK", networkEnabled);
        PrefsHelper.KeyValue btooth = new PrefsHelper.KeyValue("BLUETOOTH", bluetoothEnabled);
        PrefsHelper.KeyValue wif = new PrefsHelper.KeyValue("WIFI", wifiEnabled);

        settingsStore.putAll(is_used, pgs, brigt, screenM, netwk, btooth, wif);
        loadingPopup.delayDismissWith(1000, ()->{
            finishScreen();
        });
    }

    private void finishScreen(){
        finish();
    }

    private void loadSettings(){
        // An ISUSED of -1, written by the reset button, selects the default branch. Any other
        // value makes every key below be read from the store.
        if(settingsStore.getInt("ISUSED")!=-1) {
            LightItem item = timeOptions.get(settingsStore.getInt("SCREEN"));
            mTvScreen.setText(item.getName());
            mTvNetwork.setText(settingsStore.getBoolean("NETWORK", true) ? R.string.on : R.string.off);
            mTvBluetooth.setText(settingsStore.getBoolean("BLUETOOTH", true) ? R.string.on : R.string.off);
            mTvWifi.setText(settingsStore.getBoolean("WIFI", true) ? R.string.on : R.string.off);
            // The seek bar, the percent label and the progress field all take the same stored
            // PROGRESS value, so they start in step.
            mSeekBar.setProgress(settingsStore.getInt("PROGRESS"));
            mNum.setText(settingsStore.getInt("PROGRESS") + "%");
            progress = settingsStore.getInt("PROGRESS");
            brightness = settingsStore.getInt("BRIGHTNESS");
            mTvBrightness.setText(brightness+"%");
            // keep the saved choices so that saving again does not drop them
            screenMode = settingsStore.getInt("SCREEN");
            networkEnabled = settingsStore.getBoolean("NETWORK", true);
            bluetoothEnabled = settingsStore.getBoolean("BLUETOOTH", true);
            wifiEnabled = settingsStore.getBoolean("WIFI", true);
        }else{
            // Defaults are screen option 1, all three toggles shown off, seek bar at 50% and
            // brightness at 30%, the same values the reset button applies. The three toggle fields
            // are not touched here; on the call from initView they are still false, matching the
            // off labels.
            LightItem item = timeOptions.get(1);
            mTvScreen.setText(item.getName());
            mTvNetwork.setText(getString(R.string.off));
            mTvBluetooth.setText(getString(R.string.off));
            mTvWifi.setText(getString(R.string.off));
            mSeekBar.setProgress(50);
            mNum.setText("50%");
            progress = 50;
            brightness = 30;;
            mTvBrightness.setText(brightness+"%");
            screenMode = 1;
        }
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        center.setText(R.string.battery_smart);
        right.setText(R.string.reset);
        right.setVisibility(View.VISIBLE);

        mLeftImg.getDrawable().setTint(ContextCompat.getColor(this, R.color.font_Color1));
        // Order matters: the store and the option list must exist before loadSettings reads the
        // store and indexes the list.
        settingsStore = new PrefsHelper(this, "BATTERYMENU");
        initOptions();
        loadSettings();
        // Built last. It is not shown until a save starts, and it cannot be dismissed by touching
        // outside it.
        loadingPopup = new XPopup.Builder(this).dismissOnTouchOutside(false).asLoading(getString(R.string.saveing));
    }

    @Override
    public void initListeners() {
        bindBatteryCallbacks();     
        mSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {

            }

            // Each drag step updates the percent label and the progress field that saveSettings
            // writes. The field is qualified with the class name because the parameter shadows it.
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                mNum.setText(progress+"%");
                BatterySmartActivity.this.progress = progress;
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used by requestWriteSettings. If the user returns without
        // granting permission, nothing is saved and the screen stays open.
        if (requestCode == 1001) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(Settings.System.canWrite(this)){
                    loadingPopup.show();
                    saveSettings();
                }
            }

        }
    }
    private void openWriteSettingsGuide(){
        Intent intent = new Intent(this, ManageWriteSettingsGuideActivity.class);
        startActivity(intent);
    }
    @SuppressLint("InlinedApi")
    private void requestWriteSettings(){
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 1001);
        AnalyticsEvents.trackEvent("ACTION_MANAGE_WRITE_SETTINGS");
        MobclickAgent.onEvent(this, "ACTION_MANAGE_WRITE_SETTINGS");
        new Handler().postDelayed(()->{
            openWriteSettingsGuide();
        },300);
    }
    @OnClick({R.id.tv_right, R.id.left,R.id.ll_brightness,R.id.ll_screen,R.id.ll_network,R.id.ll_Bluetooth,R.id.ll_wifi,R.id.setting_lay,R.id.cleanView})
    public void onClickBack(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Only ISUSED is reset. The other keys stay stored but are ignored while ISUSED is
                // -1, and the next save overwrites them with the defaults shown here.
                PrefsHelper.KeyValue is_used = new PrefsHelper.KeyValue("ISUSED", -1);
                settingsStore.putAll(is_used);
                screenMode = 1;
                networkEnabled = bluetoothEnabled = wifiEnabled = false;
                LightItem item = timeOptions.get(1);
                mTvScreen.setText(item.getName());
                mTvNetwork.setText(getString(R.string.off));
                mTvBluetooth.setText(getString(R.string.off));
                mTvWifi.setText(getString(R.string.off));
                mSeekBar.setProgress(50);
                mNum.setText("50%");
                progress = 50;
                brightness = 30;
                mTvBrightness.setText(brightness+"%");
                break;
            case R.id.left:
                // When the activity was started with onlineFlag true, IndexActivity is opened
                // before this screen closes; otherwise the back arrow only finishes.
                if(getIntent().getBooleanExtra("onlineFlag",false)){
                    Intent intent = new Intent(this, IndexActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.ll_brightness:
                screenPopup =
                        (ScreenPop) new XPopup.Builder(this)
                                .hasShadowBg(true)
                                .dismissOnTouchOutside(true)
                                .asCustom(new ScreenPop(this, brightness,(i,s)->{
                                    onBrightnessSelected(i,s);
                                }));
                screenPopup.show();
                break;
            case R.id.ll_screen:
                lightPopup =
                        (LightPop) new XPopup.Builder(this)
                                .hasShadowBg(true)
                                .dismissOnTouchOutside(true)
                                .asCustom(new LightPop(this, (position, msg) ->
                                        onScreenSelected(position, msg)));
                lightPopup.show();
                break;
            case R.id.ll_network:
                // type is declared in this case, but Java scopes it to the whole switch, so the
                // next two cases reuse it and assign it before use.
                String type = getResources().getString(R.string.network);
                showOnOffPopup(mTvNetwork, type, 1);
                break;
            case R.id.ll_Bluetooth:
                type = getResources().getString(R.string.bluetooth);
                showOnOffPopup(mTvBluetooth, type, 2);
                break;
            case R.id.ll_wifi:
                type = getResources().getString(R.string.wi_fi);
                showOnOffPopup(mTvWifi, type, 3);
                break;
            case R.id.cleanView:
                // The toast and the early return happen only when all five labels are empty;
                // otherwise saving goes ahead.
                if(TextUtils.isEmpty(mTvBrightness.getText())&&TextUtils.isEmpty(mTvScreen.getText())&&TextUtils.isEmpty(mTvNetwork.getText())&&TextUtils.isEmpty(mTvBluetooth.getText())&&TextUtils.isEmpty(mTvWifi.getText())){
                    ToastUtil.show(getString(R.string.less_option));
                    return;
                }

                // From Android M on, saving needs write-settings permission. Without it, the user
                // is sent to grant it and the save then happens in onActivityResult. Older
                // versions save directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(Settings.System.canWrite(this)){
                        loadingPopup.show();
                        saveSettings();
                    }else{
                        requestWriteSettings();
                    }
                }else{
                    loadingPopup.show();
                    saveSettings();
                }

                break;
            case R.id.setting_lay:
                toggleOptionLayout();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_battery_saver;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "PAGE_BATTERY_SMART";
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does what the back arrow does: it opens IndexActivity when onlineFlag is
        // set, finishes, and still passes the key on to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
           if(getIntent().getBooleanExtra("onlineFlag",false)){
               Intent intent = new Intent(this, IndexActivity.class);
               startActivity(intent);
           }
           finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by each run of refreshTask and cleared by onPause and onRefresh. onRefresh uses it to do
     * nothing when no loop is running.
     */
    private boolean refreshing;

    @SuppressLint("StringFormatInvalid")
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshing = true;
            BatteryState.refresh(getBaseContext());
            mView.setLevelHeight(BatteryState.level);
            int level = BatteryState.level;
            if(level<20){
                mView.showLowLevel();
                mSeekBar.setBubbleColor(getResources().getColor(R.color.lowerPowerColor));
                mSeekBar.setSecondTrackColor(getResources().getColor(R.color.lowerPowerColor));
                mSeekBar.setThumbColor(getResources().getColor(R.color.lowerPowerColor));
            }
            else if(level>=20&&level<50){
                mView.showMediumLevel();
                mSeekBar.setBubbleColor(getResources().getColor(R.color.offlineColor));
                mSeekBar.setSecondTrackColor(getResources().getColor(R.color.offlineColor));
                mSeekBar.setThumbColor(getResources().getColor(R.color.offlineColor));
            }
            else{
                mView.showHighLevel();
                mSeekBar.setBubbleColor(getResources().getColor(R.color.onlineColor));
                mSeekBar.setSecondTrackColor(getResources().getColor(R.color.onlineColor));
                mSeekBar.setThumbColor(getResources().getColor(R.color.onlineColor));
            }
            handler.postDelayed(this, 500);
        }
    };


    @Override
    public void onPause() {
        // Drops the pending repost, which ends the gauge loop while the activity is paused.
        handler.removeCallbacksAndMessages(null);
        refreshing = false;
        super.onPause();
    }

    @Override
    public void onStart() {
        // onStart runs on the UI thread, so runOnUiThread executes the first refresh immediately,
        // and that run schedules the ones after it.
        runOnUiThread(refreshTask);
        super.onStart();
    }

    @Override
    public void onRefresh() {
        // Stops the loop only if it is running. The gauge keeps its last drawing until onTaskDone
        // starts the loop again.
        if (refreshing) {
            handler.removeCallbacksAndMessages(null);
            refreshing = false;
        }
    }

    @Override
    public void onTaskDone() {
        // Restarts the loop through runOnUiThread, so the first run happens on the UI thread
        // whichever thread calls this.
        runOnUiThread(refreshTask);
    }


}
