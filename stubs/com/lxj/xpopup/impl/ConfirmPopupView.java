/*
 * Stand-in for XPopup's confirm popup (library not served): the given layout in a dialog, its
 * tv_title, tv_content, tv_cancel and tv_confirm texts set; confirm and cancel close it and call
 * their listeners.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    private final int layoutId;
    private final CharSequence[] texts;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean hideCancel;

    public ConfirmPopupView(Context context, int layoutId, CharSequence[] texts,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean hideCancel) {
        super(context);
        this.layoutId = layoutId;
        this.texts = texts;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.hideCancel = hideCancel;
    }

    @Override
    protected int getImplLayoutId() {
        return layoutId;
    }

    @Override
    protected void onCreate() {
        String[] ids = {"tv_title", "tv_content", "tv_cancel", "tv_confirm"};
        for (int i = 0; i < ids.length; i++) {
            TextView text = findViewById(getResources().getIdentifier(ids[i], "id", getContext().getPackageName()));
            if (text != null && texts[i] != null) {
                text.setText(texts[i]);
            }
        }
        View cancel = findViewById(getResources().getIdentifier("tv_cancel", "id", getContext().getPackageName()));
        cancel.setVisibility(hideCancel ? GONE : VISIBLE);
        // Each button here closes the popup before calling its listener, and confirm always closes
        // it. XPopup calls the listener first and then closes the popup, on confirm only when
        // auto-dismiss is on, which is its default.
        cancel.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) cancelListener.onCancel();
        });
        findViewById(getResources().getIdentifier("tv_confirm", "id", getContext().getPackageName())).setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) confirmListener.onConfirm();
        });
    }
}
