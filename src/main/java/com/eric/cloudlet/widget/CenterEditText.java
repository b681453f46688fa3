/*
 * A single-line field whose keyboard offers a search action. setOnSearchClickListener installs an
 * editor-action listener that calls the callback on that action or on a hardware Enter and
 * consumes the event.
 */
package com.eric.cloudlet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A search field: the keyboard's search action (or Enter) reports to the search listener.
 */
public class CenterEditText extends AppCompatEditText {

    public interface OnSearchClickListener {
        void onSearchClick(View view);
    }

    public CenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setSingleLine(true);
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        setOnEditorActionListener((view, actionId, event) -> {
            // event is null for soft-keyboard actions, so it is checked first. Only ACTION_DOWN
            // counts, so one Enter press searches once. Calling this setter again replaces the
            // earlier listener.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                listener.onSearchClick(view);
                return true;
            }
            return false;
        });
    }
}
