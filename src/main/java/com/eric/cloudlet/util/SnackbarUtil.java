/*
 * Shows a Snackbar under the given view, with an optional action labelled by R.string.certain that
 * runs the caller's listener and then dismisses the bar.
 */
package com.eric.cloudlet.util;

import android.view.View;

import com.eric.cloudlet.R;
import com.google.android.material.snackbar.Snackbar;

public class SnackbarUtil {
    /**
     * Holds the latest bar so the action's click handler can dismiss it.
     */
    private static Snackbar snackbar;
    public static void show(View parent, String msg, int duration, final View.OnClickListener onClickListener){

        // 0 selects the short duration, anything else the long one
        if(duration == 0) {
          snackbar = Snackbar.make(parent, msg, Snackbar.LENGTH_SHORT);
        }else{
            snackbar = Snackbar.make(parent, msg, Snackbar.LENGTH_LONG);
        }

        snackbar.show();

        if(onClickListener !=null) {
            // The action is attached after show, and a null listener leaves the bar with no
            // action.
            snackbar.setAction(R.string.certain, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                    snackbar.dismiss();
                }
            });

        }
    }
}
