/*
 * The constructor looks up each view under source, casts it to its field's type, stores it on the
 * activity, then attaches debounced click listeners; unbind reverses every step. The activity's
 * fields and the views' listeners stay live until unbind, which may run only once. Each id must
 * exist in the inflated layout, or construction throws.
 */
package com.eric.cloudlet.ui.apk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.eric.cloudlet.R;
import com.example.liangmutian.randomtextviewlibrary.RandomTextView;
import com.lihang.ShadowLayout;

/**
 * Wires the 40 fields of ApkManagementActivity, routes the dashboard's 33 click targets to onClick
 * and the back arrow to onClickFinish, and undoes all of it in unbind.
 */
public class ApkManagementActivity_ViewBinding implements Unbinder {
  /**
   * Index order here fixes each id's slot in clickViews, and binding and unbinding walk the same
   * indexes, so adding an id needs no other change here; every entry lands in the single onClick,
   * which must tell them apart by view id.
   */
  private static final int[] CLICK_IDS = {
      R.id.less_lay2, R.id.more_lay1, R.id.less_lay1, R.id.less_icon1, R.id.less_icon3,
      R.id.ll_less, R.id.gprs_icon1, R.id.gprs_icon3, R.id.less_icon2, R.id.more_icon3,
      R.id.more_icon2, R.id.more_icon1, R.id.gprs_icon2, R.id.data_icon1, R.id.data_icon2,
      R.id.data_icon3, R.id.more_lay2, R.id.gprs_lay1, R.id.gprs_lay2, R.id.gprs_lay3,
      R.id.less_lay3, R.id.data_lay2, R.id.data_lay1, R.id.data_lay3, R.id.more_lay3,
      R.id.ll_num, R.id.ll_data, R.id.ll_big, R.id.ll_installed, R.id.ll_liuliang,
      R.id.ll_system, R.id.ll_more, R.id.cleanView};

  /**
   * Non-null from construction until unbind, which uses the null to spot a second call.
   */
  private ApkManagementActivity target;

  /**
   * Sized from CLICK_IDS so the two arrays stay index-for-index parallel; filled by the
   * constructor, emptied slot by slot in unbind.
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  /**
   * Held apart from clickViews because its clicks go to onClickFinish rather than onClick.
   */
  private View viewLeft;

