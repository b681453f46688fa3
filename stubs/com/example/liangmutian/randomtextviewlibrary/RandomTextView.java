/*
 * Stand-in for RandomTextView (library not served): a TextView whose start() rolls each digit of
 * its text up from 0 to its value; setPianyilian sets how far each later digit lags behind.
 */
package com.example.liangmutian.randomtextviewlibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RandomTextView extends TextView {
    private int pianyilian;

    public RandomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPianyilian(int pianyilian) {
        this.pianyilian = pianyilian;
    }

    public void start() {
        final String text = getText().toString();
        final float lag = pianyilian * 0.1f;
        ValueAnimator roll = ValueAnimator.ofFloat(0f, 1f + lag * text.length());
        roll.setDuration(600);
        roll.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                float p = Math.max(0f, Math.min(1f, f - lag * i));
                shown.append(Character.isDigit(c) ? (char) ('0' + (int) ((c - '0') * p)) : c);
            }
            setText(shown);
        });
        roll.start();
    }
}
