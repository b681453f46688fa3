/*
 * Connects SafeFragment to its layout. The constructor looks up the banner container and the four
 * tool views, each of which must exist, and routes every tool's clicks to onClick through
 * DebouncingOnClickListener. unbind clears the container field, detaches the listeners and drops
 * the view references.
 */
package com.eric.cloudlet.ui.main.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eric.cloudlet.R;

public class SafeFragment_ViewBinding implements Unbinder {
  private SafeFragment target;

  private View voiceChangerView;

  private View virtualAlarmView;

  private View movingAlarmView;

  private View fakeCallView;

  @UiThread
  public SafeFragment_ViewBinding(final SafeFragment target, View source) {
    this.target = target;

    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'mExpressContainer'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.voice_changer, "method 'onClick'");
    voiceChangerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.virtual_alarm, "method 'onClick'");
    virtualAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moving_alarm, "method 'onClick'");
    movingAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fake_call, "method 'onClick'");
    fakeCallView = view;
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
    SafeFragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpressContainer = null;

    // Removing the listeners stops taps from reaching a fragment that no longer owns these views.
    voiceChangerView.setOnClickListener(null);
    voiceChangerView = null;
    virtualAlarmView.setOnClickListener(null);
    virtualAlarmView = null;
    movingAlarmView.setOnClickListener(null);
    movingAlarmView = null;
    fakeCallView.setOnClickListener(null);
    fakeCallView = null;
  }
}
