/*
 * Fills PrivacyPolicyActivity's three view fields (web container, title text and back image) from
 * the window's views, and clears them again in unbind(). It sets no listeners, because the
 * activity attaches its own click handler to the image.
 */
package com.eric.cloudlet.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eric.cloudlet.R;

/**
 * PrivacyPolicyActivity binding.
 */
public class PrivacyPolicyActivity_ViewBinding implements Unbinder {

    private PrivacyPolicyActivity target;

    @Override
    @CallSuper
    public void unbind() {
        PrivacyPolicyActivity target = this.target;
        // unbind() may run once; target is null afterwards, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mLinearLayout = null;
        target.mCenter = null;
        target.img = null;
    }

    @UiThread
    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
        // Uses the decor view as the root, so lookups cover the whole window and the content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mLinearLayout'", LinearLayout.class);
        target.mCenter = Utils.findRequiredViewAsType(source, R.id.center, "field 'mCenter'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'img'", ImageView.class);
    }

}
