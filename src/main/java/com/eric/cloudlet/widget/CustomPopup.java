/*
 * Shows a centered popup whose content is inflated from the my_confim_note layout, which
 * getImplLayoutId hands to the CenterPopupView base; every lifecycle override only delegates to
 * the base class.
 */
package com.eric.cloudlet.widget;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.eric.cloudlet.R;
import com.lxj.xpopup.core.CenterPopupView;

public class CustomPopup extends CenterPopupView {
    public CustomPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    @SuppressLint("WrongViewCast")
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.my_confim_note;
    }

}
