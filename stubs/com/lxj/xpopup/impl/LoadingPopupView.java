/*
 * Stand-in for XPopup's loading popup (library not served): a dialog with a spinner and a title. Any
 * thread may show or dismiss it; the work is posted to the main thread.
 */
package com.lxj.xpopup.impl;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingPopupView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Dialog dialog;

    public LoadingPopupView(Context context, CharSequence title, boolean dismissOnTouchOutside) {
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(title);
        layout.addView(text);
        dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
    }

    public LoadingPopupView show() {
        main.post(dialog::show);
        return this;
    }

    public void dismiss() {
        main.post(dialog::dismiss);
    }

    public void delayDismissWith(long delay, Runnable runnable) {
        main.postDelayed(() -> {
            dialog.dismiss();
            runnable.run();
        }, delay);
    }
}
