/*
 * Bottom popup that shows an address and five actions, each forwarding to a StateListener: alarm,
 * disguise, flashlight toggle, send and end. The flashlight state starts from the constructor
 * argument and is then held in flashlightOn. That field picks both the icon and the boolean passed
 * to onStateChanged. Send fires only when an address is present, and end notifies the listener and
 * then closes the popup.
 */
package com.eric.cloudlet.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.eric.cloudlet.R;
import com.eric.cloudlet.util.StateListener;
import com.lxj.xpopup.core.BottomPopupView;

public class SecurityGuardPop extends BottomPopupView {


   Context context;
    /**
     * May be null or empty; onSendClick checks this before it calls onStart.
     */
    String address;
    TextView addressView;
    LinearLayout alarmLayout,disguiseLayout,flashlightLayout,sendLayout;
    TextView sendTextView;
    Button endButton;
    ImageView flashlightIcon;
    /**
     * Tracks the flashlight as last set through this popup; it changes only in onFlashlightClick.
     */
    boolean flashlightOn = false;
    StateListener callback;
    public SecurityGuardPop(@NonNull Context context, String address,boolean flashlightOn, StateListener callback) {
        super(context);
        this.context = context;
        this.address = address;
        this.callback = callback;
        this.flashlightOn = flashlightOn;
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.item_security_guard_pop_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        addressView = findViewById(R.id.tvAddress);
        addressView.setText(address);
        alarmLayout = findViewById(R.id.linBaoJing);
        disguiseLayout = findViewById(R.id.linWeiZhuang);
        flashlightLayout = findViewById(R.id.linShouDianTong);
        sendTextView = findViewById(R.id.tvFaSong);
        endButton = findViewById(R.id.btnJieShu);
        flashlightIcon = findViewById(R.id.ivShouDianTong);
        sendLayout = findViewById(R.id.linFaSong);
        // The initial icon follows the constructor flag: the on icon when true, the off icon
        // otherwise.
        if(flashlightOn){
            flashlightIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ico_shouhu_shoudiantong));
        }else {
            flashlightIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ico_shouhu_shoudiantong_guan));
        }
        // Listeners are attached only after every view is found, because the handlers use fields
        // such as flashlightIcon.
        alarmLayout.setOnClickListener(view -> onAlarmClick(view));
      disguiseLayout.setOnClickListener(view -> onDisguiseClick(view));
      flashlightLayout.setOnClickListener(view -> onFlashlightClick(view));
      sendLayout.setOnClickListener(view -> onSendClick(view));
      endButton.setOnClickListener(view -> onEndClick(view));
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }


    /**
     * Alarm maps to callback.onStop(); the view argument is not used.
     */
    private void onAlarmClick(View view) {
        callback.onStop();
    }

    /**
     * Disguise maps to callback.onPause().
     */
    private void onDisguiseClick(View view) {
        callback.onPause();
    }

    private void onFlashlightClick(View view) {
        // Each tap calls the callback, then flips the state, then swaps the icon. Example:
        // starting off, a tap sends onStateChanged(true) and shows the on icon; a second tap sends
        // false and brings back the off icon.
        if(!flashlightOn){
            callback.onStateChanged(true);
            flashlightOn = true;
            flashlightIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ico_shouhu_shoudiantong));
        }else {
            callback.onStateChanged(false);
            flashlightOn = false;
            flashlightIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ico_shouhu_shoudiantong_guan));
        }
    }

    private void onSendClick(View view) {
        // isEmpty covers both null and "", so with no address a long toast is shown and onStart is
        // not called.
        if(!TextUtils.isEmpty(address)){
            callback.onStart();
        }else {
            Toast.makeText(context, "请重新定位", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * onFinish runs before dismiss().
     */
    private void onEndClick(View view) {
        // The listener is notified while the popup is still showing.
        callback.onFinish();
        dismiss();
    }

}
