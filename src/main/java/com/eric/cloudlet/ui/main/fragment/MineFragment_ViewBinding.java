/*
 * Binds MineFragment's fields and click handlers to views in its inflated layout. The two
 * switches, the ivCode image and the ad container become fields. ivCode and the five rows tv1 to
 * tv5 send debounced taps to target.onClick. The constructor runs on the UI thread with the
 * fragment's root view. unbind() nulls the four fields and detaches all six listeners, and it may
 * run only once, because a second call finds target null and throws.
 */
package com.eric.cloudlet.ui.main.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eric.cloudlet.R;
import com.kyleduo.switchbutton.SwitchButton;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View ivCodeView;

  private View tv1View;

  private View tv2View;

  private View tv3View;

  private View tv4View;

  private View tv5View;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'mSwitchButton'", SwitchButton.class);
    target.mSwitchButton2 = Utils.findRequiredViewAsType(source, R.id.switch2, "field 'mSwitchButton2'", SwitchButton.class);
    // ivCode serves as both a field and a click source, so it is looked up once as a plain View
    // and then type-checked against ImageView by castView.
    view = Utils.findRequiredView(source, R.id.ivCode, "field 'ivCode' and method 'onClick'");
    target.ivCode = Utils.castView(view, R.id.ivCode, "field 'ivCode'", ImageView.class);
    ivCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Any missing id makes the lookup throw, and the quoted description names the field or method
    // in the error.
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'mExpressContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv1, "method 'onClick'");
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "method 'onClick'");
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv3, "method 'onClick'");
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv4, "method 'onClick'");
    tv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv5, "method 'onClick'");
    tv5View = view;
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
    MineFragment target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchButton = null;
    target.mSwitchButton2 = null;
    target.ivCode = null;
    target.mExpressContainer = null;

    // Detaching each listener releases the anonymous instance that holds the fragment, and the
    // stored view is dropped after it.
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    tv4View.setOnClickListener(null);
    tv4View = null;
    tv5View.setOnClickListener(null);
    tv5View = null;
  }
}
