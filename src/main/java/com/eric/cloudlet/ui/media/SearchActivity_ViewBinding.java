/*
 * Connects SearchActivity's view fields, including the centered search box, to views found by id,
 * and sends clicks on both left icons and the delete button to its onClick. unbind releases the
 * fields, the three click listeners and the target, and may run only once.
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
import com.eric.cloudlet.widget.CenterEditText;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View viewLeft2;

  private View viewLeft;

  private View viewDelete;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view is used as the root, so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout or the view is not of the
    // given type.
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", TextView.class);
    target.mCetSearch = Utils.findRequiredViewAsType(source, R.id.cet_search, "field 'mCetSearch'", CenterEditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", AppCompatCheckBox.class);
    // left2 gets a click listener because its id is listed in onClick's annotation.
    view = Utils.findRequiredView(source, R.id.left2, "field 'left2' and method 'onClick'");
    target.left2 = Utils.castView(view, R.id.left2, "field 'left2'", ImageView.class);
    // Each clicked view is also held in its own field so unbind can detach the listener.
    viewLeft2 = view;
    // Debouncing swallows a click that follows another before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", Button.class);
    viewDelete = view;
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
    SearchActivity target = this.target;
    // The target is nulled first, so a second unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.center = null;
    target.mCetSearch = null;
    target.mRecyclerView = null;
    target.right = null;
    target.left2 = null;
    target.left = null;
    target.delete = null;

    // Removing the listeners drops the references from the views back to the activity.
    viewLeft2.setOnClickListener(null);
    viewLeft2 = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
