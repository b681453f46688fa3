/*
 * Stand-in for XPopup's centred popup (library not served): a BasePopupView in the middle of the
 * screen.
 */
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
