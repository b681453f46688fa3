/*
 * Stand-in for XPopup (not served): the confirm button's callback.
 */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
