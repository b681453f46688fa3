/*
 * Lifts a FloatingActionMenu above a Snackbar inside a CoordinatorLayout: the menu depends only on
 * snackbar layouts, moves up by the visible part of a snackbar whenever it moves, and returns when
 * it is removed.
 */
package com.eric.cloudlet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;

public class FloatingActionMenuBehavior extends CoordinatorLayout.Behavior<FloatingActionMenu> {

    public FloatingActionMenuBehavior(Context context, AttributeSet atts) {
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionMenu child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionMenu child, View dependency) {
        // A fully shown bar 48 px high at translation 0 gives -48 and lifts the menu 48 px; min
        // caps the result at 0, so the menu never moves down.
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        child.setTranslationY(translationY);
        return true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, FloatingActionMenu child, View dependency) {
        // max puts the menu back at 0 for any bar whose translation is below its height.
        float translationY = Math.max(0f, dependency.getTranslationY() - dependency.getHeight());
        child.setTranslationY(translationY);
        super.onDependentViewRemoved(parent, child, dependency);
    }
}
