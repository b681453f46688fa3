/*
 * load asks the SDK for one express interstitial at 300 by 450; when ads arrive it takes the
 * first, attaches listeners and renders it, and only a successful render builds and shows the
 * dialog. The callback's text is the code id for shown, clicked and closed, and the SDK's message
 * for failures. Each call to load makes its own request, so two calls can lead to two dialogs.
 */
package com.eric.cloudlet.ui.ad;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.eric.cloudlet.util.AdLoadCallback;

import java.util.List;

/**
 * Loads one interstitial for a code id and shows it in a dialog over the activity. The callback hears
 * 1 when it shows, 2 on a click, 0 when it is closed, and 3 when no ad loads or renders.
 */
public class InterstitialAdLoader {
    public static final int CLOSED = 0;
    public static final int SHOWN = 1;
    public static final int CLICKED = 2;
    public static final int NO_AD = 3;

    private final Activity activity;
    private final String codeId;
    private final AdLoadCallback callback;

    public InterstitialAdLoader(Activity activity, String codeId, AdLoadCallback callback) {
        this.activity = activity;
        this.codeId = codeId;
        this.callback = callback;
    }

    public void load() {
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 450)
                .build();
        AdManager.get().createAdNative(activity).loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onResult(NO_AD, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list counts as no ad, reported with a fixed message instead of
                // an SDK one.
                if (ads == null || ads.isEmpty()) {
                    callback.onResult(NO_AD, "no ad");
                    return;
                }
                // Any ads past the first are ignored.
                show(ads.get(0));
            }
        });
    }

    private void show(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                callback.onResult(CLICKED, codeId);
            }

            @Override
            public void onAdShow(View view, int type) {
                callback.onResult(SHOWN, codeId);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                callback.onResult(NO_AD, msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The dialog belongs to the activity given to the constructor, so that activity
                // must still be alive when rendering finishes.
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(view);
                // Fires CLOSED whenever the dialog goes away, whether by dismiss, back press or a
                // tap outside, since cancelling also dismisses.
                dialog.setOnDismissListener(d -> callback.onResult(CLOSED, codeId));
                dialog.show();
            }
        });
        // Listeners are attached before render so its success or failure reaches them.
        ad.render();
    }
}