  @UiThread
  public ApkManagementActivity_ViewBinding(ApkManagementActivity target) {
    // Binds against the window's decor view, so every id in the content is reachable; call after
    // setContentView, since before that the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApkManagementActivity_ViewBinding(final ApkManagementActivity target, View source) {
    // Stored first; unbind reads the activity back from here.
    this.target = target;

    // Each findRequiredViewAsType throws if the id is missing under source or the view is not of
    // the given class, and the quoted text names the field in that error.
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", TextView.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", ImageView.class);
    target.mRandomTextView1 = Utils.findRequiredViewAsType(source, R.id.random1, "field 'mRandomTextView1'", RandomTextView.class);
    target.mUnit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'mUnit'", TextView.class);
    target.mUnit2 = Utils.findRequiredViewAsType(source, R.id.unit2, "field 'mUnit2'", TextView.class);
    target.mData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mData'", TextView.class);
    target.mRandomTextView2 = Utils.findRequiredViewAsType(source, R.id.random2, "field 'mRandomTextView2'", RandomTextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mNum'", TextView.class);
    target.mNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'mNum2'", TextView.class);
    target.mInstalled = Utils.findRequiredViewAsType(source, R.id.tv_installed, "field 'mInstalled'", TextView.class);
    target.mSystem = Utils.findRequiredViewAsType(source, R.id.tv_system, "field 'mSystem'", TextView.class);
    // The twelve icons here and the twelve ShadowLayouts below come in less, data, gprs and more
    // sets of three, and all 24 ids are also click targets in CLICK_IDS.
    target.mLessIcon1 = Utils.findRequiredViewAsType(source, R.id.less_icon1, "field 'mLessIcon1'", ImageView.class);
    target.mLessIcon2 = Utils.findRequiredViewAsType(source, R.id.less_icon2, "field 'mLessIcon2'", ImageView.class);
    target.mLessIcon3 = Utils.findRequiredViewAsType(source, R.id.less_icon3, "field 'mLessIcon3'", ImageView.class);
    target.mDataIcon1 = Utils.findRequiredViewAsType(source, R.id.data_icon1, "field 'mDataIcon1'", ImageView.class);
    target.mDataIcon2 = Utils.findRequiredViewAsType(source, R.id.data_icon2, "field 'mDataIcon2'", ImageView.class);
    target.mDataIcon3 = Utils.findRequiredViewAsType(source, R.id.data_icon3, "field 'mDataIcon3'", ImageView.class);
    target.mGprsIcon1 = Utils.findRequiredViewAsType(source, R.id.gprs_icon1, "field 'mGprsIcon1'", ImageView.class);
    target.mGprsIcon2 = Utils.findRequiredViewAsType(source, R.id.gprs_icon2, "field 'mGprsIcon2'", ImageView.class);
    target.mGprsIcon3 = Utils.findRequiredViewAsType(source, R.id.gprs_icon3, "field 'mGprsIcon3'", ImageView.class);
    target.mMoreIcon1 = Utils.findRequiredViewAsType(source, R.id.more_icon1, "field 'mMoreIcon1'", ImageView.class);
    target.mMoreIcon2 = Utils.findRequiredViewAsType(source, R.id.more_icon2, "field 'mMoreIcon2'", ImageView.class);
    target.mMoreIcon3 = Utils.findRequiredViewAsType(source, R.id.more_icon3, "field 'mMoreIcon3'", ImageView.class);
    target.mLessLay1 = Utils.findRequiredViewAsType(source, R.id.less_lay1, "field 'mLessLay1'", ShadowLayout.class);
    target.mLessLay2 = Utils.findRequiredViewAsType(source, R.id.less_lay2, "field 'mLessLay2'", ShadowLayout.class);
    target.mLessLay3 = Utils.findRequiredViewAsType(source, R.id.less_lay3, "field 'mLessLay3'", ShadowLayout.class);
    target.mDataLay1 = Utils.findRequiredViewAsType(source, R.id.data_lay1, "field 'mDataLay1'", ShadowLayout.class);
    target.mDataLay2 = Utils.findRequiredViewAsType(source, R.id.data_lay2, "field 'mDataLay2'", ShadowLayout.class);
    target.mDataLay3 = Utils.findRequiredViewAsType(source, R.id.data_lay3, "field 'mDataLay3'", ShadowLayout.class);
    target.mGprsLay1 = Utils.findRequiredViewAsType(source, R.id.gprs_lay1, "field 'mGprsLay1'", ShadowLayout.class);
    target.mGprsLay2 = Utils.findRequiredViewAsType(source, R.id.gprs_lay2, "field 'mGprsLay2'", ShadowLayout.class);
    target.mGprsLay3 = Utils.findRequiredViewAsType(source, R.id.gprs_lay3, "field 'mGprsLay3'", ShadowLayout.class);
    target.mMoreLay1 = Utils.findRequiredViewAsType(source, R.id.more_lay1, "field 'mMoreLay1'", ShadowLayout.class);
    target.mMoreLay2 = Utils.findRequiredViewAsType(source, R.id.more_lay2, "field 'mMoreLay2'", ShadowLayout.class);
    target.mMoreLay3 = Utils.findRequiredViewAsType(source, R.id.more_lay3, "field 'mMoreLay3'", ShadowLayout.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.linear, "field 'mLayout'", RelativeLayout.class);
    // The lookup casts to LottieAnimationView, so the gif id must be that widget in the layout.
    target.gif = Utils.findRequiredViewAsType(source, R.id.gif, "field 'gif'", LottieAnimationView.class);
    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'mViewGroup'", FrameLayout.class);
    // Reuses the view just stored rather than looking it up again; this local keeps it for unbind
    // after target.left is nulled.
    viewLeft = target.left;
    // The debouncing wrapper drops a repeat click that comes before the previous one has settled,
    // so a quick double tap calls onClickFinish once.
    viewLeft.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinish(p0);
      }
    });
    // Several of these are also fields above; the lookup finds the same view.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // Found as a plain View because onClick takes a View; the quoted text names onClick if the
      // id is missing.
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      // Each slot gets its own listener instance, all forwarding to the same method.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ApkManagementActivity target = this.target;
    // A second unbind finds target null and throws rather than touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binder holds no activity reference from here on.
    this.target = null;

    // Every field the constructor set is nulled here; a field added to one list must be added to
    // the other.
    target.center = null;
    target.left = null;
    target.mRandomTextView1 = null;
    target.mUnit = null;
    target.mUnit2 = null;
    target.mData = null;
    target.mRandomTextView2 = null;
    target.mNum = null;
    target.mNum2 = null;
    target.mInstalled = null;
    target.mSystem = null;
    target.mLessIcon1 = null;
    target.mLessIcon2 = null;
    target.mLessIcon3 = null;
    target.mDataIcon1 = null;
    target.mDataIcon2 = null;
    target.mDataIcon3 = null;
    target.mGprsIcon1 = null;
    target.mGprsIcon2 = null;
    target.mGprsIcon3 = null;
    target.mMoreIcon1 = null;
    target.mMoreIcon2 = null;
    target.mMoreIcon3 = null;
    target.mLessLay1 = null;
    target.mLessLay2 = null;
    target.mLessLay3 = null;
    target.mDataLay1 = null;
    target.mDataLay2 = null;
    target.mDataLay3 = null;
    target.mGprsLay1 = null;
    target.mGprsLay2 = null;
    target.mGprsLay3 = null;
    target.mMoreLay1 = null;
    target.mMoreLay2 = null;
    target.mMoreLay3 = null;
    target.mTv = null;
    target.img = null;
    target.mLayout = null;
    target.gif = null;
    target.mViewGroup = null;

    // The listener is removed from the view itself, not only from this binder, because it holds
    // the activity and would keep calling it if the view outlived the unbind.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    // Every slot is non-null here, since construction either filled all of them or threw, and this
    // loop leaves each one null.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
