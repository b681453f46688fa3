/*
 * Binds MobileAntiGuideActivity's annotated fields to views found under a source view and forwards
 * clicks on the button and the back icon to its click method. The constructor fills the fields and
 * keeps the two clickable views. unbind clears the fields, detaches both listeners and can run
 * only once. A required id missing from the layout makes construction throw with a message naming
 * the field.
 */
package com.eric.cloudlet.ui.safe.anti;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eric.cloudlet.R;

public class MobileAntiGuideActivity_ViewBinding implements Unbinder {
    private MobileAntiGuideActivity target;

    private View btnView;
    private View leftView;
    @UiThread
    public MobileAntiGuideActivity_ViewBinding(MobileAntiGuideActivity target) {
        // With only the activity given, lookups search its window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MobileAntiGuideActivity_ViewBinding(final MobileAntiGuideActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn, "field 'mBtnProtect' and method 'click'");
        target.mBtnProtect = Utils.castView(view, R.id.btn, "field 'mBtnProtect'", Button.class);
        btnView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a fast
        // double tap calls click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.left, "field 'img' and method 'click'");
        target.img = Utils.castView(view, R.id.left, "field 'img'", ImageView.class);
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mCenter = Utils.findRequiredViewAsType(source, R.id.center, "field 'mCenter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MobileAntiGuideActivity target = this.target;
        // target doubles as the bound flag: clearing it first makes a second unbind throw instead
        // of touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnProtect = null;
        target.img = null;
        target.mCenter = null;

        btnView.setOnClickListener(null);
        btnView = null;
        leftView.setOnClickListener(null);
        leftView = null;
    }
}
