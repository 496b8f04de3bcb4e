// Stand-in for XPopup (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;

/** Settings a popup gets from XPopup.Builder. */
public class PopupInfo {
    public Boolean isDismissOnTouchOutside = true;
    public boolean isDestroyOnDismiss;
    /** null: the popup's own default. */
    public PopupAnimation popupAnimation;
    public boolean autoOpenSoftInput;
    /** Largest content height in px (list popups). */
    public int maxHeight;
}
