/*
 * Connects ResultActivity's annotated fields to views in its layout and routes clicks on the back
 * arrow to its onClick method. The constructor looks up each required view by id, casts it to the
 * field's type, and attaches a debounced click listener to the arrow. unbind reverses this by
 * clearing every field and the listener. Binding must happen after the layout is set, since
 * lookups fail for missing views, and unbind may run only once.
 */
package com.eric.cloudlet.result;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.eric.cloudlet.R;

public class ResultActivity_ViewBinding implements Unbinder {
  /**
   * Target whose fields are filled; unbind sets it to null to mark the bindings cleared.
   */
  private ResultActivity activity;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View leftView;

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target) {
    // Uses the window's decor view as the root in which the views are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultActivity_ViewBinding(final ResultActivity activity, View source) {
    this.activity = activity;

    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_funtion_suggest, "field 'mRecyclerView'", RecyclerView.class);
    activity.imgDone = Utils.findRequiredViewAsType(source, R.id.imgDone, "field 'imgDone'", LottieAnimationView.class);
    activity.imCongratulation = Utils.findRequiredViewAsType(source, R.id.img_congratulations, "field 'imCongratulation'", LottieAnimationView.class);
    activity.scvInfor = Utils.findRequiredViewAsType(source, R.id.ll_infor, "field 'scvInfor'", NestedScrollView.class);
    activity.llDone = Utils.findRequiredView(source, R.id.ll_done, "field 'llDone'");
    activity.llMainResut = Utils.findRequiredView(source, R.id.ll_main_result, "field 'llMainResut'");
    activity.llBackground = Utils.findRequiredView(source, R.id.ll_background, "field 'llBackground'");
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The arrow is looked up as a plain view first, so the same reference serves both the
    // ImageView field and the click listener.
    View view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    activity.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
    leftView = view;
    // The debouncing listener suppresses rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.mCenter = Utils.findRequiredViewAsType(source, R.id.center, "field 'mCenter'", TextView.class);
    activity.llToolbar = Utils.findRequiredViewAsType(source, R.id.layout, "field 'llToolbar'", RelativeLayout.class);
    activity.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'mExpressContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultActivity activity = this.activity;
    // A second unbind call fails here, because activity is already null.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mRecyclerView = null;
    activity.imgDone = null;
    activity.imCongratulation = null;
    activity.scvInfor = null;
    activity.llDone = null;
    activity.llMainResut = null;
    activity.llBackground = null;
    activity.tvTitle = null;
    activity.left = null;
    activity.mCenter = null;
    activity.llToolbar = null;
    activity.mExpressContainer = null;

    leftView.setOnClickListener(null);
    leftView = null;
  }
}
