/*
 * On create it requests a splash ad for splash_container; an error, a timeout or the ad's
 * interaction callback each call goToNext, which picks the next screen from the IS_NEW_USER prefs
 * and finishes this one.
 */
package com.eric.cloudlet.ui.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.eric.cloudlet.R;
import com.eric.cloudlet.ui.main.IndexActivity;
import com.eric.cloudlet.ui.splash.NewUserActivity;
import com.eric.cloudlet.util.PrefsHelper;

/**
 * The ad splash: shows a splash ad when one comes, then goes on to the first-run screen until the
 * user has finished it (IS_NEW_USER "new" = 1), else to home.
 */
public class TTAdSplashActivity extends Activity {
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);
        container = findViewById(R.id.splash_container);
        AdSlot slot = new AdSlot.Builder().build();
        // The 3000 passed after the listener is the load timeout; when it runs out onTimeout moves
        // on without an ad.
        AdManager.get().createAdNative(this).loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                goToNext();
            }

            @Override
            public void onTimeout() {
                goToNext();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // Clears the container first so the ad view is its only child.
                container.removeAllViews();
                container.addView(ad.getSplashView());
                ad.setSplashInteractionListener(TTAdSplashActivity.this::goToNext);
            }
        }, 3000);
    }

    private void goToNext() {
        // Example: a stored 1 opens IndexActivity; any other value opens NewUserActivity.
        boolean newUser = new PrefsHelper(this, "IS_NEW_USER").getInt("new") != 1;
        startActivity(new Intent(this, newUser ? NewUserActivity.class : IndexActivity.class));
        // Finishing keeps the splash off the back stack, so back from the next screen does not
        // return here.
        finish();
    }
}
