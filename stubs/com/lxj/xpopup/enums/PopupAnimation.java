/*
 * Stand-in for XPopup's popup animations (library not served): the stand-in's dialogs show without
 * animation, so the value is only carried.
 */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter
}
