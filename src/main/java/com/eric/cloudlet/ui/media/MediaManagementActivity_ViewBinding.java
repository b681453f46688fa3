/*
 * Connects MediaManagementActivity's view fields to views found by id under a root view, and sends
 * clicks on six views (left, right_img, dep1 to dep4) to the activity's onClick through debouncing
 * listeners. unbind undoes this by nulling every field and clearing every listener. A binding can
 * only be unbound once, because target is cleared and a second unbind throws.
 */
package com.eric.cloudlet.ui.media;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.eric.cloudlet.R;
import com.github.mikephil.charting.charts.PieChart;

public class MediaManagementActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. unbind uses this to detect that bindings were already cleared.
   */
  private MediaManagementActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove its click listener later.
   */
  private View viewDep1;

  private View viewDep2;

  private View viewDep3;

  private View viewDep4;

  private View viewLeft;

  private View viewRightImg;

  @UiThread
  public MediaManagementActivity_ViewBinding(MediaManagementActivity target) {
    // With no root given, the activity window's decor view is used, so every id below must exist
    // in the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaManagementActivity_ViewBinding(final MediaManagementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", TextView.class);
    // left is both a field and a click target, so it is looked up once, cast for the field, and
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
    viewLeft = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap on the back arrow reaches
    // onClick a single time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mtotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mtotal'", TextView.class);
    target.munit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'munit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'right' and method 'onClick'");
    target.right = Utils.castView(view, R.id.right_img, "field 'right'", ImageView.class);
    viewRightImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPieLin = Utils.findRequiredViewAsType(source, R.id.pie_lin, "field 'mPieLin'", LinearLayout.class);
    target.gif = Utils.findRequiredViewAsType(source, R.id.gif, "field 'gif'", LottieAnimationView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.linear, "field 'mLayout'", RelativeLayout.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'mViewGroup'", FrameLayout.class);
    // dep1 to dep4 have no fields in the activity. They are found only so their clicks reach
    // onClick, where the view id picks the category.
    view = Utils.findRequiredView(source, R.id.dep1, "method 'onClick'");
    viewDep1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dep2, "method 'onClick'");
    viewDep2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dep3, "method 'onClick'");
    viewDep3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dep4, "method 'onClick'");
    viewDep4 = view;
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
    MediaManagementActivity target = this.target;
    // Stops a second unbind, which would otherwise dereference the views already set to null
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieChart = null;
    target.center = null;
    target.left = null;
    target.mtotal = null;
    target.munit = null;
    target.right = null;
    target.mPieLin = null;
    target.gif = null;
    target.mLayout = null;
    target.mTv = null;
    target.img = null;
    target.mViewGroup = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which each
    // refer to the activity.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRightImg.setOnClickListener(null);
    viewRightImg = null;
    viewDep1.setOnClickListener(null);
    viewDep1 = null;
    viewDep2.setOnClickListener(null);
    viewDep2 = null;
    viewDep3.setOnClickListener(null);
    viewDep3 = null;
    viewDep4.setOnClickListener(null);
    viewDep4 = null;
  }
}
