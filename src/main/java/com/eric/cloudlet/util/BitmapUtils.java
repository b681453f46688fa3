/*
 * Decodes resource bitmaps, turns any drawable into a bitmap, and resizes drawables by going
 * through a bitmap.
 */
package com.eric.cloudlet.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmaps from resources and drawables, and drawables scaled to a size.
 */
public class BitmapUtils {

    public static Bitmap getBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned as is rather than copied, so changing the
        // result also changes the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as a ColorDrawable, report -1. The floor of 1
        // keeps createBitmap from throwing, so such a drawable becomes a 1×1 bitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Drawable zoomDrawable(Drawable drawable, int w, int h) {
        // filter set to true smooths the resampling. w and h must be positive, or
        // createScaledBitmap throws.
        Bitmap bitmap = Bitmap.createScaledBitmap(drawableToBitmap(drawable), w, h, true);
        return new BitmapDrawable(null, bitmap);
    }
}
