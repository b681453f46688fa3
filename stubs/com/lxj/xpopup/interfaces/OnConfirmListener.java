/*
 * Stand-in for XPopup's confirm callback (library not served).
 */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
