/*
 * Butter Knife binding for NewUserActivity. The constructor finds each view by ID under the given
 * root, casts it and writes it into the activity's fields. It then wires layout1's clicks to
 * onClick. unbind clears those fields and the listener, and a second call throws.
 */
package com.eric.cloudlet.ui.splash;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eric.cloudlet.R;
import com.king.view.arcseekbar.ArcSeekBar;

public class NewUserActivity_ViewBinding implements Unbinder {
    private NewUserActivity target;

    private View layout1View;

    @UiThread
    public NewUserActivity_ViewBinding(NewUserActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewUserActivity_ViewBinding(final NewUserActivity target, View source) {
        this.target = target;

        View view;
        target.mSeekBar2 = Utils.findRequiredViewAsType(source, R.id.arcSeekBar2, "field 'mSeekBar2'", ArcSeekBar.class);
        target.mUsedSpace = Utils.findRequiredViewAsType(source, R.id.usedSpace, "field 'mUsedSpace'", TextView.class);
        target.mAvailableSpace = Utils.findRequiredViewAsType(source, R.id.availableSpace, "field 'mAvailableSpace'", TextView.class);
        target.mUnit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'mUnit'", TextView.class);
        target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
        // findRequiredView throws if layout1 is missing, and the quoted description appears in
        // that error message.
        view = Utils.findRequiredView(source, R.id.layout1, "field 'mLayout' and method 'onClick'");
        target.mLayout = Utils.castView(view, R.id.layout1, "field 'mLayout'", RelativeLayout.class);
        layout1View = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so onClick does
        // not run twice for a double tap.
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
        NewUserActivity target = this.target;
        // target is cleared below, so a second unbind takes this branch.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSeekBar2 = null;
        target.mUsedSpace = null;
        target.mAvailableSpace = null;
        target.mUnit = null;
        target.mTv = null;
        target.mLayout = null;

        layout1View.setOnClickListener(null);
        layout1View = null;
    }
}
