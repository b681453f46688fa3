/*
 * Wires PermissionManagerActivity's views once its layout is inflated. The constructor looks up
 * the title text and eleven clickable views in the given root view, and stores three of them
 * (center, left, mALL) in the activity's fields. Clicks from all eleven views go to the activity's
 * single click(View) method, which tells the rows apart by the view passed in. Each clickable view
 * is also kept in a private field so that unbind() can detach its listener and drop the reference.
 * unbind() may run only once; after it the binding holds nothing.
 */
package com.eric.cloudlet.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eric.cloudlet.R;

/**
 * PermissionManagerActivity binding.
 */
public class PermissionManagerActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled here. It becomes null after unbind(), which is how a second
     * unbind() call is detected.
     */
    private PermissionManagerActivity target;

    /**
     * The clickable views are kept in these fields only so that unbind() can clear their
     * listeners. The activity has no field for most of them.
     */
    private View viewLeft;

    private View viewAll;

    private View viewStorage;

    private View viewAccessSettings;

    private View viewNotification;

    private View viewOverlay;

    private View viewAccessibilitySettings;

    private View viewManageWriteSettings;

    private View viewRecordAudio;

    private View viewLocation;

    private View viewCream;

    @UiThread
    public PermissionManagerActivity_ViewBinding(PermissionManagerActivity target) {
        // Binds against the window's decor view, so every id is looked up across the whole window.
        // The content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PermissionManagerActivity_ViewBinding(final PermissionManagerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and
        // quotes the given text in the message. A layout change that drops or retypes this view
        // therefore fails at bind time rather than later.
        target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", TextView.class);
        View view;
        // The view is found once: the same instance is cast into the left field and also given the
        // click handler.
        view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'click'");
        target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
        viewLeft = view;
        // ButterKnife's DebouncingOnClickListener drops a further tap that arrives before clicks
        // are re-enabled on the main thread. A quick double tap on a bound view therefore calls
        // click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_permission_all, "field 'mALL' and method 'click'");
        target.mALL = Utils.castView(view, R.id.ll_permission_all, "field 'mALL'", RelativeLayout.class);
        viewAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // From here on, rows are bound for clicks only. The activity holds no field for them and
        // learns which row was tapped from the View argument.
        view = Utils.findRequiredView(source, R.id.ll_permission_storage, "method 'click'");
        viewStorage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_permission_access_settings, "method 'click'");
        viewAccessSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_permission_notification, "method 'click'");
        viewNotification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_permission_overlay, "method 'click'");
        viewOverlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_accessibility_settings, "method 'click'");
        viewAccessibilitySettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_manage_write_settings, "method 'click'");
        viewManageWriteSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_record_audio, "method 'click'");
        viewRecordAudio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_location, "method 'click'");
        viewLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cream, "method 'click'");
        viewCream = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionManagerActivity target = this.target;
        // A second call throws instead of passing silently, because the first call set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer refers to the activity whatever the
        // steps below do.
        this.target = null;


        target.center = null;
        target.left = null;
        target.mALL = null;

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners capture the activity as target.
        viewLeft.setOnClickListener(null);
        viewLeft = null;
        viewAll.setOnClickListener(null);
        viewAll = null;
        viewStorage.setOnClickListener(null);
        viewStorage = null;
        viewAccessSettings.setOnClickListener(null);
        viewAccessSettings = null;
        viewNotification.setOnClickListener(null);
        viewNotification = null;
        viewOverlay.setOnClickListener(null);
        viewOverlay = null;
        viewAccessibilitySettings.setOnClickListener(null);
        viewAccessibilitySettings = null;
        viewManageWriteSettings.setOnClickListener(null);
        viewManageWriteSettings = null;
        viewRecordAudio.setOnClickListener(null);
        viewRecordAudio = null;
        viewLocation.setOnClickListener(null);
        viewLocation = null;
        viewCream.setOnClickListener(null);
        viewCream = null;
    }
}
