/*
 * A view that turns a press-and-hold into record start and stop calls. Touch down stores the start
 * time, tells the listener recording began and posts the ticker. While held, the ticker reports
 * the elapsed share of 30 s every 100 ms and redraws a ring from the top. Lift or cancel removes
 * the ticker, clears the ring and tells the listener recording stopped. The listener may be null;
 * every call checks it.
 */
package com.eric.cloudlet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hold-to-record button: pressing starts a recording, lifting the finger ends it. While held, a ring
 * fills over the 30 s a recording may last and the listener hears the share that has passed.
 */
public class RecordButton extends View {
    private static final long MAX_MS = 30_000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecordStateListener listener;
    private long downTime;
    private float percent;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Elapsed time is divided by MAX_MS and capped at 1; after 7.5 s it is 0.25, a quarter
            // ring.
            percent = Math.min(1f, (SystemClock.uptimeMillis() - downTime) / (float) MAX_MS);
            if (listener != null) listener.onPercentChanged(percent);
            invalidate();
            // Rescheduling stops once the ring is full, so the listener hears 1 once. The
            // recording itself goes on until the finger lifts, since only up or cancel calls
            // onRecordStop.
            if (percent < 1f) postDelayed(this, 100);
        }
    };

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setOnRecordStateChangedListener(RecordStateListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = SystemClock.uptimeMillis();
                setPressed(true);
                if (listener != null) listener.onRecordStart();
                post(ticker);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing the ticker first keeps a queued tick from reporting progress after the
                // stop.
                removeCallbacks(ticker);
                setPressed(false);
                percent = 0;
                invalidate();
                if (listener != null) listener.onRecordStop();
                return true;
            // Moves and other actions are consumed too, so the view keeps the gesture until its up
            // or cancel.
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius leaves 8 px for the ring's stroke. The inner disc is 80% of it, red while
        // pressed and blue otherwise.
        float r = Math.min(getWidth(), getHeight()) / 2f - 8;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isPressed() ? 0xFFE53935 : 0xFF1E88E5);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * 0.8f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        // The arc starts at -90 degrees, twelve o'clock, and sweeps clockwise 360 × percent
        // degrees.
        canvas.drawArc(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r,
                -90, 360 * percent, false, paint);
    }

    public interface RecordStateListener {
        void onRecordStart();

        void onRecordStop();

        void onPercentChanged(float percentage);
    }
}
