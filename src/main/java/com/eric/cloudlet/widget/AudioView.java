/*
 * setWaveData turns a buffer of 16-bit little-endian PCM into 32 peak levels between 0 and 1.
 * onDraw then paints those levels twice around the view's vertical middle: upward in upStyle and
 * mirrored downward in downStyle. The hollow-lump style draws one outlined box per bar, and the
 * wave style joins neighbouring levels with line segments.
 */
package com.eric.cloudlet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the latest recorded samples (16-bit little-endian PCM) as a wave: the upper half in one
 * style and the lower half, mirrored, in another.
 */
public class AudioView extends View {
    private static final int BARS = 32;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] levels = new float[BARS];
    private WaveStyle upStyle = WaveStyle.STYLE_HOLLOW_LUMP;
    private WaveStyle downStyle = WaveStyle.STYLE_WAVE;

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    public void setStyle(WaveStyle upStyle, WaveStyle downStyle) {
        this.upStyle = upStyle;
        this.downStyle = downStyle;
        invalidate();
    }

    public WaveStyle getDownStyle() {
        return downStyle;
    }

    /** Each bar shows the peak of its share of the samples, from 0 to 1. */
    public void setWaveData(byte[] data) {
        int samples = data.length / 2;
        for (int bar = 0; bar < BARS; bar++) {
            int peak = 0;
            // Bar b covers samples b*n/32 up to but not including (b+1)*n/32; with n = 100, bar 0
            // takes samples 0 to 2 and bar 1 takes 3 to 5. With fewer than 32 samples some bars
            // get none and stay 0, and an odd last byte is never read.
            for (int i = bar * samples / BARS; i < (bar + 1) * samples / BARS; i++) {
                // The low byte is masked to 0..255 and the high byte keeps its sign through the
                // shift; bytes 0x00, 0x80 give -32768, whose absolute value 32768 maps to level 1.
                peak = Math.max(peak, Math.abs((short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8))));
            }
            levels[bar] = peak / 32768f;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mid = getHeight() / 2f;
        // A negative scale lifts points above the middle and a positive one drops them below,
        // which gives the mirror image.
        draw(canvas, upStyle, mid, -mid);
        draw(canvas, downStyle, mid, mid);
    }

    private void draw(Canvas canvas, WaveStyle style, float mid, float scale) {
        float step = getWidth() / (float) BARS;
        for (int bar = 0; bar < BARS; bar++) {
            float x = bar * step;
            float y = mid + levels[bar] * scale;
            if (style == WaveStyle.STYLE_HOLLOW_LUMP) {
                paint.setStyle(Paint.Style.STROKE);
                // min and max order the edges so the box is valid in either direction, and the 2
                // px inset on each side leaves gaps between boxes.
                canvas.drawRect(x + 2, Math.min(mid, y), x + step - 2, Math.max(mid, y), paint);
            } else if (bar > 0) {
                // Each segment runs from the previous bar's level to this one, shifted half a step
                // left, so bar 0 draws nothing in this style.
                canvas.drawLine(x - step / 2, mid + levels[bar - 1] * scale, x + step / 2, y, paint);
            }
        }
    }

    public enum WaveStyle {
        STYLE_HOLLOW_LUMP, STYLE_WAVE;

        public static WaveStyle fromName(String name) {
            return valueOf(name);
        }
    }
}
