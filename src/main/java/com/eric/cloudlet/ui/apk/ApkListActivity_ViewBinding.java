/*
 * Connects ApkListActivity's view fields and back-button click to the inflated layout, and clears
 * those links again. The constructor finds each required view by id and assigns it to the
 * activity. It also installs a debounced click listener that calls onClick. unbind nulls the
 * fields and removes that listener.
 */
package com.eric.cloudlet.ui.apk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eric.cloudlet.R;
import com.google.android.material.tabs.TabLayout;

public class ApkListActivity_ViewBinding implements Unbinder {
  private ApkListActivity target;

  private View viewLeft;

  @UiThread
  public ApkListActivity_ViewBinding(ApkListActivity target) {
    // Searches the activity's decor view, so setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApkListActivity_ViewBinding(final ApkListActivity target, View source) {
    this.target = target;

    View view;
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", TextView.class);
    // The same view is used both as the left field and as the click source.
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
    // The view is kept here so unbind can remove its listener after the activity's field is
    // cleared.
    viewLeft = view;
    // The debouncing listener drops repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager2 = Utils.findRequiredViewAsType(source, R.id.viewpager2, "field 'mViewPager2'", ViewPager2.class);
    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'mViewGroup'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApkListActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.center = null;
    target.left = null;
    target.mTabLayout = null;
    target.mViewPager2 = null;
    target.mViewGroup = null;

    viewLeft.setOnClickListener(null);
    viewLeft = null;
  }
}
