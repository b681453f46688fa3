/*
 * Connects MusicActivity's annotated view fields to views found by id, and sends clicks on the
 * back arrow and the delete button to its onClick; unbind clears all of it again. Binding has to
 * run after the layout is set, since every lookup is required.
 */
package com.eric.cloudlet.ui.media;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eric.cloudlet.R;

public class MusicActivity_ViewBinding implements Unbinder {
  private MusicActivity target;

  private View viewDelete;

  private View viewLeft;

  @UiThread
  public MusicActivity_ViewBinding(MusicActivity target) {
    // Searches the whole window by starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicActivity_ViewBinding(final MusicActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or the view has another type, so a layout
    // missing any of these views fails here.
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", AppCompatCheckBox.class);
    target.left2 = Utils.findRequiredViewAsType(source, R.id.left2, "field 'left2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
    // Kept so unbind can remove the click listener later.
    viewLeft = view;
    // The debouncing listener ignores a repeated click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", Button.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right = null;
    target.left2 = null;
    target.left = null;
    target.center = null;
    target.delete = null;
    target.mRecyclerView = null;

    // Dropping the listeners ends the views' references back to the activity.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
