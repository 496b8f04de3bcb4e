// Stand-in for XPopup (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.enums;

/** How a popup's content comes in (and goes out, reversed). */
public enum PopupAnimation {
    /**
     * XPopup defines many more animations; only these three exist here.
     */
    ScaleAlphaFromCenter,
    TranslateAlphaFromTop,
    TranslateFromBottom
}
