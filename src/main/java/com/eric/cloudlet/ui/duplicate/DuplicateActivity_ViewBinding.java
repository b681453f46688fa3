/*
 * Binds a DuplicateActivity's views to its fields and sends clicks on the left view and the
 * restore button to the activity's onClick. The constructor looks up each view by id in the source
 * view. The lookup fails at once if a view is missing or has the wrong type. unbind must then be
 * called exactly once to clear the fields and detach both listeners.
 */
package com.eric.cloudlet.ui.duplicate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eric.cloudlet.R;

public class DuplicateActivity_ViewBinding implements Unbinder {
  private DuplicateActivity target;

  private View leftView;

  private View restoreView;

  @UiThread
  public DuplicateActivity_ViewBinding(DuplicateActivity target) {
    // Uses the window's decor view as the source, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DuplicateActivity_ViewBinding(final DuplicateActivity target, View source) {
    this.target = target;

    View view;
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
    leftView = view;
    // The debouncing listener drops rapid repeat taps before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The restore button has no field on the activity, so restoreView is the only reference unbind
    // has to detach its listener.
    view = Utils.findRequiredView(source, R.id.btnRestore, "method 'onClick'");
    restoreView = view;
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
    DuplicateActivity target = this.target;
    // A second call to unbind throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.center = null;
    target.left = null;
    target.mRecyclerView = null;

    // Removes the listeners so the views no longer hold the anonymous listeners, which hold the
    // activity.
    leftView.setOnClickListener(null);
    leftView = null;
    restoreView.setOnClickListener(null);
    restoreView = null;
  }
}
