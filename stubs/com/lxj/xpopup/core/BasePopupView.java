/*
 * Stand-in for XPopup's popup base (library not served): the popup's own layout shown in a real
 * Android Dialog. onCreate runs once, when the popup is first shown; onShow on every show and
 * onDismiss when the dialog closes.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public abstract class BasePopupView extends FrameLayout {
    private Dialog dialog;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Gravity of the popup in its window. */
    int getGravity() {
        return android.view.Gravity.CENTER;
    }

    public BasePopupView show() {
        if (dialog == null) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            dialog = new Dialog(getContext());
            dialog.setContentView(this);
            dialog.getWindow().setGravity(getGravity());
            // a bottom popup spans the screen's width, as a bottom sheet does
            if (getGravity() == Gravity.BOTTOM) dialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
            if (!hasShadowBg) dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setOnDismissListener(d -> onDismiss());
            onCreate();
        }
        dialog.show();
        onShow();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
