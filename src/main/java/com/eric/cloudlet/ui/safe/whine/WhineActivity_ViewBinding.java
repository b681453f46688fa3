/*
 * Binds the activity's view fields in the constructor and releases them in unbind, so the two
 * lists must stay in step. The constructor looks up each id under the source view and casts it to
 * its field's type. For a clickable id it also keeps the view in a private field and sets a
 * debouncing listener that forwards to target.onClick. unbind clears target first, then nulls
 * every activity field and detaches every stored listener, so a second call throws instead of
 * touching views already cleared.
 */
package com.eric.cloudlet.ui.safe.whine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.eric.cloudlet.R;
import com.eric.cloudlet.widget.AudioView;
import com.eric.cloudlet.widget.RecordButton;
import com.king.view.arcseekbar.ArcSeekBar;

/**
 * Wires WhineActivity's 22 bound views and its 11 click targets, all routed to onClick, from its
 * layout. Every id here is required.
 */
public class WhineActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is null once unbind has run, which is how unbind detects a
     * repeated call.
     */
    private WhineActivity target;

    /**
     * Views that received click listeners, kept only so unbind can detach them. leftView,
     * roleRel1View to roleRel4View and rightImgView are the same objects as the activity's img,
     * mRoleBg1 to mRoleBg4 and mRight.
     */
    private View icCloseView;
    private View bottomView;
    private View leftView;
    private View roleRel1View;
    private View roleRel2View;
    private View roleRel3View;
    private View roleRel4View;
    private View rightImgView;
    private View icClose2View;
    private View shareView;
    private View saveView;

    @UiThread
    public WhineActivity_ViewBinding(WhineActivity target) {
        // Binds against the window's decor view, so an id anywhere in the activity's window
        // resolves.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WhineActivity_ViewBinding(final WhineActivity target, View source) {
        this.target = target;

        // Reused for each clickable id. The id is found once as a plain View, cast for the field,
        // stored for unbind and given its listener.
        View view;
        // The quoted description names the field in the error raised when the id is absent from
        // the layout or its view has another type.
        target.mCenter = Utils.findRequiredViewAsType(source, R.id.center, "field 'mCenter'", TextView.class);
        target.mAudioView = Utils.findRequiredViewAsType(source, R.id.audioView, "field 'mAudioView'", AudioView.class);
        target.mButton = Utils.findRequiredViewAsType(source, R.id.audioBtn, "field 'mButton'", RecordButton.class);
        // The id left is both a field and a click target, so one lookup serves both, and the
        // description names both uses.
        view = Utils.findRequiredView(source, R.id.left, "field 'img' and method 'onClick'");
        target.img = Utils.castView(view, R.id.left, "field 'img'", ImageView.class);
        leftView = view;
        // DebouncingOnClickListener ignores further debounced clicks until the main thread has
        // moved on from a handled one, so a rapid double tap reaches onClick once. All eleven
        // targets share onClick, which must branch on the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // bottom2 and bottom3 are bound as fields only. The separate id bottom further down is a
        // click target with no field.
        target.mBottom = Utils.findRequiredViewAsType(source, R.id.bottom2, "field 'mBottom'", RelativeLayout.class);
        target.mBottom3 = Utils.findRequiredViewAsType(source, R.id.bottom3, "field 'mBottom3'", RelativeLayout.class);
        target.mRoleLay1 = Utils.findRequiredViewAsType(source, R.id.roleLay1, "field 'mRoleLay1'", RelativeLayout.class);
        target.mRoleLay2 = Utils.findRequiredViewAsType(source, R.id.roleLay2, "field 'mRoleLay2'", RelativeLayout.class);
        target.mRoleLay3 = Utils.findRequiredViewAsType(source, R.id.roleLay3, "field 'mRoleLay3'", RelativeLayout.class);
        target.mRoleLay4 = Utils.findRequiredViewAsType(source, R.id.roleLay4, "field 'mRoleLay4'", RelativeLayout.class);
        // Each roleRel id is a clickable field. The matching roleLay ids above are bound without
        // listeners.
        view = Utils.findRequiredView(source, R.id.roleRel1, "field 'mRoleBg1' and method 'onClick'");
        target.mRoleBg1 = Utils.castView(view, R.id.roleRel1, "field 'mRoleBg1'", RelativeLayout.class);
        roleRel1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.roleRel2, "field 'mRoleBg2' and method 'onClick'");
        target.mRoleBg2 = Utils.castView(view, R.id.roleRel2, "field 'mRoleBg2'", RelativeLayout.class);
        roleRel2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.roleRel3, "field 'mRoleBg3' and method 'onClick'");
        target.mRoleBg3 = Utils.castView(view, R.id.roleRel3, "field 'mRoleBg3'", RelativeLayout.class);
        roleRel3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.roleRel4, "field 'mRoleBg4' and method 'onClick'");
        target.mRoleBg4 = Utils.castView(view, R.id.roleRel4, "field 'mRoleBg4'", RelativeLayout.class);
        roleRel4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The four Lottie views are plain fields with no click handling.
        target.mLottieAnimationView1 = Utils.findRequiredViewAsType(source, R.id.lottie1, "field 'mLottieAnimationView1'", LottieAnimationView.class);
        target.mLottieAnimationView2 = Utils.findRequiredViewAsType(source, R.id.lottie2, "field 'mLottieAnimationView2'", LottieAnimationView.class);
        target.mLottieAnimationView3 = Utils.findRequiredViewAsType(source, R.id.lottie3, "field 'mLottieAnimationView3'", LottieAnimationView.class);
        target.mLottieAnimationView4 = Utils.findRequiredViewAsType(source, R.id.lottie4, "field 'mLottieAnimationView4'", LottieAnimationView.class);
        // right_img is both the field mRight and a click target, wired the same way as left.
        view = Utils.findRequiredView(source, R.id.right_img, "field 'mRight' and method 'onClick'");
        target.mRight = Utils.castView(view, R.id.right_img, "field 'mRight'", ImageView.class);
        rightImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These three views are bound as fields only; none gets a listener.
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.luzhi_time, "field 'mTimeView'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.arcSeekBar, "field 'mSeekBar'", ArcSeekBar.class);
        // From here on, the ids have no field in the activity. Only the listener is set, and the
        // view is held solely so unbind can remove it.
        view = Utils.findRequiredView(source, R.id.ic_close, "method 'onClick'");
        icCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom, "method 'onClick'");
        bottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_close2, "method 'onClick'");
        icClose2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
        saveView = view;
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
        WhineActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the nulling makes any later call throw, even if this one stops
        // partway.
        this.target = null;

        // Drops the activity's references to the views, so after unbind the view tree is no longer
        // reachable through these fields.
        target.mCenter = null;
        target.mAudioView = null;
        target.mButton = null;
        target.img = null;
        target.mBottom = null;
        target.mBottom3 = null;
        target.mRoleLay1 = null;
        target.mRoleLay2 = null;
        target.mRoleLay3 = null;
        target.mRoleLay4 = null;
        target.mRoleBg1 = null;
        target.mRoleBg2 = null;
        target.mRoleBg3 = null;
        target.mRoleBg4 = null;
        target.mLottieAnimationView1 = null;
        target.mLottieAnimationView2 = null;
        target.mLottieAnimationView3 = null;
        target.mLottieAnimationView4 = null;
        target.mRight = null;
        target.mTimeView = null;
        target.mRecyclerView = null;
        target.mSeekBar = null;

        // Each anonymous listener captures the activity, so removing it stops the view from
        // keeping the activity reachable. Each stored view reference is then dropped.
        icCloseView.setOnClickListener(null);
        icCloseView = null;
        bottomView.setOnClickListener(null);
        bottomView = null;
        leftView.setOnClickListener(null);
        leftView = null;
        roleRel1View.setOnClickListener(null);
        roleRel1View = null;
        roleRel2View.setOnClickListener(null);
        roleRel2View = null;
        roleRel3View.setOnClickListener(null);
        roleRel3View = null;
        roleRel4View.setOnClickListener(null);
        roleRel4View = null;
        rightImgView.setOnClickListener(null);
        rightImgView = null;
        icClose2View.setOnClickListener(null);
        icClose2View = null;
        shareView.setOnClickListener(null);
        shareView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
