/*
 * Connects PhoneBoostActivity's fields to views found under one root view, and sends clicks on the
 * back icon, the boost button and the toggle row to its onClick. Each required lookup throws if
 * the id is missing or the view has the wrong type, and the quoted text names the field or method
 * in that error. Clicks pass through DebouncingOnClickListener, which drops rapid repeat taps.
 * unbind reverses all of this.
 */
package com.eric.cloudlet.ui.booster;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.eric.cloudlet.R;
import com.eric.cloudlet.widget.ProgressWheel;

public class PhoneBoostActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private PhoneBoostActivity target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewClean;

  private View viewLeft;

  private View viewLayout4;

  @UiThread
  public PhoneBoostActivity_ViewBinding(PhoneBoostActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneBoostActivity_ViewBinding(final PhoneBoostActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cleanView, "field 'cleanView' and method 'onClick'");
    target.cleanView = Utils.castView(view, R.id.cleanView, "field 'cleanView'", Button.class);
    viewClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGif = Utils.findRequiredViewAsType(source, R.id.scan_gif, "field 'mGif'", LottieAnimationView.class);
    target.mBg = Utils.findRequiredViewAsType(source, R.id.scan_bg, "field 'mBg'", LottieAnimationView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.img, "field 'icon'", ImageView.class);
    target.appNum = Utils.findRequiredViewAsType(source, R.id.appNum, "field 'appNum'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mNote = Utils.findRequiredViewAsType(source, R.id.note, "field 'mNote'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.ck4, "field 'mCheckBox'", AppCompatCheckBox.class);
    target.mCheckBox1 = Utils.findRequiredViewAsType(source, R.id.ck1, "field 'mCheckBox1'", AppCompatCheckBox.class);
    target.mCheckBox2 = Utils.findRequiredViewAsType(source, R.id.cb2, "field 'mCheckBox2'", AppCompatCheckBox.class);
    target.mProgressWheel1 = Utils.findRequiredViewAsType(source, R.id.pb1, "field 'mProgressWheel1'", ProgressWheel.class);
    target.mProgressWheel2 = Utils.findRequiredViewAsType(source, R.id.pb2, "field 'mProgressWheel2'", ProgressWheel.class);
    target.mProgressWheel4 = Utils.findRequiredViewAsType(source, R.id.pb4, "field 'mProgressWheel4'", ProgressWheel.class);
    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'mViewGroup'", FrameLayout.class);
    // The toggle row has no field, only a click handler, so the view is found but never cast or
    // assigned.
    view = Utils.findRequiredView(source, R.id.layout4, "method 'onClick'");
    viewLayout4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears target first, so a repeated call fails right away. It then nulls every bound field and
   * removes the three click listeners, so nothing here still points at the activity. Subclasses
   * must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    PhoneBoostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left = null;
    target.center = null;
    target.mRecyclerView = null;
    target.cleanView = null;
    target.mGif = null;
    target.mBg = null;
    target.icon = null;
    target.appNum = null;
    target.mTvNum = null;
    target.mNote = null;
    target.mCheckBox = null;
    target.mCheckBox1 = null;
    target.mCheckBox2 = null;
    target.mProgressWheel1 = null;
    target.mProgressWheel2 = null;
    target.mProgressWheel4 = null;
    target.mViewGroup = null;

    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewClean.setOnClickListener(null);
    viewClean = null;
    viewLayout4.setOnClickListener(null);
    viewLayout4 = null;
  }
}
