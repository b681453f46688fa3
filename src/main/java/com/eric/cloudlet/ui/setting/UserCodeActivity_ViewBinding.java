/*
 * Binds UserCodeActivity's QR image, contact container and add button from the window's views.
 * Add-button taps go to the activity's click(View) through a debouncing listener. The clickable
 * view is kept in viewTianJia so that unbind() can remove that listener; unbind() nulls the three
 * fields and may run only once.
 */
package com.eric.cloudlet.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eric.cloudlet.R;

/**
 * UserCodeActivity binding.
 */
public class UserCodeActivity_ViewBinding implements Unbinder {

    private UserCodeActivity target;

    private View viewTianJia;

    @Override
    @CallSuper
    public void unbind() {
        UserCodeActivity target = this.target;
        // A repeat call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.ivCode = null;
        target.linLianXiRen = null;
        target.tvTianJia = null;

        viewTianJia.setOnClickListener(null);
        viewTianJia = null;
    }

    @UiThread
    public UserCodeActivity_ViewBinding(UserCodeActivity target) {
        // The root is the decor view, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserCodeActivity_ViewBinding(final UserCodeActivity target, View source) {
        this.target = target;

        target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", ImageView.class);
        target.linLianXiRen = Utils.findRequiredViewAsType(source, R.id.linLianXiRen, "field 'linLianXiRen'", LinearLayout.class);
        View view;
        // The add button is looked up once and serves as both the tvTianJia field and the click
        // source. A missing id, or a view that is not a TextView, throws here.
        view = Utils.findRequiredView(source, R.id.tvTianJia, "field 'tvTianJia' and method 'click'");
        target.tvTianJia = Utils.castView(view, R.id.tvTianJia, "field 'tvTianJia'", TextView.class);
        viewTianJia = view;
        // The debouncing listener drops a second tap that arrives before clicks are re-enabled on
        // the main thread, so a quick double tap makes only one permission request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

}
