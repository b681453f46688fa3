/*
 * Binds BigImageActivity's annotated fields to views found under a root view. It routes taps on
 * the left and next views to the activity's onClick. The constructor looks up every required view,
 * and unbind reverses it by clearing the fields and listeners.
 */
package com.eric.cloudlet.ui.safe.alarm;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eric.cloudlet.R;

public class BigImageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null and checks it to detect a second call.
     */
    private BigImageActivity target;

    /**
     * Retained only so unbind can remove the click listeners it set.
     */
    private View leftView;
    private View nextView;

    @UiThread
    public BigImageActivity_ViewBinding(BigImageActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BigImageActivity_ViewBinding(final BigImageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and the description string names the field
        // and method in that failure.
        view = Utils.findRequiredView(source, R.id.left, "field 'mLeft' and method 'onClick'");
        target.mLeft = Utils.castView(view, R.id.left, "field 'mLeft'", ImageView.class);
        leftView = view;
        // The Butter Knife debouncing listener drops repeat taps that land before it re-enables
        // itself, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views get no click handling, only a typed lookup and assignment.
        target.mCenter = Utils.findRequiredViewAsType(source, R.id.center, "field 'mCenter'", TextView.class);
        target.mBig = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mBig'", ImageView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.lay, "field 'mLayout'", LinearLayout.class);

        // next has no field, so only its listener is kept.
        view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
        nextView = view;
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
        BigImageActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLeft = null;
        target.mCenter = null;
        target.mBig = null;
        target.mLayout = null;

        // Clearing the listeners matters because each anonymous listener holds the activity
        // through target.
        leftView.setOnClickListener(null);
        leftView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
