/*
 * Connects BatterySaverActivity's annotated fields to views in its layout and routes clicks on six
 * views to its onClick, then takes all of that apart again in unbind. Each lookup fails with a
 * message naming the field or method when a required view is missing or has the wrong type. Every
 * click listener is a DebouncingOnClickListener that captures the target, so the listeners must be
 * removed in unbind for the views to stop pointing at the activity.
 */
package com.eric.cloudlet.ui.battery;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.eric.cloudlet.R;
import com.eric.cloudlet.widget.ProgressWheel;

public class BatterySaverActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, and that null value is how a second unbind is detected.
     */
    private BatterySaverActivity target;

    /**
     * The clickable views are kept here only so that unbind can detach their listeners.
     */
    private View viewLeft;
    private View viewCleanView;
    private View viewLayout4;
    private View viewWifiLayout;
    private View viewBlueLayout;
    private View viewGpsLayout;

    @UiThread
    public BatterySaverActivity_ViewBinding(BatterySaverActivity target) {
        // The window's decor view is the search root, so every id must be somewhere in the
        // activity's inflated window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BatterySaverActivity_ViewBinding(final BatterySaverActivity target, View source) {
        this.target = target;

        View view;
        // left is both a field and a click source, so it is looked up once as a plain View and
        // then cast for the field.
        view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
        target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
        viewLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.cleanView, "field 'cleanView' and method 'onClick'");
        target.cleanView = Utils.castView(view, R.id.cleanView, "field 'cleanView'", Button.class);
        viewCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mGif = Utils.findRequiredViewAsType(source, R.id.scan_gif, "field 'mGif'", LottieAnimationView.class);
        target.mBg = Utils.findRequiredViewAsType(source, R.id.scan_bg, "field 'mBg'", LottieAnimationView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.img, "field 'icon'", ImageView.class);
        target.appNum = Utils.findRequiredViewAsType(source, R.id.appNum, "field 'appNum'", TextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mNote = Utils.findRequiredViewAsType(source, R.id.note, "field 'mNote'", TextView.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.ck4, "field 'mCheckBox'", AppCompatCheckBox.class);
        target.mProgressWheel4 = Utils.findRequiredViewAsType(source, R.id.pb4, "field 'mProgressWheel4'", ProgressWheel.class);
        target.mCheckBox3 = Utils.findRequiredViewAsType(source, R.id.ck3, "field 'mCheckBox3'", AppCompatCheckBox.class);
        target.mProgressWheel3 = Utils.findRequiredViewAsType(source, R.id.pb3, "field 'mProgressWheel3'", ProgressWheel.class);
        target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'mViewGroup'", FrameLayout.class);
        // layout4 has no field, only a click listener, so it is looked up without a cast.
        view = Utils.findRequiredView(source, R.id.layout4, "method 'onClick'");
        viewLayout4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The Wi-Fi, Bluetooth and GPS rows are bound the same way, each sending its click to
        // onClick, which tells them apart by id.
        view = Utils.findRequiredView(source, R.id.wifi_layout, "method 'onClick'");
        viewWifiLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.blue_layout, "method 'onClick'");
        viewBlueLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gps_layout, "method 'onClick'");
        viewGpsLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BatterySaverActivity target = this.target;
        // Calling unbind a second time throws instead of failing on the nulled views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields are cleared so it no longer holds views after unbinding.
        target.left = null;
        target.center = null;
        target.mRecyclerView = null;
        target.cleanView = null;
        target.mGif = null;
        target.mBg = null;
        target.icon = null;
        target.appNum = null;
        target.mTvNum = null;
        target.mNote = null;
        target.mCheckBox = null;
        target.mProgressWheel4 = null;
        target.mCheckBox3 = null;
        target.mProgressWheel3 = null;
        target.mViewGroup = null;

        // Each listener is detached before its reference is dropped, so the view no longer holds a
        // listener that points at the activity.
        viewLeft.setOnClickListener(null);
        viewLeft = null;
        viewCleanView.setOnClickListener(null);
        viewCleanView = null;
        viewLayout4.setOnClickListener(null);
        viewLayout4 = null;
        viewWifiLayout.setOnClickListener(null);
        viewWifiLayout = null;
        viewBlueLayout.setOnClickListener(null);
        viewBlueLayout = null;
        viewGpsLayout.setOnClickListener(null);
        viewGpsLayout = null;
    }
}
