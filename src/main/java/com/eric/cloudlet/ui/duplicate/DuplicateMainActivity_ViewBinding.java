/*
 * Binds three views of a DuplicateMainActivity to its fields: an animation view, a linear layout
 * and a text view. Each lookup throws if the id is missing or the view has another type. No click
 * listeners are set, so unbind only nulls those fields.
 */
package com.eric.cloudlet.ui.duplicate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.eric.cloudlet.R;

public class DuplicateMainActivity_ViewBinding implements Unbinder {
  private DuplicateMainActivity target;

  @UiThread
  public DuplicateMainActivity_ViewBinding(DuplicateMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DuplicateMainActivity_ViewBinding(DuplicateMainActivity target, View source) {
    this.target = target;

    target.gif = Utils.findRequiredViewAsType(source, R.id.gif, "field 'gif'", LottieAnimationView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.linear, "field 'mLayout'", LinearLayout.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DuplicateMainActivity target = this.target;
    // Calling unbind again after the bindings are cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gif = null;
    target.mLayout = null;
    target.mTv = null;
  }
}
