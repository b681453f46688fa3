/*
 * Connects AnswerPhoneActivity to its layout: the constructor finds each bound view under a root,
 * stores it in the activity's fields and routes clicks on sure, cancel2, cancel and lay_speaker to
 * onClick. The click views are kept here so unbind can detach their listeners; a second unbind
 * throws.
 */
package com.eric.cloudlet.ui.safe.call;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eric.cloudlet.R;

public class AnswerPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it and treats null as already cleared.
   */
  private AnswerPhoneActivity target;

  /**
   * cancel and lay_speaker have no field in the activity, so these references are how unbind
   * reaches them.
   */
  private View viewSure;

  private View viewCancel2;

  private View viewCancel;

  private View viewLaySpeaker;

  @UiThread
  public AnswerPhoneActivity_ViewBinding(AnswerPhoneActivity target) {
    // Uses the window's decor view as root, so lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerPhoneActivity_ViewBinding(final AnswerPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception raised if the view is missing or of another
    // type.
    target.mRelativeLayout1 = Utils.findRequiredViewAsType(source, R.id.CALL_LAY1, "field 'mRelativeLayout1'", RelativeLayout.class);
    target.mRelativeLayout2 = Utils.findRequiredViewAsType(source, R.id.CALL_LAY2, "field 'mRelativeLayout2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sure, "field 'mImageView1' and method 'onClick'");
    target.mImageView1 = Utils.castView(view, R.id.sure, "field 'mImageView1'", ImageView.class);
    viewSure = view;
    // Filters rapid repeat clicks, then forwards the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel2, "field 'mImageView2' and method 'onClick'");
    target.mImageView2 = Utils.castView(view, R.id.cancel2, "field 'mImageView2'", ImageView.class);
    viewCancel2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", Chronometer.class);
    target.mSpeakerIcon = Utils.findRequiredViewAsType(source, R.id.img1, "field 'mSpeakerIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_speaker, "method 'onClick'");
    viewLaySpeaker = view;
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
    AnswerPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelativeLayout1 = null;
    target.mRelativeLayout2 = null;
    target.mImageView1 = null;
    target.mImageView2 = null;
    target.mTime = null;
    target.mSpeakerIcon = null;

    // The anonymous listeners capture target, so clearing them drops the views' references to the
    // activity.
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewCancel2.setOnClickListener(null);
    viewCancel2 = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewLaySpeaker.setOnClickListener(null);
    viewLaySpeaker = null;
  }
}
