/*
 * Binds MainFragment's fields and click handlers to views in its inflated layout. Four fields
 * receive typed views looked up by id, and five views (cpu, scan, accelerate, junk, battery) send
 * taps to target.onClick. The constructor runs on the UI thread with the fragment's root view.
 * unbind() undoes this: it nulls the four fields and detaches each listener. It may run only once,
 * because a second call finds target already null and throws.
 */
package com.eric.cloudlet.ui.main.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eric.cloudlet.R;
import com.king.view.arcseekbar.ArcSeekBar;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View cpuView;

  private View scanView;

  private View accelerateView;

  private View junkView;

  private View batteryView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view, and each one is also kept in its own field so
    // unbind() can detach its listener later.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted description goes into that error message.
    target.mNum = Utils.findRequiredViewAsType(source, R.id.num, "field 'mNum'", TextView.class);
    target.mSeekBar2 = Utils.findRequiredViewAsType(source, R.id.arcSeekBar2, "field 'mSeekBar2'", ArcSeekBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'mExpressContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.cpu, "method 'onClick'");
    cpuView = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so one tap reaches target.onClick
    // once. All five views share that one handler, and it tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "method 'onClick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accelerate, "method 'onClick'");
    accelerateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.junk, "method 'onClick'");
    junkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.battery, "method 'onClick'");
    batteryView = view;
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
    MainFragment target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling fields on a
    // fragment that may already be rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNum = null;
    target.mSeekBar2 = null;
    target.mRecyclerView = null;
    target.mExpressContainer = null;

    // Removing the listeners drops the anonymous instances that hold the fragment, so the views no
    // longer keep it reachable.
    cpuView.setOnClickListener(null);
    cpuView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    accelerateView.setOnClickListener(null);
    accelerateView = null;
    junkView.setOnClickListener(null);
    junkView = null;
    batteryView.setOnClickListener(null);
    batteryView = null;
  }
}
