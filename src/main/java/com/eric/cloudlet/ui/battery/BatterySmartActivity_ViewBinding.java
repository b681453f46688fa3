/*
 * Connects the views of the battery settings layout to the activity's fields by id. It also gives
 * nine views click listeners that all forward to onClickBack, which then switches on the clicked
 * view's id. The constructor must run after the layout is set, because each lookup is required and
 * throws when the id is absent. Each clickable view is kept in a field so unbind can remove its
 * listener later. unbind works only once and leaves the activity's view fields null.
 */
package com.eric.cloudlet.ui.battery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eric.cloudlet.R;
import com.eric.cloudlet.widget.PowerConsumptionRankingsBatteryView;
import com.xw.repo.BubbleSeekBar;

public class BatterySmartActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call.
   */
  private BatterySmartActivity target;

  /**
   * The clicked views are kept only so unbind can detach their listeners.
   */
  private View viewLeft;

  private View viewSettingLay;

  private View viewBrightness;

  private View viewScreen;

  private View viewNetwork;

  private View viewBluetooth;

  private View viewWifi;

  private View viewClean;

  private View viewRight;

  @UiThread
  public BatterySmartActivity_ViewBinding(BatterySmartActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatterySmartActivity_ViewBinding(final BatterySmartActivity target, View source) {
    this.target = target;

    View view;
    // The description strings appear only in the error thrown when a view is missing or has the
    // wrong type.
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", TextView.class);
    // tv_right, left and setting_lay both fill a field and take clicks, so each is looked up once,
    // cast for its field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'right' and method 'onClickBack'");
    target.right = Utils.castView(view, R.id.tv_right, "field 'right'", TextView.class);
    viewRight = view;
    // The debouncing listener ignores a click that follows right after one it has just accepted,
    // so a quick double tap does not open two popups or start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left, "field 'mLeftImg' and method 'onClickBack'");
    target.mLeftImg = Utils.castView(view, R.id.left, "field 'mLeftImg'", ImageView.class);
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", BubbleSeekBar.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.mView, "field 'mView'", PowerConsumptionRankingsBatteryView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.num, "field 'mNum'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.option_lay, "field 'mLayout'", LinearLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.setting_lay, "field 'mLaySetting' and method 'onClickBack'");
    target.mLaySetting = Utils.castView(view, R.id.setting_lay, "field 'mLaySetting'", LinearLayout.class);
    viewSettingLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    target.mTvScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'mTvScreen'", TextView.class);
    target.mTvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'mTvBrightness'", TextView.class);
    target.mTvNetwork = Utils.findRequiredViewAsType(source, R.id.tv_network, "field 'mTvNetwork'", TextView.class);
    target.mTvBluetooth = Utils.findRequiredViewAsType(source, R.id.tv_Bluetooth, "field 'mTvBluetooth'", TextView.class);
    target.mTvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'mTvWifi'", TextView.class);
    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'mViewGroup'", FrameLayout.class);
    // These five rows have no field in the activity, only a click listener.
    view = Utils.findRequiredView(source, R.id.ll_brightness, "method 'onClickBack'");
    viewBrightness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_screen, "method 'onClickBack'");
    viewScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_network, "method 'onClickBack'");
    viewNetwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Bluetooth, "method 'onClickBack'");
    viewBluetooth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wifi, "method 'onClickBack'");
    viewWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    // cleanView is the row whose click starts the save path in onClickBack.
    view = Utils.findRequiredView(source, R.id.cleanView, "method 'onClickBack'");
    viewClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BatterySmartActivity target = this.target;
    // A second call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity must not use these views, since every field is null.
    target.center = null;
    target.right = null;
    target.mLeftImg = null;
    target.mSeekBar = null;
    target.mView = null;
    target.mNum = null;
    target.mLayout = null;
    target.mIcon = null;
    target.mLaySetting = null;
    target.mTvScreen = null;
    target.mTvBrightness = null;
    target.mTvNetwork = null;
    target.mTvBluetooth = null;
    target.mTvWifi = null;
    target.mViewGroup = null;

    // Removing each listener drops its reference to the activity, which the anonymous listener
    // holds through the captured target.
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewSettingLay.setOnClickListener(null);
    viewSettingLay = null;
    viewBrightness.setOnClickListener(null);
    viewBrightness = null;
    viewScreen.setOnClickListener(null);
    viewScreen = null;
    viewNetwork.setOnClickListener(null);
    viewNetwork = null;
    viewBluetooth.setOnClickListener(null);
    viewBluetooth = null;
    viewWifi.setOnClickListener(null);
    viewWifi = null;
    viewClean.setOnClickListener(null);
    viewClean = null;
  }
}
