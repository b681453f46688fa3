/*
 * Binds the activity's four views by id and sends taps on the left icon, through a debouncing
 * listener, to onClick. unbind clears those fields and the listener; it may be called only once.
 */
package com.eric.cloudlet.ui.junkclean;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eric.cloudlet.R;

public class JunkCleanActivity_ViewBinding implements Unbinder {
  private JunkCleanActivity target;

  private View leftView;

  @UiThread
  public JunkCleanActivity_ViewBinding(JunkCleanActivity target) {
    // Uses the window's decor view as the search root, so this constructor needs the content view
    // to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JunkCleanActivity_ViewBinding(final JunkCleanActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.junk_listview, "field 'mListView'", ExpandableListView.class);
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", TextView.class);
    target.cleanView = Utils.findRequiredViewAsType(source, R.id.cleanView, "field 'cleanView'", Button.class);
    // The left view is looked up untyped so the same instance can take the listener, and it is
    // kept in leftView so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
    leftView = view;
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
    JunkCleanActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.center = null;
    target.cleanView = null;
    target.left = null;

    leftView.setOnClickListener(null);
    leftView = null;
  }
}
