/*
 * Stand-in for XPopup (not served): the popup animations the app names; dialogs show without them.
 */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter
}
