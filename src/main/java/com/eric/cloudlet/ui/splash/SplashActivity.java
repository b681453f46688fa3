/*
 * Shows the launch screen for about three seconds before handing over to TTAdSplashActivity.
 * initListeners starts the timer thread first and then bounces the logo once. It loads a local
 * HTML asset into a transparent WebView and writes isNotification=1 to the ONE_FIRST store on
 * every launch. onDestroy interrupts the timer so a destroyed splash normally does not start the
 * next activity.
 */
package com.eric.cloudlet.ui.splash;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.eric.cloudlet.R;
import com.eric.cloudlet.base.BaseActivity;
import com.eric.cloudlet.ui.ad.TTAdSplashActivity;
import com.eric.cloudlet.util.PrefsHelper;
import com.gyf.immersionbar.ImmersionBar;

public class SplashActivity extends BaseActivity {


    WebView webView;

    ImageView logoView;

    PrefsHelper preferences;

    private Thread adTimer;

    private void openAdAfterDelay() {
        // Sleeps on a separate thread so the UI thread keeps drawing. navigateTo and finish
        // are therefore called from this thread. If anything throws, including the interrupt from
        // onDestroy, it is only printed and nothing is launched.
        adTimer = new Thread() {
            @Override
            public void run() {

                try {

                    //让启动界面显示3秒后进入开屏广告
                    Thread.sleep(3000);
                    navigateTo(TTAdSplashActivity.class);
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        adTimer.start();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initListeners() {

        // The three-second countdown starts here, before the logo and WebView are set up.
        openAdAfterDelay();

        logoView = findViewById(R.id.logo);

        YoYo.with(Techniques.Bounce)
                .duration(3000)
                .repeat(0)
                .playOn(logoView);


        webView = findViewById(R.id.webView);

        // JavaScript must be on for the bundled page's scripts to run.
        webView.getSettings().setJavaScriptEnabled(true);
        //设置编码格式
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        // The layout behind shows through the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.loadUrl("file:android_asset/alex.html");

        preferences = new PrefsHelper(this, "IS_NEW_USER");

        // Written each time the splash runs, so the flag is 1 from the first launch onward.
        PrefsHelper helper = new PrefsHelper(this, "ONE_FIRST");
        PrefsHelper.KeyValue keyValue2 = new PrefsHelper.KeyValue("isNotification", 1);
        helper.putAll(keyValue2);

    }


    /**
     * Only delegates; setup happens through BaseActivity's initView and initListeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An interrupt during the sleep throws InterruptedException, which the catch swallows.
        // Once the sleep has ended, the interrupt no longer stops navigation.
        adTimer.interrupt();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }
}
