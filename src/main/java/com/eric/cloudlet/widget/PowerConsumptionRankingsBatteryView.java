/*
 * Draws a battery: a cap across the middle third of the width, a body outline below it, and a fill
 * rising from the bottom in proportion to level. setLevelHeight sets the fill height and the
 * show*Level methods set its colour. Each of them redraws, so the caller picks the colour
 * separately from the level.
 */
package com.eric.cloudlet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery drawn as an outline filled up to the level, in red, orange or green for a low, medium
 * or high level.
 */
public class PowerConsumptionRankingsBatteryView extends View {
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level;

    public PowerConsumptionRankingsBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(6);
        outline.setColor(Color.DKGRAY);
        fill.setColor(Color.GREEN);
    }

    /**
     * @param level the battery level in percent
     */
    public void setLevelHeight(int level) {
        this.level = level;
        invalidate();
    }

    public void showLowLevel() {
        fill.setColor(Color.RED);
        invalidate();
    }

    public void showMediumLevel() {
        fill.setColor(Color.rgb(255, 152, 0));
        invalidate();
    }

    public void showHighLevel() {
        fill.setColor(Color.GREEN);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cap is one twelfth of the view height. The body starts 3 px below the cap, and the 3
        // px margins keep the 6 px stroke inside the view.
        float cap = getHeight() / 12f;
        float top = cap + 3;
        float bottom = getHeight() - 3;
        canvas.drawRect(getWidth() / 3f, 3, getWidth() * 2 / 3f, cap + 3, outline);
        canvas.drawRect(3, top, getWidth() - 3, bottom, outline);
        // The fill sits 6 px inside the body, and its height is the inner height times level/100.
        // In a 120 px view, top is 13 and bottom 117, so level 50 fills from 111 up to 65. Levels
        // outside 0..100 are drawn as given.
        canvas.drawRect(9, bottom - 6 - (bottom - top - 12) * level / 100f, getWidth() - 9, bottom - 6, fill);
    }
}
