/*
 * Centered popup that plays a Lottie animation as soon as it is created and offers one confirm
 * view.
 */
package com.eric.cloudlet.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.eric.cloudlet.R;
import com.eric.cloudlet.util.PolicyCallback;
import com.lxj.xpopup.core.CenterPopupView;

public class StarPopup extends CenterPopupView {

    LottieAnimationView scanGif;
    Context context;
    TextView sureText;
    /**
     * Must be non-null, because the confirm click calls it without a check.
     */
    PolicyCallback callback;

    public StarPopup(@NonNull Context context, PolicyCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.my_confim_popup_star;
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate() {
        super.onCreate();
        scanGif = findViewById(R.id.scan_gif);
        // Playback starts in onCreate, once inflation has produced the view.
        scanGif.playAnimation();
        sureText = findViewById(R.id.sure);
        // The only handled button: it always passes 1 to onConfirm, then calls dismiss().
        sureText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onConfirm(1);
                dismiss();
            }
        });
    }

    /**
     * onDismiss and onShow only defer to the base class.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }




}
