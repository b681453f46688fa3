/*
 * Links CpuCoolActivity's package-private fields to the views in a layout and unlinks them again.
 * The two-argument constructor looks up each id under source, casts the view to the field's type
 * and assigns it. It also puts DebouncingOnClickListener instances on left, cleanView and layout4,
 * all forwarding to target.onClick. The one-argument constructor searches from the activity
 * window's decor view. unbind nulls every bound field, detaches the three listeners and marks the
 * binding cleared, so a second call throws.
 */
package com.eric.cloudlet.ui.cpu;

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

public class CpuCoolActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private CpuCoolActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View viewLeft;

  private View viewCleanView;

  private View viewLayout4;

  @UiThread
  public CpuCoolActivity_ViewBinding(CpuCoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CpuCoolActivity_ViewBinding(final CpuCoolActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error Utils raises when the id is
    // missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
    viewLeft = view;
    // Debounced, so rapid repeat taps are filtered before target.onClick sees them.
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
    viewCleanView = view;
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
    target.mProgressWheel4 = Utils.findRequiredViewAsType(source, R.id.pb4, "field 'mProgressWheel4'", ProgressWheel.class);
    target.mCheckBox3 = Utils.findRequiredViewAsType(source, R.id.ck3, "field 'mCheckBox3'", AppCompatCheckBox.class);
    target.mProgressWheel3 = Utils.findRequiredViewAsType(source, R.id.pb3, "field 'mProgressWheel3'", ProgressWheel.class);
    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'mViewGroup'", FrameLayout.class);
    // layout4 is looked up only to attach the listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.layout4, "method 'onClick'");
    viewLayout4 = view;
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
    // Copying target to a local lets the field be cleared before the views are nulled, and any
    // second call then fails the null check.
    CpuCoolActivity target = this.target;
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
    target.mProgressWheel4 = null;
    target.mCheckBox3 = null;
    target.mProgressWheel3 = null;
    target.mViewGroup = null;

    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewCleanView.setOnClickListener(null);
    viewCleanView = null;
    viewLayout4.setOnClickListener(null);
    viewLayout4 = null;
  }
}
