/*
 * Looks up recyclerView under the given source, stores it on the fragment, and clears it again in
 * unbind, which throws if called a second time.
 */
package com.eric.cloudlet.ui.apk;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eric.cloudlet.R;

/**
 * Binds TimeUsedFragment's list.
 */
public class TimeUsedFragment_ViewBinding implements Unbinder {
  private TimeUsedFragment target;

  @UiThread
  public TimeUsedFragment_ViewBinding(TimeUsedFragment target, View source) {
    this.target = target;

    // Throws if recyclerView is missing under source or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeUsedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
