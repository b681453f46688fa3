/*
 * Caches each row's child views by id so repeated binds search the row layout only once, and
 * offers setters that cast the cached view to the widget type each one needs. Passing an id whose
 * view is a different widget type throws ClassCastException at that cast.
 */
package com.eric.cloudlet.base;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of {@link BaseAdapter}, also kept as a row view's tag by JunkCleanAdapter. The
 * setters return the holder, so they chain.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id and filled lazily by getView, so it holds only ids that have been asked
     * for.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // An id missing from itemView stores null, which get also returns, so such an id is
        // searched again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: the caller's expected type is not verified here, so a wrong type fails
        // where the result is used.
        return (T) view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public BaseViewHolder setCompoundChecked(int id, boolean checked) {
        ((CompoundButton) getView(id)).setChecked(checked);
        return this;
    }

    public BaseViewHolder setVisible(int id, boolean visible) {
        // Hidden views use GONE rather than INVISIBLE, so they also give up their layout space.
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setImageDrawable(int id, Drawable drawable) {
        ((ImageView) getView(id)).setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
        return this;
    }
}
