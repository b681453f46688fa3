/*
 * Static helpers that read the status bar height and theme colors from a Context.
 */
package com.eric.cloudlet.util;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;

import com.eric.cloudlet.R;

public class WindowUtils {
  /** 得到状态栏高度 */
  public static int getStatusBarHeight(Context mContext) {
    // Stays 0 when the platform has no status_bar_height dimension, since getIdentifier then
    // returns 0.
    int result = 0;
    int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = mContext.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }


  /**
   * Reads the colour of the given theme attribute and then recycles the obtained TypedArray.
   */
  public static int resolveColorAttr(@NonNull Context context, @AttrRes int attrRes) {
    TypedArray ta = context.obtainStyledAttributes(null, new int[] {attrRes});
    try {
      // Returns 0 when the theme does not define the attribute.
      return ta.getColor(0, 0);
    } finally {
      ta.recycle();
    }
  }

  /**
   * Resolves colorPrimary from the context's current theme through resolveColorAttr.
   */
  public static int getPrimaryColor(@NonNull Context context) {
    return WindowUtils.resolveColorAttr(context, R.attr.colorPrimary);
  }
}
