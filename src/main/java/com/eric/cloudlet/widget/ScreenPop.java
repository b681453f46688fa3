/*
 * Bottom popup with a BubbleSeekBar that reports each progress change to a CodeListener and can
 * start at a given progress. The views are looked up in onCreate, after the base class has
 * inflated the layout named by getImplLayoutId. onProgressChanged is the only hook that forwards a
 * value.
 */
package com.eric.cloudlet.widget;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.eric.cloudlet.R;
import com.eric.cloudlet.util.CodeListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.xw.repo.BubbleSeekBar;

@SuppressLint("ViewConstructor")
public class ScreenPop extends BottomPopupView {


    Context context;
    CodeListener callback;
    BubbleSeekBar seekBar;
    /**
     * Starting progress; any negative value leaves the seek bar at its layout default.
     */
    int progress;
    /**
     * callback must be non-null, because every progress change calls it without a check.
     */
    public ScreenPop(@NonNull Context context, int progress,CodeListener callback) {
        super(context);
        this.context = context;
        this.progress = progress;
        this.callback = callback;
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.screen_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        seekBar = findViewById(R.id.seek_bar);
        // Only onProgressChanged forwards a value: the callback gets the int progress with the fixed
        // tag "s"; the other two ignore changes.
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {

            }

            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                callback.onResult(progress,"s");
            }
        });
        // Example: progress 0 is applied to the bar, while -1 keeps the default from the layout.
        if(progress>-1){
            seekBar.setProgress(progress);
        }
    }

    /**
     * onDismiss and onShow only defer to the base class.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }
}
