/*
 * Binds VirtualAlarmActivity's annotated fields to views found under a root view. Five of them
 * forward taps to the activity's onClick. The constructor finds each required view, assigns the
 * typed field and attaches a debouncing click listener where one is needed. unbind clears the nine
 * fields, detaches the five listeners and refuses a second call.
 */
package com.eric.cloudlet.ui.safe.alarm;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.eric.cloudlet.R;

public class VirtualAlarmActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. Set to null by unbind, which checks it first.
     */
    private VirtualAlarmActivity target;

    /**
     * Keeps the five clickable views, one per id in the activity's click list, so unbind can
     * remove their listeners.
     */
    private View leftView;
    private View rightView;
    private View startView;
    private View stopView;
    private View turnOffView;

    @UiThread
    public VirtualAlarmActivity_ViewBinding(VirtualAlarmActivity target) {
        // Searches under the window's decor view, which requires the activity's content view to be
        // set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VirtualAlarmActivity_ViewBinding(final VirtualAlarmActivity target, View source) {
        this.target = target;

        View view;
        // The description string appears in the failure raised when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.left, "field 'img' and method 'onClick'");
        target.img = Utils.castView(view, R.id.left, "field 'img'", ImageView.class);
        leftView = view;
        // Each tap is debounced and then passed to onClick with the tapped view, which onClick
        // uses to pick its action by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_img, "field 'mRight' and method 'onClick'");
        target.mRight = Utils.castView(view, R.id.right_img, "field 'mRight'", ImageView.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two animation views, the title and the base layout are only looked up and cast. They
        // get no listener.
        target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie, "field 'mLottieAnimationView'", LottieAnimationView.class);
        target.mLottieAnimationView2 = Utils.findRequiredViewAsType(source, R.id.lottie2, "field 'mLottieAnimationView2'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.start, "field 'mStart' and method 'onClick'");
        target.mStart = Utils.castView(view, R.id.start, "field 'mStart'", Button.class);
        startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The exit id is bound to the mStop field, and the description string names that field if
        // the lookup fails.
        view = Utils.findRequiredView(source, R.id.exit, "field 'mStop' and method 'onClick'");
        target.mStop = Utils.castView(view, R.id.exit, "field 'mStop'", Button.class);
        stopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Turn-off forwards to the same onClick as exit and back, which finishes the screen.
        view = Utils.findRequiredView(source, R.id.turnoff, "field 'mTurnOff' and method 'onClick'");
        target.mTurnOff = Utils.castView(view, R.id.turnoff, "field 'mTurnOff'", Button.class);
        turnOffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mCenter = Utils.findRequiredViewAsType(source, R.id.center, "field 'mCenter'", TextView.class);
        target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.layout_base, "field 'mBaseLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VirtualAlarmActivity target = this.target;
        // Calling unbind twice throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears every bound field so the activity no longer points at views from this layout.
        target.img = null;
        target.mRight = null;
        target.mLottieAnimationView = null;
        target.mLottieAnimationView2 = null;
        target.mStart = null;
        target.mStop = null;
        target.mTurnOff = null;
        target.mCenter = null;
        target.mBaseLayout = null;

        // The listeners are removed because each anonymous listener captures target, which would
        // keep the activity reachable through its views.
        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        startView.setOnClickListener(null);
        startView = null;
        stopView.setOnClickListener(null);
        stopView = null;
        turnOffView.setOnClickListener(null);
        turnOffView = null;
    }
}
