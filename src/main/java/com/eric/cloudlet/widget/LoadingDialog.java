/*
 * Shows a modal loading dialog with no title that neither back presses nor outside taps can close,
 * so the caller must dismiss it.
 */
package com.eric.cloudlet.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.eric.cloudlet.R;

public class LoadingDialog extends Dialog {
    private Context context;
    public LoadingDialog(Context activity) {
        super(activity,R.style.Theme_AppCompat_DayNight_Dialog);
        this.context = activity;
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.layout_loading_dialog_dupicate);
    }
}
