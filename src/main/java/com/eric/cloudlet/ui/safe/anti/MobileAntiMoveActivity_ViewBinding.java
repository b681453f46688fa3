/*
 * Connects the twelve view fields of MobileAntiMoveActivity to views found under a source view and
 * sends clicks on the button, the back icon and the black cover to its click method. The
 * constructor assigns every field and keeps the three clickable views. unbind reverses both, and a
 * second unbind throws. A required id missing from the layout, or bound to a view of the wrong
 * class, makes construction fail with a message naming the field.
 */
package com.eric.cloudlet.ui.safe.anti;

import android.view.View;
import android.widget.Button;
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

public class MobileAntiMoveActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses it as the bound flag.
     */
    private MobileAntiMoveActivity target;

    /**
     * Kept only so unbind can detach click listeners; views without a handler are not stored here.
     */
    private View btnView;
    private View leftView;
    private View blackLayoutView;

    @UiThread
    public MobileAntiMoveActivity_ViewBinding(MobileAntiMoveActivity target) {
        // Uses the activity's decor view as the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MobileAntiMoveActivity_ViewBinding(final MobileAntiMoveActivity target, View source) {
        this.target = target;

        View view;
        // Views that also get a listener are found and cast in two steps so the raw View can be
        // kept in btnView for unbind.
        view = Utils.findRequiredView(source, R.id.btn, "field 'mBtnProtect' and method 'click'");
        target.mBtnProtect = Utils.castView(view, R.id.btn, "field 'mBtnProtect'", Button.class);
        btnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.left, "field 'img' and method 'click'");
        target.img = Utils.castView(view, R.id.left, "field 'img'", ImageView.class);
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Views without a click handler are fetched and cast in one call and need no stored
        // reference.
        target.mCenter = Utils.findRequiredViewAsType(source, R.id.center, "field 'mCenter'", TextView.class);
        target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie, "field 'mLottieAnimationView'", LottieAnimationView.class);
        target.mLottieAnimationViewBg = Utils.findRequiredViewAsType(source, R.id.scan_bg, "field 'mLottieAnimationViewBg'", LottieAnimationView.class);
        target.mLottieAnimationViewGif = Utils.findRequiredViewAsType(source, R.id.scan_gif, "field 'mLottieAnimationViewGif'", LottieAnimationView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.lay_setting, "field 'mLayout'", LinearLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.im_icon, "field 'mImageView'", ImageView.class);
        target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.layout_base, "field 'mBaseLayout'", RelativeLayout.class);
        // The black cover is clickable too, so tapping it reaches click with R.id.black_layout,
        // which restores the normal screen.
        view = Utils.findRequiredView(source, R.id.black_layout, "field 'mBlackLayout' and method 'click'");
        target.mBlackLayout = Utils.castView(view, R.id.black_layout, "field 'mBlackLayout'", LinearLayout.class);
        blackLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mTvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'mTvScan'", TextView.class);
        target.mTvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mTvNote'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MobileAntiMoveActivity target = this.target;
        // A null target means unbind already ran, so the second call throws instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field is nulled so the activity no longer refers to its views after unbind.
        target.mBtnProtect = null;
        target.img = null;
        target.mCenter = null;
        target.mLottieAnimationView = null;
        target.mLottieAnimationViewBg = null;
        target.mLottieAnimationViewGif = null;
        target.mLayout = null;
        target.mImageView = null;
        target.mBaseLayout = null;
        target.mBlackLayout = null;
        target.mTvScan = null;
        target.mTvNote = null;

        // Listeners are removed through the kept views because the activity's fields are already
        // null at this point.
        btnView.setOnClickListener(null);
        btnView = null;
        leftView.setOnClickListener(null);
        leftView = null;
        blackLayoutView.setOnClickListener(null);
        blackLayoutView = null;
    }
}
