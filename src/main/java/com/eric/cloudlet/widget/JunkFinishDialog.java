/*
 * Shows a non-cancelable, full-width dialog that holds a DustbinView and starts its drop animation
 * as soon as the dialog is created. When the view reports through its listener that the animation
 * has finished, the dialog dismisses itself. The two-argument constructor inflates the layout, so
 * both final fields are set before onCreate reads them.
 */
package com.eric.cloudlet.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.eric.cloudlet.R;

public class JunkFinishDialog extends Dialog {

    private final DustbinView dustbinView;

    private final View contentView;

    public JunkFinishDialog(@NonNull Context context) {
        // Passes the dialog style from resources, so every dialog built this way shares one theme.
        this(context, R.style.junk_finish_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses cannot close the dialog, so in this class the only way it closes is the
        // onFinished callback below.
        setCancelable(false);
        setContentView(contentView);
        // The size is set after setContentView: full screen width, with the height taken from the
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dustbinView.startDropAnimation();
        dustbinView.setAnimationListener(new DustbinView.DustbinListener() {
            @Override
            public void onPullStart() {

            }

            @Override
            public void onFinished() {
                // Skips dismiss() when the dialog has already been closed elsewhere.
                if (isShowing()) {
                    dismiss();
                }
            }

            @Override
            public void onLidOpened() {

            }

            @Override
            public void onShakeStart() {

            }

            @Override
            public void onDropStart() {

            }

        });
    }

    @SuppressLint("InflateParams")
    public JunkFinishDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // Inflated with no parent, so the root's own layout params are not used; onCreate sizes
        // the window instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dustbin, null);
        dustbinView = contentView.findViewById(R.id.dustbinView);
    }

}
